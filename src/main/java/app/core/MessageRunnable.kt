/*
 * Performs one small UI or playback step on a target object each time run is called. Kind picks
 * the branch and the cast. Nothing is kept between runs except the state held by the targets
 * themselves, such as the playback handler's scheduled flag.
 */
package app.core

import app.share.DownloadPollingTask
import app.share.ShareDownloader
import app.profile.InAppPushReceiver

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import com.lornera.greenfly.view.activity.ComposeMessageActivity
import com.lornera.greenfly.view.activity.GalleryActivity
import com.lornera.greenfly.view.custom.GalleryDownloadView
import com.lornera.greenfly.view.custom.PlaybackHandler

/**
 * Runs one of several unrelated tasks chosen by kind. The target must have the type that kind
 * casts it to, or run() throws ClassCastException. Kind 28 and every kind above it notify their
 * RecyclerView adapter after a loading row was added.
 */
class MessageRunnable(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            8 -> {
                val downloadView = target as GalleryDownloadView?
                if (downloadView != null) {
                    val viewBinding = downloadView.views

                    (viewBinding.state as TextView).text = ""
                    (viewBinding.scope as ImageView).visibility = View.GONE
                    (viewBinding.cache as LinearLayout).visibility = View.VISIBLE
                }
            }

            9 -> {
                val downloader = (target as DownloadPollingTask).target as ShareDownloader
                val progressValue = downloader.progress
                // Progress is read as a percentage capped at one. For example, 50 gives 0.5 and
                // 150 gives 1.0.
                val normalized = minOf(1f, (progressValue / 100f).toFloat())
                downloader.progressCircle.setProgress(normalized)
                val circle = downloader.progressCircle
                // Animates from the circle's current value to its target value over 500 ms,
                // writing each frame back into currentProgress.
                val animator = ValueAnimator.ofFloat(circle.currentProgress, circle.targetProgress)
                animator.addUpdateListener { circle.currentProgress = it.animatedValue as Float }
                animator.duration = 500L
                animator.interpolator = AccelerateDecelerateInterpolator()
                animator.start()
            }

            14 -> {
                val receiver = target as InAppPushReceiver
                // closeLayer runs only while the shade is shown.
                if (receiver.windowShade.isShown()) {
                    receiver.windowShade.closeLayer(true)
                }
            }

            20 -> {
                val poller = target as PlaybackHandler
                // The flag limits this to a single run: while scheduled stays true, further runs
                // neither send message 0 nor report playback started again.
                if (!poller.scheduled) {
                    poller.scheduled = true
                    poller.sendEmptyMessage(0)
                    poller.viewer.controller.onPlaybackStarted()
                }
            }

            26 -> {
                val activity = target as ComposeMessageActivity
                activity.updateSubmitState()
            }

            27 -> {
                val gallery = target as GalleryActivity
                gallery.binding.loadingView.visibility = View.VISIBLE
            }

            // Kind 28 does exactly what the else branch does.
            28 -> (target as RecyclerView.Adapter<*>).notifyDataSetChanged()

            else -> (target as RecyclerView.Adapter<*>).notifyDataSetChanged()
        }
    }
}
