/*
 * Dispatches TagsFilterView clicks: index 0 logs a clear event with the owner's gaLog and clears
 * the pending tags, and any other index opens the tag selector.
 */
package app.filter.ui

import android.view.View

class TagsFilterClickListener(private val owner: TagsFilterView,
                                          private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                BaseFilterView.logAnalyticsEvent("Expert: %s - Tap to Filter - Clear Tags",
                        owner.gaLog)
                owner.setupFilter(null)
            }

            else -> owner.openTagSelector()
        }
    }

}
