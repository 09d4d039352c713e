package app.ui.handlers

import app.share.ShareOptionsDialogHolder
import com.lornera.greenfly.model.enums.SourceType
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity

/**
 * Hands the media source a screen asks for (camera, photos, videos or any) to the screen held by
 * the source listener; the content request screen opens it itself, on other screens the source
 * listener opens the camera or the media picker.
 */
class MediaSourceHandler(private val listener: ShareOptionsDialogHolder) {
    fun selectSource(type: SourceType) {
        val screen = listener.target
        if (screen is ContentRequestDetailActivity) screen.onSourceSelected(type) else listener.onSourceSelected(type)
    }
}
