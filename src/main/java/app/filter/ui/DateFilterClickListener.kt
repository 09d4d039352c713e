/*
 * Click handler for the date filter: type 0 opens a Material date range picker seeded with the
 * owner's current range, and any other type clears the owner's dates.
 */
package app.filter.ui

import analytics.AppController
import android.view.View
import androidx.core.util.Pair
import callbacks.ConfirmListener
import com.google.android.material.datepicker.MaterialDatePicker
import com.lornera.greenfly.R
import core.common.tools.logging.Logger
import java.util.Collections

class DateFilterClickListener(val owner: DateFilter, val clickType: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                // Expects owner.sortType to be non-null, because its name is sent as the event's
                // value.
                AppController.getInstance().trackEventWithProperties("Expert: Gallery - Tap to Filter - Filter by Date",
                    Collections.singletonMap<String, String>("value", owner.sortType!!.name))
                val fragmentManager = owner.fragmentManager
                // Without a fragment manager the picker is not shown, although the tap event has
                // already been tracked.
                if (fragmentManager != null) {
                    val builder = MaterialDatePicker.Builder.dateRangePicker()
                    val startDate = owner.startDate
                    val endDate = owner.endDate
                    // A range is preselected only when both dates are set, passed as epoch
                    // milliseconds from Date.time. If only one date is set, the picker opens with
                    // no selection.
                    val selection: Pair<Long, Long>? = if (startDate != null && endDate != null) {
                        Logger.log("o", "Setting up existing date range $startDate - $endDate")
                        Pair(startDate.time, endDate.time)
                    } else {
                        null
                    }
                    builder.setTheme(R.style.DatePickerTheme)
                    builder.setTitleText(R.string.select_date_range)
                    if (selection != null) {
                        builder.setSelection(selection)
                    }
                    val picker = builder.build()
                    // The confirmed range is handed to the owner through ConfirmListener with code
                    // 4.
                    picker.addOnPositiveButtonClickListener(ConfirmListener(4, owner))
                    picker.show(fragmentManager, picker.toString())
                }
            }
            else -> {
                AppController.getInstance().trackEvent("Expert: Gallery - Tap to Filter - Filter by Date - Clear")
                owner.reset()
            }
        }
    }
}
