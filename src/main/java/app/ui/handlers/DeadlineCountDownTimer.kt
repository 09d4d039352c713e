/*
 * Delays a re-check of a video that is still processing. Once started, the timer logs each
 * one-second tick, and when it finishes it asks the owning screen to fetch the video again. The
 * type field picks the screen, and so the cast of owner, the log tag and the fetch call: 0 means a
 * content request detail screen, 1 the create-share screen, and any other value a gallery screen.
 * The owner's real class must match the type, because every branch casts it.
 */
package app.ui.handlers

import android.os.CountDownTimer
import core.common.tools.logging.Logger
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import com.lornera.greenfly.view.activity.GalleryActivity

class DeadlineCountDownTimer : CountDownTimer {

    private val owner: ReskinBaseActivity
    private val videoId: String?
    private val type: Int

    /**
     * Runs for 15 seconds with one-second ticks; the caller supplies the type.
     */
    constructor(owner: ReskinBaseActivity,
                videoId: String?,
                type: Int) : super(15000, 1000) {
        this.owner = owner
        this.videoId = videoId
        this.type = type
    }

    /**
     * Runs for 5 seconds with one-second ticks and always takes the create-share branch.
     */
    constructor(activity: CreateShareRequestActivity,
                videoId: String?) : super(5000, 1000) {
        this.owner = activity
        this.videoId = videoId
        this.type = TYPE_CREATE
    }

    override fun onTick(millisUntilFinished: Long) {
        when (type) {
            TYPE_REQUEST -> Logger.log((owner as ContentRequestDetailActivity).TAG, "Checking processing video $videoId in $millisUntilFinished")
            TYPE_CREATE  -> Logger.log((owner as CreateShareRequestActivity).logTag, "Checking processing video $videoId in $millisUntilFinished")
            else         -> Logger.log((owner as GalleryActivity).TAG, "Checking processing video $videoId in $millisUntilFinished")
        }
    }

    override fun onFinish() {
        when (type) {
            TYPE_REQUEST -> {
                val activity = owner as ContentRequestDetailActivity
                // A null videoId throws at !! while the log text is built. The catch then prints
                // the stack trace, and no fetch happens.
                try {
                    Logger.log(activity.TAG, "Processing timer triggered for video " + videoId!!)
                    ContentRequestDetailActivity.fetchMedia(activity, videoId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            TYPE_CREATE  -> {
                val activity = owner as CreateShareRequestActivity
                try {
                    Logger.log(activity.logTag, "Processing timer triggered for video " + videoId!!)
                    CreateShareRequestActivity.fetchMediaById(activity, videoId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else         -> {
                val activity = owner as GalleryActivity
                try {
                    // A null videoId hits !! and is caught like a failed fetch.
                    Logger.log(activity.TAG, "Processing timer triggered for video $videoId")
                    GalleryActivity.loadMediaForDownload(activity, videoId!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        private const val TYPE_REQUEST: Int = 0
        private const val TYPE_CREATE: Int  = 1
    }
}
