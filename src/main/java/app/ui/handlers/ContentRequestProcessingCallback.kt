/*
 * Handles a media fetch response on the content-request detail screen. While the media is
 * processing, it replaces the activity's pendingState timer. Otherwise it edits the medias list of
 * the adapter bound to responsesList.
 */
package app.ui.handlers

import androidx.recyclerview.widget.RecyclerView
import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.MediaResponse
import com.lornera.greenfly.model.graphql.Media
import com.lornera.greenfly.model.graphql.enums.MediaStatus
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity
import core.common.tools.logging.Logger

/**
 * Restarts the processing timer while a media is still processing,
 * otherwise updates the media in the responses list.
 */
class ContentRequestProcessingCallback constructor(private val activity: ContentRequestDetailActivity): ElementCallback(){
    override fun pass(responseData: ElementParserBean?) {
        // Data that is not a MediaResponse, or a null media, throws here, and nothing in this
        // method catches it.
        val media = (responseData as MediaResponse).data.media!!
        if(media.status == MediaStatus.PROCESSING){
            Logger.debug(activity.TAG, "Still processing video ${media.id!!}")
            // restart the processing timer
            val id = media.id
            // Cancelling the old timer before assigning the new one leaves only one timer
            // referenced by the activity.
            activity.pendingState?.cancel()
            activity.pendingState = DeadlineCountDownTimer(activity, id, 0).apply {
                start()
            }
        }else if(media.status != null){
            Logger.debug(activity.TAG, "Completed processing video ${media.id!!}")

            val adapter = (activity.binding.responsesList as RecyclerView).adapter as ContentRequestAdapter
            Logger.debug(adapter.TAG, "Updating a media's display in the list: ${media.id}")
            // Replaces only the first media with the same id and then redraws; if no id matches,
            // the list stays as it is.
            for(index in adapter.medias.indices){
                if((adapter.medias[index] as Media).id == media.id){
                    adapter.medias[index] = media
                    adapter.notifyDataSetChanged()
                    break
                }
            }
        }
    }
}
