package app.fade

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.ui.handlers.CameraRecordActivity

/**
 * Listener of the camera screen's hint fade (kind 3): once faded out, the hint leaves the layout.
 */
class FadeOutListener(val kind: Int, private val owner: CameraRecordActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        owner.fadeView.visibility = View.GONE
    }
}
