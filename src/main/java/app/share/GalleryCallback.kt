/*
 * Handles a gallery response by writing the fixed label into the Content's title view and the
 * gallery name into its detail view.
 */
package app.share

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.GalleryResponse
import com.lornera.greenfly.view.custom.request.Content
import app.callback.ElementCallback
import android.widget.TextView

class GalleryCallback(private val content: Content, private val label: String) : ElementCallback() {

    override fun pass(bean: ElementParserBean) {
        (bean as GalleryResponse).data.gallery?.let { gallery ->
            (content.binding.title as TextView).text = label
            (content.binding.detail as TextView).text = gallery.name
        }
    }

}
