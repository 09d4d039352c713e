package app.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.ui.handlers.CameraRecordActivity
import com.lornera.greenfly.model.SimpleCallback

/**
 * Listener of the camera screen's show animation (kind 1): once the view has faded in, another
 * animation may start and the callback runs.
 */
class AnimationStartListener(
    val kind: Int,
    private val owner: CameraRecordActivity,
    private val callback: SimpleCallback
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        owner.animating = false
        callback.execute()
    }
}
