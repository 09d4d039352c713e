/*
 * Handles UsersFilterView clicks: index 0 runs the subclass clear hook, drops the committed users
 * and re-renders, and any other index starts the user-change flow.
 */
package app.filter.ui

import android.view.View

class UsersFilterClickListener(private val owner: UsersFilterView,
                                            private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                owner.clearUserSelection()
                owner.savedUsers = null
                owner.renderChips()
            }

            else -> owner.onChangeUserClicked()
        }
    }
}
