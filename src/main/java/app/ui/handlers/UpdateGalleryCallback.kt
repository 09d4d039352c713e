package app.ui.handlers

import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.UpdateGalleryResponse
import com.lornera.greenfly.view.activity.EditGalleryDetailActivity

/**
 * Result of the gallery details save (UPDATE_GALLERY): the edit screen's gallery takes the saved
 * values, so the next change is compared with them.
 */
class UpdateGalleryCallback(
    private val instructions: String,
    private val description: String,
    private val viewOnly: Boolean,
    private val allowUploads: Boolean,
    private val publicGallery: Boolean,
    private val activity: EditGalleryDetailActivity
) : ElementCallback() {
    override fun pass(parserObject: ElementParserBean) {
        val updated = (parserObject as UpdateGalleryResponse).data.updateGallery
        if (updated != null) {
            activity.gallery = updated
        } else {
            activity.gallery.instructions = instructions
            activity.gallery.description = description
            activity.gallery.allowDownloadAndShare = !viewOnly
            activity.gallery.allowUpload = allowUploads
            activity.gallery.setPublic(publicGallery)
        }
        activity.updateSaveMenuState()
    }
}
