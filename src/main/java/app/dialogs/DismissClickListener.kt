/*
 * Click listener that dismisses mContainer on every click, whatever value mTag holds.
 */
package app.dialogs

import android.view.View
import android.app.Dialog

class DismissClickListener(val mContainer: Dialog, val mTag: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mTag) {
            0 -> mContainer.dismiss()
            else -> mContainer.dismiss()
        }
    }
}
