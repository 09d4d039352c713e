/*
 * Handles request results by branching on an integer kind fixed at construction. The untyped
 * payload and target are cast to the shapes that kind expects. Kind 0 starts an S3 upload or
 * reports its failure, kind 1 applies a new conversation title, and kind 2 removes gallery media
 * and confirms it with a snackbar. Kind 3 toggles a conversation's mute state and any other kind
 * toggles its archive state, each then running a SimpleCallback. Only kind 0 overrides failure
 * handling; every other kind defers to the superclass.
 */
package app.callback

import com.google.android.material.snackbar.Snackbar
import app.util.StringFormatter

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.S3AssetParserBean
import com.lornera.greenfly.domain.graphql.RemoveMediaFromGalleryResponse
import com.lornera.greenfly.exceptions.LogException
import com.lornera.greenfly.model.SimpleCallback
import com.lornera.greenfly.model.SpeedTest
import com.lornera.greenfly.model.graphql.Conversation
import com.lornera.greenfly.view.activity.ChatDetailActivity
import com.lornera.greenfly.view.activity.GalleryActivity
import core.common.tools.logging.Logger
import app.ui.handlers.ConversationDetailsAdapter
import app.expert.GalleryMediaAdapter
import java.io.Serializable
import java.util.Locale

@Suppress("DEPRECATION", "UNCHECKED_CAST")
class CredentialsResponseHandler: ElementCallback {

    @JvmField
    val kind: Int
    @JvmField
    val payload: Serializable?
    @JvmField
    val target: Any?



    constructor(conversation: Conversation, callback: SimpleCallback, kind: Int) : super() {
        // Payload is a Conversation and target a SimpleCallback, which is the shape kind 3 and the
        // fallback branch cast to.
        this.kind = kind
        this.payload = conversation
        this.target = callback
    }

    /**
     * Covers the other kinds: kind 0 needs an S3UploadHandler target and an ApiEndpoint payload,
     * kind 1 needs a String title and kind 2 needs an Array<String> of media ids.
     */
    constructor(client: Any?, file: Serializable?, kind: Int) : super() {
        this.kind = kind
        this.target = client
        this.payload = file
    }

    override fun fail(responseBean: ElementParserBean) {
        when (this.kind) {

            0 -> {
                // The superclass failure handling runs first, and then the upload handler is told
                // to fail.
                super.fail(responseBean as S3AssetParserBean?)
                val sSpeedTest: SpeedTest = S3UploadHandler.speedTest
                Logger.info("A", "Error unable to get endpoint ${this.payload as ApiEndpoint}")
                (this.target as S3UploadHandler).handleFailure()
            }
            else ->
                super.fail(responseBean)
        }
    }

    override fun pass(responseBean: ElementParserBean) {
        val payload = this.payload
        val target = this.target
        when (this.kind) {

            0 -> {
                val responseBean = responseBean as S3AssetParserBean
                var client = target as S3UploadHandler
                try {
                    S3UploadHandler.startUpload(client, responseBean)
                } catch (e: LogException) {
                    val sSpeedTest: SpeedTest = S3UploadHandler.speedTest
                    Logger.info("A", "Error startUpload: ${e.message}")
                    client.handleFailure()
                }
            }

            1 -> {
                val activity = target as ChatDetailActivity
                val mTag = activity.logTag
                val finder = Locale.ENGLISH
                Logger.info(mTag, "Conversation ${activity.conversation.id} updated title ")
                // When no adapter is attached, nothing changes, not even the activity's
                // conversation title.
                if (activity.recyclerView!!.adapter != null) {
                    activity.conversation.title = payload as String
                    val shareOptionsDialogHolder = activity.recyclerView!!.adapter as ConversationDetailsAdapter
                    shareOptionsDialogHolder.conversation = activity.conversation
                    // Recomputes the adapter's flags from the updated conversation before the full
                    // redraw.
                    shareOptionsDialogHolder.initConversationFlags()
                    activity.recyclerView!!.adapter?.notifyDataSetChanged()

                }
            }
            2 -> {
                val sResponse = responseBean as RemoveMediaFromGalleryResponse
                val activity = target as GalleryActivity
                val adapter = activity.binding.mediaRecycler.adapter as GalleryMediaAdapter?
                val mediaIds = payload as Array<String>

                if (adapter != null) {
                    val removedDates = adapter.removeMediaByIds(mediaIds)
                    // decrementCount is called once for each date that removeMediaByIds returns.
                    removedDates.forEach { date -> activity.decrementCount(date) }


                    adapter.notifyDataSetChanged()

                    // The empty state is shown only when an adapter existed and has no items left
                    // after the removal.
                    if (adapter.itemCount == 0) {
                        activity.showEmptyState()
                    }
                }

                if (activity.isBulkBarVisible()) {
                    activity.exitSelectMode()
                }
                activity.setProgressVisible(false)

                // Three ids select upload_queued_multiple formatted with 3, while one id selects
                // upload_queued_single with 1.
                val message = if (mediaIds.size > 1) {
                    activity.getString(R.string.upload_queued_multiple, mediaIds.size)
                } else {
                    activity.getString(R.string.upload_queued_single, mediaIds.size)
                }

                val rootView = activity.findViewById<View>(android.R.id.content)
                val color = rootView.context.getColor(R.color.snackbar_icon_green)
                // A duration of 0 is Snackbar.LENGTH_LONG.
                val g = Snackbar.make(rootView, message, 0)

                StringFormatter.addSnackbarIcon(g.view, R.drawable.snackbar_check_icon)
                    .setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))

                g.show()

                activity.refreshMediaSummaries()
            }
            3 -> {
                val conversation = payload as Conversation
                // Flips the current value, so muted false becomes true, and then runs the
                // callback.
                conversation.setMuted(!conversation.getMuted())
                (target as SimpleCallback).execute()

            }else -> {
                // Reached for every kind other than 0 through 3.
                val conversation = payload as Conversation
                conversation.setArchived(!conversation.getArchived())
                (target as SimpleCallback).execute()


            }
        }
    }
}
