/*
 * Routes clicks on the activity-type filter row of an EventTypeFilterView: index 0 logs an
 * analytics event and opens the owner's selection dialog, and any other index logs a clear event
 * and resets the owner.
 */
package app.filter.ui

import analytics.AppController
import android.view.View

class ActivityTypeClickListener(private val owner: EventTypeFilterView,
                                                                private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                AppController.getInstance().trackEvent("Expert: Activity - Filter by Type - Activity Type")
                owner.selectDialog.show()
            }

            else -> {
                AppController.getInstance().trackEvent("Expert: Activity - Filter by Type - Activity Type - Clear")
                owner.reset()
            }
        }
    }

}
