/*
 * Runs one of several deferred UI actions on a target object, chosen by the priority code, so it
 * can be posted to a view or handler queue and run later. Each code casts the target to one fixed
 * type, so a mismatched target throws ClassCastException. Any code other than 0, 2, 3, 4, 9 or 10
 * treats the target as a nullable Job and cancels it, and a null target then does nothing.
 */
package app.ui.handlers

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import app.data.parse.ViewStyler
import app.inbox.ConversationAdapter
import androidx.core.app.ActivityCompat
import app.expert.GalleryAdapter
import com.lornera.greenfly.view.activity.GalleryMediaSelectActivity
import com.lornera.greenfly.view.activity.ShareRequestDetailActivity
import com.lornera.greenfly.view.custom.ReadMoreToggleListener
import kotlinx.coroutines.Job

class DeferredTask(val priority: Int, val target: Any?) : Runnable {
    override fun run() {
        when (priority) {
            0 -> {
                (target as GalleryMediaSelectActivity).updateTitle()
            }
            2 -> {
                // ShareRequestPassHandler posts this case on the instructions view right after
                // setting its text, so the read-more toggle is attached after that text is in
                // place.
                val activity = target as ShareRequestDetailActivity
                val instructions = activity.binding.instructions
                val readMore = activity.binding.instructionsReadMore
                ReadMoreToggleListener(activity, 1).attach(instructions as TextView, readMore as TextView)
                ViewStyler.applyShadow(readMore, 436207616, 16777215)
            }
            3 -> {
                // Recreates the activity, which rebuilds its views from scratch.
                ActivityCompat.recreate(target as Activity)
            }
            4 -> {
                (target as Dialog).dismiss()
            }
            9 -> {
                (target as GalleryAdapter).notifyDataChanged()
            }
            10 -> {
                (target as ConversationAdapter).notifyDataSetChanged()
            }
            else -> {
                (target as Job?)?.cancel()
            }
        }
    }
}
