package app.dialogs

import ai.user.status.HeaderBinding
import android.view.View
import app.share.ShareOptionsDialogHolder


/**
 * Applies a share mode chosen by mTag (0 link, 1 preview, any other clear) and then closes the
 * dialog.
 */
class ShareOptionClickListener(val mHolder: ShareOptionsDialogHolder, val mContainer: android.app.Dialog, val mTag: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // mTag selects the share mode applied before the dialog closes
        when (mTag) {
            0 -> {
                (mHolder.binding as HeaderBinding).selectMode(ShareMode.LINK)
                mContainer.dismiss()
            }
            1 -> {
                (mHolder.binding as HeaderBinding).selectMode(ShareMode.PREVIEW)
                mContainer.dismiss()
            }
            else -> {
                (mHolder.binding as HeaderBinding).selectMode(ShareMode.CLEAR)
                mContainer.dismiss()
            }
        }
    }
}
