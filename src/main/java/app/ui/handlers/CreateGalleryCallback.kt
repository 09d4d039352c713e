/*
 * Handles the create-gallery request result for CreateGalleryActivity. On failure it runs the base
 * handling and re-enables the share controls. On success it returns the created gallery to the
 * caller and closes the screen.
 */
package app.ui.handlers

import android.app.Activity
import android.content.Intent
import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.CreateGalleryResponse
import com.lornera.greenfly.view.activity.CreateGalleryActivity

internal class CreateGalleryCallback(private val activity: CreateGalleryActivity) :
    ElementCallback() {
    override fun fail(bean: ElementParserBean?) {
        super.fail(bean)
        // Re-enabling lets the user try again after the failed request.
        activity.setShareControlsEnabled(true)
    }

    override fun pass(bean: ElementParserBean) {
        // The cast throws if the success bean is of another type.
        val parserObject = bean as CreateGalleryResponse
        val intent = Intent()
        // The caller reads the gallery under the GALLERY key along with RESULT_OK.
        intent.putExtra("GALLERY", parserObject.data.createGallery)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
