package holders

import android.widget.TextView

/**
 * The views of the last-days filter row that change with its value.
 */
class LastDaysViews {
    var clearButton: TextView? = null
    var summaryText: TextView? = null
    var titleText: TextView? = null
}
