/*
 * Writes a link-detail response into a LinkContent view. A valid link is stored and shown with its
 * title, URL and icon in dark text. A missing or invalid link clears the stored link and shows
 * failure strings in red.
 */
package app.share

import app.session.AppHelper
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.LinkDetailResponse
import com.lornera.greenfly.view.custom.request.LinkContent
import com.facebook.imagepipeline.request.ImageRequestBuilder
import app.callback.ElementCallback

/**
 * Applies a link-detail result to a LinkContent and sets linkValid to match the outcome.
 */
class LinkContentCallback(private val linkContent: LinkContent) : ElementCallback() {

    override fun pass(bean: ElementParserBean) = with(bean as LinkDetailResponse) {
        val link = data.linkDetail
        with(linkContent) {
            viewBinding.let { b ->
                if (link != null && link.valid) {
                    this.link = link
                    linkValid = true
                    b.title.text = link.title
                    b.subtitle.text = link.url
                    // The hex literals are Long because they exceed Int.MAX_VALUE, so toInt() is
                    // needed to keep the same 32-bit pattern as an Int color.
                    b.title.setTextColor(0xde000000.toInt())
                    b.subtitle.setTextColor(0x8b000000.toInt())
                    // Without an image URL, a bundled placeholder drawable is used as the icon.
                    if (link.imageUrl == null) {
                        linkContent.setIcon(ImageRequestBuilder.newBuilderWithResourceId(R.drawable.ic_photo).build())
                    } else {
                        linkContent.setIcon(AppHelper.imageRequestFor(link.imageUrl))
                    }
                    callback?.isValidRequest(true)
                } else {
                    // Nulling link ensures that a failed fetch cannot leave an earlier link in
                    // place.
                    this.link = null
                    linkValid = false
                    b.title.text = context.getString(R.string.title_failed)
                    b.subtitle.text = context.getString(R.string.url_failed)
                    b.title.setTextColor(context.getColor(R.color.red))
                    b.subtitle.setTextColor(context.getColor(R.color.red))
                    // isValidRequest is passed true here too; the error is recorded only through
                    // linkValid.
                    callback?.isValidRequest(true)
                }
            }
            // Ending with Unit makes the expression-bodied pass return Unit instead of the value
            // of the last branch.
            Unit
        }
    }

}
