/*
 * Runnable for an EditProfileActivity: action 0 calls showProgress(false), and any other action
 * makes its scroll view fullScroll(130).
 */
package app.ui.handlers

import com.lornera.greenfly.view.activity.EditProfileActivity

class EditProfileTask(
    private val activity: EditProfileActivity,
    private val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                activity.showProgress(false)
            }
            else -> activity.binding.scrollView.fullScroll(130)
        }
    }
}
