package callbacks

import androidx.core.util.Pair
import app.filter.ui.DateFilter
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import java.util.Calendar
import java.util.TimeZone

/**
 * Confirm button of a date picker. kind 4: the range picked for a DateFilter, whose picker
 * returns the first and last day as UTC milliseconds.
 */
class ConfirmListener(private val kind: Int, private val target: Any) :
    MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>> {

    override fun onPositiveButtonClick(selection: Pair<Long, Long>) {
        when (kind) {
            4 -> {
                val start = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                start.timeInMillis = selection.first!!
                val end = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                end.timeInMillis = selection.second!!
                (target as DateFilter).applyDateRange(start, end)
            }
        }
    }
}
