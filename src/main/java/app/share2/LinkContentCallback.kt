package app.share2

import app.session.AppHelper
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.LinkDetailResponse
import com.lornera.greenfly.view.activity.CreateMediaRequestActivity
import com.lornera.greenfly.view.custom.request.LinkContent
import images.DrawableResolver
import app.callback.ElementCallback
import listeners.MediaRequestListener

/**
 * Applies a link-detail result to a LinkContent and sets hasError to match the outcome.
 */
class LinkContentCallback(private val linkContent: LinkContent) : ElementCallback() {

    override fun pass(bean: ElementParserBean) = with(bean as LinkDetailResponse) {
        val link = data.linkDetail
        with(linkContent) {
            composeBinding.let { b ->
                if (link != null && link.valid) {
                    linkDetail = link
                    hasError = false
                    b.mediaTitleText.text = link.title
                    b.mediaUrlText.text = link.url
                    // Same ARGB values as the share flow: about 87% black for the title and 55%
                    // for the URL.
                    b.mediaTitleText.setTextColor(0xde000000.toInt())
                    b.mediaUrlText.setTextColor(0x8b000000.toInt())
                    if (link.imageUrl == null) {
                        linkContent.setIcon(DrawableResolver.forResource(R.drawable.ic_photo).build())
                    } else {
                        linkContent.setIcon(AppHelper.imageRequestFor(link.imageUrl))
                    }
                    // Requires the listener to be a MediaRequestListener whose activity is a
                    // CreateMediaRequestActivity, otherwise the cast throws.
                    listener?.let { ((it as MediaRequestListener).activity as CreateMediaRequestActivity).isValidRequest(true) }
                } else {
                    linkDetail = null
                    hasError = true
                    b.mediaTitleText.text = context.getString(R.string.title_failed)
                    b.mediaUrlText.text = context.getString(R.string.url_failed)
                    b.mediaTitleText.setTextColor(context.getColor(R.color.red))
                    b.mediaUrlText.setTextColor(context.getColor(R.color.red))
                    // isValidRequest is passed true here too; the error is recorded only through
                    // hasError.
                    listener?.let { ((it as MediaRequestListener).activity as CreateMediaRequestActivity).isValidRequest(true) }
                }
            }
            // Returns Unit so the expression body fits pass's signature.
            Unit
        }
    }

}
