/*
 * Click handler for the category filter: type 0 tracks a tap event and opens the owner's selection
 * dialog, while any other type tracks a clear event and resets the owner.
 */
package app.filter.ui

import analytics.AppController
import android.view.View

class CategoryClickListener(val owner: CategoryFilterView, val clickType: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                AppController.getInstance().trackEvent("Expert: Gallery - Tap to Filter - Source")
                owner.selectDialog.show()
            }
            else -> {
                AppController.getInstance().trackEvent("Expert: Gallery - Tap to Filter - Clear Source")
                owner.reset()
            }
        }
    }
}
