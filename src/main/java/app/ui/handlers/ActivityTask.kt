package app.ui.handlers

import android.view.View
import com.lornera.greenfly.view.activity.EditProfileActivity

/**
 * Posted after a social handle row was added to the profile editor (kind 1): scrolls to the end so
 * the new row is in view.
 */
class ActivityTask(private val activity: EditProfileActivity, val kind: Int) : Runnable {
    override fun run() {
        activity.binding.scrollView.fullScroll(View.FOCUS_DOWN)
    }
}
