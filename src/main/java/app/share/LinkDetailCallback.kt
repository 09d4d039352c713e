/*
 * Applies a link-detail response to a share Content view. A valid link is stored as linkDetail and
 * shown with its title, URL and icon. A missing or invalid link clears linkDetail and shows
 * failure text in red. Both outcomes then ask the listener to refresh platforms and call
 * isFormValid(true) on its CreateShareRequestActivity.
 */
package app.share

import app.session.AppHelper
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.LinkDetailResponse
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import com.lornera.greenfly.view.custom.request.Content
import android.widget.TextView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import app.callback.ElementCallback

class LinkDetailCallback(private val content: Content) : ElementCallback() {

    override fun pass(bean: ElementParserBean) = with(bean as LinkDetailResponse) {
        val link = data.linkDetail
        with(content) {
            // The title and detail bindings are cast to TextView at each use, so a binding of
            // another view type throws.
            binding.let { b ->
                if (link != null && link.valid) {
                    // Both branches clear asset, so a link result always replaces any earlier
                    // upload.
                    asset = null
                    linkDetail = link
                    (b.title as TextView).text = link.title
                    (b.detail as TextView).text = link.url
                    (b.title as TextView).setTextColor(0xde000000.toInt())
                    (b.detail as TextView).setTextColor(0x8b000000.toInt())
                    // A link with no image URL falls back to the bundled photo placeholder.
                    if (link.imageUrl == null) {
                        setIcon(ImageRequestBuilder.newBuilderWithResourceId(R.drawable.ic_photo).build())
                    } else {
                        setIcon(AppHelper.imageRequestFor(link.imageUrl))
                    }
                    listener?.refreshPlatforms()
                    // Assumes the listener's value is a CreateShareRequestActivity; any other
                    // activity throws here.
                    listener?.let { (it.value as CreateShareRequestActivity).isFormValid(true) }
                } else {
                    asset = null
                    // Clearing linkDetail makes sure a failed fetch leaves no earlier link behind.
                    linkDetail = null
                    (b.title as TextView).text = context.getString(R.string.title_failed)
                    (b.detail as TextView).text = context.getString(R.string.url_failed)
                    (b.title as TextView).setTextColor(context.getColor(R.color.red))
                    (b.detail as TextView).setTextColor(context.getColor(R.color.red))
                    // refreshPlatforms runs on failure as well, so platform state is rebuilt after
                    // every response.
                    listener?.refreshPlatforms()
                    listener?.let { (it.value as CreateShareRequestActivity).isFormValid(true) }
                }
            }
            // Unit fixes the return type of the expression-bodied pass regardless of the last
            // branch's value.
            Unit
        }
    }

}
