/*
 * Holds a date range and a sort type for a filter view, with range edits kept pending until
 * saveChanges copies them into the saved pair. applyDateRange and reset change the pending dates
 * and redraw through updateDateLabel, which always ends by notifying filter listeners. setSortType
 * and cancelChanges redraw the sort label, and that in turn redraws the date label. getData and
 * isFiltered(false) read only the saved pair, so a range is sent out only after it is saved.
 * binding must be assigned before any method that draws labels, and sortType must be set before
 * cancelChanges.
 */
package app.filter.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentManager
import app.ui.bindings.ThreeLabelBinding
import app.ui.handlers.EmptyFilterListener
import app.session.LocaleHelper
import analytics.AppController
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.enums.DateSortType
import com.google.gson.Gson
import org.json.JSONObject
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

class DateFilter @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null as AttributeSet?,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0,
) : BaseFilterView(context, attrs, defStyleAttr, defStyleRes) {
  /**
   * Pending range bounds; a range counts only when both are non-null, and a single bound is
   * treated like no range at all.
   */
  var startDate: Date? = null
  var endDate: Date? = null
  var sortType: DateSortType? = null
    private set

  /**
   * Last saved bounds, which cancelChanges copies back into the pending pair.
   */
  private var savedStartDate: Date? = null
  private var savedEndDate: Date? = null

  lateinit var fragmentManager: FragmentManager
  lateinit var binding: ThreeLabelBinding

  /**
   * The only way to set sortType from outside, since its setter is private; it also redraws the
   * sort and date labels.
   */
  fun setSortType(sortType: DateSortType) {
    this.sortType = sortType
    updateSortLabel()
  }

  /**
   * Formats both pending dates with the locale's best pattern for month, day and year and joins
   * them with " - "; it is empty when either bound is null.
   */
  private val dateRangeString: String
    get() {
      val locale = LocaleHelper.getLocale(context)
      val dateFormat: DateFormat = SimpleDateFormat(
        android.text.format.DateFormat.getBestDateTimePattern(locale, "MMM dd, yyyy"), locale)
      return if (this.startDate != null && this.endDate != null)
        String.format(Locale.ENGLISH, "%s - %s", dateFormat.format(this.startDate!!), dateFormat.format(this.endDate!!))
      else
        ""
    }

  /**
   * Only the pending range changes here; the analytics event carries the formatted range, and
   * nothing is saved until saveChanges.
   */
  fun applyDateRange(startDate: Calendar, endDate: Calendar) {
    this.startDate = startDate.time
    this.endDate = endDate.time

    AppController.getInstance().trackEvent("Expert: Gallery - Tap to Filter - Filter by Date - Continue",
      Collections.singletonMap("dateRange", this.dateRangeString))
    updateDateLabel()
  }

  private fun updateDateLabel() {
    // A full range is drawn in opaque black (-0x1000000 is 0xFF000000) and shows firstText;
    // otherwise the "any" string is shown in a lighter color and firstText is taken out of the
    // layout.
    if (this.startDate != null && this.endDate != null) {
      this.binding.secondText.text = this.dateRangeString
      binding.secondText.setTextColor(-0x1000000)
      this.binding.firstText.visibility = View.VISIBLE
    } else {
      this.binding.secondText.text = this.context.getString(R.string.date_filter_any)
      binding.secondText.setTextColor(-0x535354)
      this.binding.firstText.visibility = View.GONE
    }
    if (this.startDate != null && this.endDate != null) {
      for (fl in this.filterListeners) {
        if (fl is EmptyFilterListener) {
        }
      }
    }
    // This runs on both branches, so clearing the range notifies listeners as well.
    this.notifyFilterChanged()
  }

  /**
   * Clears only the pending bounds; the saved ones stay until saveChanges.
   */
  override fun reset() {
    this.startDate = null as Date?
    this.endDate = null as Date?
    this.updateDateLabel()
  }

  override fun saveChanges() {
    this.savedStartDate = this.startDate
    this.savedEndDate = this.endDate
  }

  override fun cancelChanges() {
    this.startDate = this.savedStartDate
    this.endDate = this.savedEndDate
    // updateSortLabel ends by redrawing the date label, so the restored dates appear on screen
    // too.
    this.updateSortLabel()
  }

  private fun updateSortLabel() {
    // The !! throws NullPointerException when no sort type has been set yet.
    val sortText = context.getString(when(this.sortType!!) {
      DateSortType.CAPTURE_DATE ->R.string.date_sort_capture_date
      DateSortType.ADDED_DATE -> R.string.date_sort_added_date
    })
    this.binding.thirdText.text =
      this.context.getString(R.string.date_filter_sort_format, sortText)
    this.updateDateLabel()
  }

  /**
   * The result has one entry, keyed by this class's full name, whose value is the DateRange as a
   * JSON string. For example, a saved end at 00:00:00 goes out as 23:59:59 of the same day,
   * 86,399,000 ms later. The object is empty when either saved bound is missing.
   */
  override fun getData(): JSONObject {
      if (this.savedStartDate != null && this.savedEndDate != null) {
        val startDate = this.savedStartDate!!
        // The range takes in its whole last day: it ends at that day's last second (dates go out in whole seconds).
        val endDate = Date(this.savedEndDate!!.time + (24 * 60 * 60 - 1) * 1000L)
        val dateRange = DateRange(startDate, endDate)
        val data = JSONObject()
        data.put(DateFilter::class.java.name,
          Gson().toJson(dateRange))
        return data
      } else {
        return JSONObject()
      }
    }

  /**
   * isPending picks which pair is checked: the pending dates or the saved ones.
   */
  override fun isFiltered(isPending: Boolean) = when(isPending) {
    true -> this.startDate != null && this.endDate != null
    false -> this.savedStartDate != null && this.savedEndDate != null
  }
}
