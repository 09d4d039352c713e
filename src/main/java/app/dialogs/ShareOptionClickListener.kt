package app.dialogs

import ai.user.status.HeaderBinding
import android.view.View
import app.share.ShareOptionsDialogHolder
import content.LinkAction


/**
 * Applies the link action chosen by mTag (0 remove, 1 preview, any other add) and then closes the
 * dialog.
 */
class ShareOptionClickListener(val mHolder: ShareOptionsDialogHolder, val mContainer: android.app.Dialog, val mTag: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // mTag selects the share mode applied before the dialog closes
        when (mTag) {
            0 -> {
                (mHolder.binding as HeaderBinding).executeAction(LinkAction.REMOVE)
                mContainer.dismiss()
            }
            1 -> {
                (mHolder.binding as HeaderBinding).executeAction(LinkAction.PREVIEW)
                mContainer.dismiss()
            }
            else -> {
                (mHolder.binding as HeaderBinding).executeAction(LinkAction.ADD)
                mContainer.dismiss()
            }
        }
    }
}
