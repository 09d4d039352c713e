package app.dialogs

import android.view.View
import app.ui.alert.DialogHost

class DismissClickListener(val mContainer: DialogHost, val mTag: Int) : View.OnClickListener {

    /**
     * Both tag values do the same thing, so every tag just closes the host.
     */
    override fun onClick(view: View) {
        when (mTag) {
            0 -> mContainer.dismiss()
            else -> mContainer.dismiss()
        }
    }
}
