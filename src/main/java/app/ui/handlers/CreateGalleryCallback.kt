package app.ui.handlers

import android.content.Intent
import app.callback.ElementCallback
import com.lornera.greenfly.domain.graphql.CreateGalleryResponse
import com.lornera.greenfly.view.activity.CreateGalleryActivity

internal class CreateGalleryCallback(private val activity: CreateGalleryActivity) :
    ElementCallback<CreateGalleryResponse>() {
    /**
     * Share controls are turned back on so the user can try again after a failure.
     */
    override fun fail(bean: CreateGalleryResponse?) {
        super.fail(bean)
        activity.setShareControlsEnabled(true)
    }

    override fun pass(parserObject: CreateGalleryResponse) {
        val intent = Intent()
        intent.putExtra("GALLERY", parserObject.getData().getCreateGallery())
        // -1 is Activity.RESULT_OK, and the created gallery goes back under the "GALLERY" extra.
        activity.setResult(-1, intent)
        activity.finish()
    }
}
