/*
 * Opens the owning fragment's more menu, anchored on the toolbar's overflow view, on every click;
 * every mode value leads to the same call.
 */
package app.inbox

import android.view.View
import com.lornera.greenfly.view.custom.InboxToolbar

class ToolbarOverflowClickListener(
    val owner: LibraryFragment,
    val toolbar: InboxToolbar,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> return owner.showMoreMenu(toolbar.getOverflow())
            else -> return owner.showMoreMenu(toolbar.getOverflow())
        }
    }
}
