/*
 * Handles clicks for three controls of a date sort view, with mode picking the action. Modes 0 and
 * 1 select a sort type on the owner, and any other value opens a tip dialog.
 */
package app.filter.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.Button
import analytics.AppController
import app.session.DialogDismissListener
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.enums.DateSortType

class DateSortClickListener(private val owner: DateSortFilterView, private val mode: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when(this.mode) {
      0 -> this.owner.selectSortType(DateSortType.CAPTURE_DATE)
      1 -> this.owner.selectSortType(DateSortType.ADDED_DATE)
      else -> {
        // The event is logged first, then a cancelable dialog is shown with no title and a
        // transparent window background, closed by its button through DialogDismissListener.
        AppController.getInstance().trackEvent("Expert: Gallery - Tap to Filter - Sort Results By - Tap Tooltip")
        val dialog = Dialog(this.owner.context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_date_sort_tip)
        dialog.setCancelable(true)
        val gotItButton = dialog.findViewById<Button>(com.lornera.greenfly.R.id.main_view_media_pill_pager_got_it_button)
        gotItButton.setOnClickListener(DialogDismissListener(dialog, 4))
        dialog.show()
      }
    }
  }
}
