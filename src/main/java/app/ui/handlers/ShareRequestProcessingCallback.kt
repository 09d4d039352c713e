/*
 * Handles one poll of a media item's processing status for CreateShareRequestActivity. Once the
 * media is AVAILABLE, it drops the upload tracker and stops the deadline timer, and given a media
 * source it shows the asset in the Content view. Otherwise it starts a fresh
 * DeadlineCountDownTimer for that media id.
 */
package app.ui.handlers

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.MediaResponse
import com.lornera.greenfly.model.UploadViewTracker
import com.lornera.greenfly.model.graphql.enums.MediaStatus
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import app.callback.ElementCallback
import com.lornera.greenfly.view.custom.request.Content
import core.common.tools.logging.Logger

class ShareRequestProcessingCallback(private val activity: CreateShareRequestActivity) :
    ElementCallback() {

    override fun pass(bean: ElementParserBean) {
        val mediaResponse = bean as MediaResponse
        val media = mediaResponse.data.media
        if (media != null && media.status == MediaStatus.AVAILABLE) {
            Logger.log(activity.logTag, "Completed processing video " + media.id)
            // The tracker id is cleared after removal so the activity keeps no id for a tracker
            // that is gone.
            activity.uploadViewTrackerId?.let {
                UploadViewTracker.removeTracker(it)
            }
            activity.uploadViewTrackerId = null
            activity.deadlineTimer?.cancel()

            // The asset is shown only when the request came from a source; polling stops either
            // way.
            activity.mediaSource?.let {
                val content = activity.binding.content as Content
                content.setAsset(media.getAsset(content.context), it)
                val contentBinding = content.binding
                // Content itself handles taps on both the container and the icon.
                contentBinding.container.setOnClickListener(content)
                contentBinding.icon.setOnClickListener(content)
            }
        } else {
            // A null media also lands here, so both the log line and the new timer get a null id.
            Logger.log(activity.logTag, "Still processing video " + media?.id)
            // Cancelling first keeps one running timer per activity, since the old reference is
            // replaced just below.
            activity.deadlineTimer?.cancel()
            activity.deadlineTimer = DeadlineCountDownTimer(activity, media?.id).also {
                it.start()
            }
        }
    }
}
