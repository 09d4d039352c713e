package app.ui.handlers

import app.share.ShareOptionsDialogHolder
import com.lornera.greenfly.model.enums.SourceType
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity

/**
 * Hands the media source a screen asks for (camera, photos, videos or any) to the screen held by
 * the source listener; the content request screen opens it, other screens pick their source
 * themselves.
 */
class MediaSourceHandler(private val listener: ShareOptionsDialogHolder) {
    fun selectSource(type: SourceType) {
        (listener.target as? ContentRequestDetailActivity)?.onSourceSelected(type)
    }
}
