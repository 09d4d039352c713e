package app.actions

import android.view.View
import app.dialog.AssetViewerBottomSheetDialog
import app.listener.ActivityResultListener

/**
 * A row of an options sheet: closes the sheet and hands the row's position to the sheet's listener.
 */
class OptionClickListener(
    val listener: ActivityResultListener,
    val sheet: AssetViewerBottomSheetDialog,
    val option: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (sheet.dialog.isShowing) {
            sheet.dialog.dismiss()
        }
        listener.onOptionSelected(option)
    }
}
