package tasks

import android.view.View
import com.lornera.greenfly.view.activity.GalleryActivity

/**
 * Work done a moment after the screen settles; kind 27: the gallery's content overlay shows again
 * once every load has finished.
 */
class DelayedUiTask(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            27 -> {
                val activity = target as GalleryActivity
                if (activity.loadingCounter.get() == 0 && !activity.isFinishing) {
                    activity.binding.contentOverlay.visibility = View.VISIBLE
                }
            }
        }
    }
}
