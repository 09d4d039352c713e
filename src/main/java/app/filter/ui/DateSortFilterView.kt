/*
 * Holds a two-choice date sort filter as a committed sortType and a pending unsavedSortType. Tile
 * clicks change only the pending value through selectSortType, which also reports the choice to
 * analytics and to the DateFilter of any ThirdActivityFilterListener's activity. saveChanges
 * commits the pending value and cancelChanges rolls it back. Every pending change ends in
 * updateColors, which repaints both tiles and calls notifyFilterChanged. getData and
 * isFiltered(false) read only the committed value, so a pending choice is not exported until
 * saveChanges runs.
 */
package app.filter.ui

import analytics.AppController
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.handlers.ThirdActivityFilterListener
import app.work.RequestListBinding
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.enums.DateSortType
import com.lornera.greenfly.view.FontIcon
import com.google.gson.Gson
import java.util.Collections
import org.json.JSONObject

class DateSortFilterView(context: Context) :
                BaseFilterView(context, null, 0, 0)
{
  private val views: RequestListBinding
  var sortType: DateSortType
  var unsavedSortType: DateSortType
  /**
   * Highlights the tile that matches the pending type: its label gets sortTypeTextColor and its
   * background gets the textColorFilter tint, while the other tile gets a black label and the
   * inactive tint. Any other enum value changes no colors but still notifies listeners.
   */
  private fun updateColors() {
    val sortTypeTextColor = -0x1
    val colorFilterTextColor = -0xd4851a
    val inactiveSortTypeBackgroundColor = -0x151414
    val textColorFilter = PorterDuffColorFilter(colorFilterTextColor, PorterDuff.Mode.SRC_ATOP)
    val colorFilter = PorterDuffColorFilter(inactiveSortTypeBackgroundColor, PorterDuff.Mode.SRC_ATOP)
    when (unsavedSortType) {
      DateSortType.ADDED_DATE -> {
        views.secondLabel.setTextColor(sortTypeTextColor)
        views.firstLabel.setTextColor(Color.BLACK)
        views.secondLayout.background.colorFilter = textColorFilter
        views.firstLayout.background.colorFilter = colorFilter
      }
      DateSortType.CAPTURE_DATE -> {
        views.firstLabel.setTextColor(sortTypeTextColor)
        views.secondLabel.setTextColor(Color.BLACK)
        views.firstLayout.background.colorFilter = textColorFilter
        views.secondLayout.background.colorFilter = colorFilter
      }
      else -> {}
    }
    notifyFilterChanged()
  }

  override fun getData(): JSONObject {
      val filterData = JSONObject()
      // Stores the committed type as Gson JSON under the enum's fully qualified class name, so a
      // pending choice is left out.
      filterData.put(DateSortType::class.java.name,
                     Gson().toJson(sortType))
      return filterData
    }

  /**
   * True when the chosen state differs from ADDED_DATE. For example, after reset on a committed
   * CAPTURE_DATE, isFiltered(true) is false but isFiltered(false) stays true until saveChanges
   * runs.
   */
  override fun isFiltered(unsaved: Boolean): Boolean {
    return if (unsaved) {
      unsavedSortType != DEFAULT_SORT_TYPE
    } else {
      sortType != DEFAULT_SORT_TYPE
    }
  }

  init {
    sortType = DEFAULT_SORT_TYPE
    unsavedSortType = sortType
    val galleryDateFilterLayout = LayoutInflater.from(context)
                    .inflate(R.layout.gallery_date_filter, this, false)
    addView(galleryDateFilterLayout)
    // Each required child is looked up in the inflated layout, and a missing one fails
    // construction with a NullPointerException that names the resource.
    fun missingView(id: Int) = NullPointerException(
      "Missing required view with ID: " + galleryDateFilterLayout.resources.getResourceName(id))
    val firstLayout = ViewBindings.findChildViewById<LinearLayout>(galleryDateFilterLayout, R.id.firstLayout)
      ?: throw missingView(R.id.firstLayout)
    val firstLabel = ViewBindings.findChildViewById<TextView>(galleryDateFilterLayout, R.id.firstLabel)
      ?: throw missingView(R.id.firstLabel)
    val secondLayout = ViewBindings.findChildViewById<LinearLayout>(galleryDateFilterLayout, R.id.secondLayout)
      ?: throw missingView(R.id.secondLayout)
    val secondLabel = ViewBindings.findChildViewById<TextView>(galleryDateFilterLayout, R.id.secondLabel)
      ?: throw missingView(R.id.secondLabel)
    ViewBindings.findChildViewById<TextView>(galleryDateFilterLayout, R.id.saveButton)
      ?: throw missingView(R.id.saveButton)
    val clearButton = ViewBindings.findChildViewById<FontIcon>(galleryDateFilterLayout, R.id.sortClearButton)
      ?: throw missingView(R.id.sortClearButton)
    views = RequestListBinding(
      galleryDateFilterLayout as RelativeLayout,
      firstLayout,
      firstLabel,
      secondLayout,
      secondLabel,
      )
    // The tile order is swapped from the enum order: second means ADDED_DATE and first means
    // CAPTURE_DATE.
    secondLayout.setOnClickListener { selectSortType(DateSortType.ADDED_DATE) }
    firstLayout.setOnClickListener { selectSortType(DateSortType.CAPTURE_DATE) }
    clearButton.setOnClickListener { reset() }
    // Runs last because updateColors reads views, which is assigned only above. It paints the
    // default ADDED_DATE tile as selected.
    updateColors()
  }

  override fun cancelChanges() {
    unsavedSortType = sortType
    updateColors()
  }

  /**
   * Only the pending value goes back to the default; the committed sortType changes only when
   * saveChanges runs.
   */
  override fun reset() {
    unsavedSortType = DEFAULT_SORT_TYPE
    updateColors()
  }

  override fun saveChanges() {
    sortType = unsavedSortType
  }

  fun selectSortType(dateSortType: DateSortType) {
    // Reselecting the pending type returns early, so no analytics event, DateFilter update,
    // repaint or listener notification happens.
    if (unsavedSortType !== dateSortType) {
      unsavedSortType = dateSortType
      for (filterListener in filterListeners!!) {
        if (filterListener is ThirdActivityFilterListener) {
          filterListener.activity!!.run {
            AppController.getInstance().trackEvent(
                            "Expert: Gallery - Tap to Filter - Sort Results By",
                            Collections.singletonMap("value", getString(dateSortType.nameId)))
            // Keeps the activity's DateFilter in step with this view; nothing happens when no
            // filter is registered under the DateFilter class name.
            filterDialogManager!!.let {
              (it.getFilter(DateFilter::class.java.name) as DateFilter?)?.setSortType(dateSortType)
            }
          }
        }
      }
    } else {
      return
    }
    updateColors()
  }

  /**
   * Sets the committed and pending values together, bypassing the analytics and DateFilter
   * forwarding that selectSortType does.
   */
  fun setDateSortType(dateSortType: DateSortType) {
    unsavedSortType = dateSortType
    sortType = dateSortType
    updateColors()
  }

  companion object {
    @JvmField
    val DEFAULT_SORT_TYPE = DateSortType.ADDED_DATE
  }
}
