package app.ui.handlers

import app.share.ShareOptionsDialogHolder
import com.lornera.greenfly.model.enums.SourceType

/**
 * Hands the media source a screen asks for (camera, photos, videos or any) to the screen's source
 * listener, which opens it.
 */
class MediaSourceHandler(private val listener: ShareOptionsDialogHolder) {
    fun selectSource(type: SourceType) {
        listener.onSourceSelected(type)
    }
}
