/*
 * Sends an analytics event when a touch on the title or media description field of the shortcut
 * edit screen ends. The type passed at construction picks which event name is sent.
 */
package app.talraren

import android.view.MotionEvent
import android.view.View
import com.lornera.greenfly.view.activity.talraren.EditTalraRenActivity

class EditShortcutTouchListener(
    private val activity: EditTalraRenActivity,
    private val type: Int,
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // 0 is the title field, any other type the media description field
        when (type) {
            0 -> {
                // Only ACTION_UP is tracked, so a tap logs one event rather than one for each down
                // or move event.
                if(event.action == MotionEvent.ACTION_UP)
                    activity.trackEvent("Expert: Event Capture Mode - Manage Shortcut - Tap Title")
            }
            else -> {
                if(event.action == MotionEvent.ACTION_UP)
                    activity.trackEvent("Expert: Event Capture Mode - Manage Shortcut - Tap Media Description")
            }
        }
        // Returning false leaves the touch unconsumed, so the field still gets focus and text
        // input as usual.
        return false
    }
}
