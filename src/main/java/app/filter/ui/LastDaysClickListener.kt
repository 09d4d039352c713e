/*
 * Handles clicks for a LastDaysFilter: mode 0 opens the choice dialog and refreshes the summary,
 * and any other mode clears the filter and redraws.
 */
package app.filter.ui

import android.view.View

class LastDaysClickListener(private val owner: LastDaysFilter, private val mode: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when(this.mode) {
      0 -> {
        this.owner.selectOrderByDialog.show()
        this.owner.updateSummary()
      }
      else -> {
        this.owner.reset()
        this.owner.updateViews()
      }
    }
  }
}
