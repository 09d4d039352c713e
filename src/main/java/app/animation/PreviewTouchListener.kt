package app.animation

import android.view.MotionEvent
import android.view.View

/**
 * Touch listener of the preview's video: a finished tap is handed on as a click, so the video's
 * click listener closes the preview as the photo's does.
 */
class PreviewTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            view.performClick()
        }
        return true
    }
}
