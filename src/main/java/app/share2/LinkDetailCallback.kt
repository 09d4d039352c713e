package app.share2

import app.session.AppHelper
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.LinkDetailResponse
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import com.lornera.greenfly.view.custom.request.Content
import images.DrawableResolver
import app.callback.ElementCallback

/**
 * Applies a link-detail result to a Content, showing either the link or a failure state.
 */
class LinkDetailCallback(private val content: Content) : ElementCallback() {

    override fun pass(bean: ElementParserBean) = with(bean as LinkDetailResponse) {
        val link = data.linkDetail
        with(content) {
            binding.let { b ->
                if (link != null && link.valid) {
                    // Both branches clear uploadId, so a link result always replaces any earlier
                    // upload.
                    uploadId = null
                    linkDetail = link
                    b.contentTitleText.text = link.title
                    b.contentUrlText.text = link.url
                    // Packed ARGB: alpha 0xde (222 of 255, about 87%) black for the title and 0x8b
                    // (139, about 55%) for the URL.
                    b.contentTitleText.setTextColor(0xde000000.toInt())
                    b.contentUrlText.setTextColor(0x8b000000.toInt())
                    // Without an image URL the placeholder photo icon is shown.
                    if (link.imageUrl == null) {
                        setIcon(DrawableResolver.forResource(R.drawable.ic_photo).build())
                    } else {
                        setIcon(AppHelper.imageRequestFor(link.imageUrl))
                    }
                    listener?.onContentChanged()
                    // Assumes the listener's activity is a CreateShareRequestActivity; any other
                    // activity throws here.
                    listener?.let { (it.activity as CreateShareRequestActivity).isFormValid(true) }
                } else {
                    uploadId = null
                    linkDetail = null
                    b.contentTitleText.text = context.getString(R.string.title_failed)
                    b.contentUrlText.text = context.getString(R.string.url_failed)
                    b.contentTitleText.setTextColor(context.getColor(R.color.red))
                    b.contentUrlText.setTextColor(context.getColor(R.color.red))
                    listener?.onContentChanged()
                    // The failure branch also passes true to isFormValid, the same as the success
                    // branch.
                    listener?.let { (it.activity as CreateShareRequestActivity).isFormValid(true) }
                }
            }
            // Returns Unit so the expression body matches pass's return type.
            Unit
        }
    }

}
