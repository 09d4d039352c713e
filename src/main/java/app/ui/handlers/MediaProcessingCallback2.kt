package app.ui.handlers

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.MediaResponse
import com.lornera.greenfly.model.UploadViewTracker
import com.lornera.greenfly.model.graphql.enums.MediaStatus
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import app.callback.ElementCallback
import app.ui.LibraryFragment

/**
 * Polls processing state: an available media closes the upload view and shows the asset, anything
 * else schedules another poll.
 */
class MediaProcessingCallback2(private val activity: CreateShareRequestActivity) :
    ElementCallback() {

    override fun pass(bean: ElementParserBean) {
        val mediaResponse = bean as MediaResponse
        val media = mediaResponse.data.media
        if (media != null && media.status == MediaStatus.AVAILABLE) {
            LibraryFragment.log("Completed processing video ", media.id, activity.logTag)
            activity.uploadViewTrackerId?.let {
                UploadViewTracker.removeTracker(it)
            }
            // The tracker id is cleared so the tracker is not removed twice.
            activity.uploadViewTrackerId = null
            activity.dismiss()

            // The asset is shown only when the request came from a source; the dialog is dismissed
            // either way.
            activity.fromSource?.let {
                val content = activity.binding.content
                content.showAsset(media.getAsset(content.context), it)
                val contentBinding = content.binding
                contentBinding.container.setOnClickListener(content)
                contentBinding.thumbnail.setOnClickListener(content)
            }
        } else {
            LibraryFragment.log("Still processing video ", media?.id, activity.logTag)
            // The pending timer is cancelled before a new one is made, so only one poll runs at a
            // time.
            activity.deadlineTimer?.cancel()
            activity.deadlineTimer = ProcessingPollTimer(activity, media?.id).also {
                it.start()
            }
        }
    }
}
