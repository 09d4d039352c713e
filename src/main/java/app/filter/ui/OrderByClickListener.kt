/*
 * Handles clicks for an OrderByFilter: mode 0 opens the order dialog, and any other mode logs an
 * event and resets to the default order, which also hides the clear button.
 */
package app.filter.ui

import android.view.View
import analytics.AppController

class OrderByClickListener(private val owner: OrderByFilter, private val mode: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when(this.mode) {
      0 -> this.owner.selectOrderByDialog.show()
      else -> {
        AppController.getInstance().trackEvent("Expert: Library - Tap to Filter - Clear Sort Galleries By")
        this.owner.reset()
      }
    }
  }
}
