package app.ui.handlers

import android.content.pm.ResolveInfo
import android.view.View
import app.sharing.BottomResolveveListAdapter

/*
 * More of class SelectionClickListener: the branch for the rows of a bottom-sheet app chooser
 * (BottomResolveveListAdapter). Nothing in the app builds this listener with that mode; the app's
 * chooser is app.ui.dialog.ChooserDialog. So this piece stays on the left-out list.
 */
class SelectionClickListener(val position: Int, val mode: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            else -> {
                val onAppSelectedListener: BottomResolveveListAdapter.ActionModeBinding = target as BottomResolveveListAdapter.ActionModeBinding
                val listener = onAppSelectedListener.listener
                // Without a listener the dialog still closes, so the pick is simply discarded.
                if (listener != null) {
                    val info: ResolveInfo = (onAppSelectedListener.items as ArrayList<Any?>)[position] as ResolveInfo
                    listener.onAppSelected(info)
                }
                onAppSelectedListener.dialog.dismiss()
            }
        }
    }
}
