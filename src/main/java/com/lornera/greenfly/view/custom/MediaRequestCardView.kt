/*
 * Shows one media request as a card. The constructor inflates media_request_card, resolves its
 * child views into a MediaRequestCardBinding and builds a placeholder image request.
 * bindMediaRequest then fills the card from a MediaRequest: it records a view event, sets photos,
 * names and a color-coded expiry, and shows the matching type and orientation icons. It hides the
 * attachment and instructions sections when their values are null. Read-more handling for the
 * content and instructions is posted as DescriptionLinkRunnable, so it runs after the binding
 * itself. bindMediaRequest must run before duration is read, since mediaRequest is lateinit.
 */
package com.lornera.greenfly.view.custom

import analytics.AppController
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import bindings.MediaRequestCardBinding
import ai.user.status.HeaderBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.MediaRequest
import com.lornera.greenfly.model.graphql.enums.MediaRequested
import com.lornera.greenfly.model.graphql.enums.Orientation
import com.lornera.greenfly.view.FontIcon
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity
import app.session.AppHelper
import app.session.ClickDispatcher
import androidx.viewbinding.ViewBindings
import java.util.Calendar

/**
 * Constructed only with a ContentRequestDetailActivity, which serves as the card's context for
 * strings, colors and inflation.
 */
class MediaRequestCardView(context: ContentRequestDetailActivity) :
    RelativeLayout(context, null, 0, 0) {

    /**
     * Child views resolved once in the constructor; each use casts the entry back to its concrete
     * view type.
     */
    val views: MediaRequestCardBinding
    /**
     * Built once per card from the local placeholder drawable and reused whenever an attachment
     * has no thumbnail.
     */
    val placeholder: ImageRequest
    /**
     * Set by bindMediaRequest; duration reads it, so neither may be used before the first bind.
     */
    lateinit var mediaRequest: MediaRequest
    /**
     * Kept from the last bindMediaRequest call and may be null.
     */
    var callback: HeaderBinding? = null

    /**
     * Formats maxResponseLength as seconds or minutes. Exactly 60 uses the minute string with 1,
     * and other values up to 90 use the seconds string, e.g. 45 gives seconds 45. Values of 91 or
     * more use whole minutes by integer division, e.g. 150 gives minutes 2 and 119 gives minutes
     * 1.
     */
    private val duration: String
        get() {
            val mrl = mediaRequest.maxResponseLength
            // 60 is tested first because the seconds branch below would otherwise also take it.
            return if (mrl == 60) {
                context.getString(R.string.min, 1)
            } else if (mrl < 91) {
                context.getString(R.string.seconds, mrl)
            } else {
                context.getString(R.string.min, mrl / 60)
            }
        }

    init {

        // Inflated without attaching, then added explicitly as this card's child view.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.media_request_card, this, false)
        addView(view)

        // Every required view is looked up here; a missing one throws NullPointerException with
        // its resource name, so a mismatched layout fails when the card is created.
        this.views = MediaRequestCardBinding().apply {
            attachmentImage = ViewBindings.findChildViewById<SimpleDraweeView>(view, R.id.media_request_card_attachment_image)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(
                        R.id.media_request_card_attachment_image
                    )
                )
            attachmentContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.media_request_card_attachment_container)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(
                        R.id.media_request_card_attachment_container
                    )
                )
            companyName = ViewBindings.findChildViewById<TextView>(view, R.id.media_request_card_company_text)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(
                        R.id.media_request_card_company_text
                    )
                )
            // The result is discarded, as with the two header lookups further down; the lookup
            // only makes construction fail if this view is missing.
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.requestCardDetails)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(
                        R.id.requestCardDetails
                    )
                )
            authorName = ViewBindings.findChildViewById<TextView>(view, R.id.media_request_card_author_text)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(
                        R.id.media_request_card_author_text
                    )
                )
            expiresText = ViewBindings.findChildViewById<TextView>(view, R.id.media_request_card_expires_text)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(
                        R.id.media_request_card_expires_text
                    )
                )
            orientationIconA = ViewBindings.findChildViewById<FontIcon>(view, R.id.media_request_card_orientation_icon_a)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(
                        R.id.media_request_card_orientation_icon_a
                    )
                )
            companyLogo = ViewBindings.findChildViewById<SimpleDraweeView>(view, R.id.media_request_card_company_image)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(
                        R.id.media_request_card_company_image
                    )
                )
            authorPhoto = ViewBindings.findChildViewById<SimpleDraweeView>(view, R.id.media_request_card_author_image)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(
                        R.id.media_request_card_author_image
                    )
                )
            typeIconA = ViewBindings.findChildViewById<FontIcon>(view, R.id.video_icon)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(
                        R.id.video_icon
                    )
                )
            content = ViewBindings.findChildViewById<TextView>(view, R.id.media_request_card_content_text)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(
                        R.id.media_request_card_content_text
                    )
                )
            readMoreButton = ViewBindings.findChildViewById<TextView>(view, R.id.media_request_card_show_more_button)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(
                        R.id.media_request_card_show_more_button
                    )
                )
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.mediaRequestCardHeader)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(
                        R.id.mediaRequestCardHeader
                    )
                )
            ViewBindings.findChildViewById<TextView>(view, R.id.mediaRequestCardHeaderText)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(
                        R.id.mediaRequestCardHeaderText
                    )
                )
            instructionsText = ViewBindings.findChildViewById<TextView>(view, R.id.media_request_card_instructions_text)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(
                        R.id.media_request_card_instructions_text
                    )
                )
            instructionsContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.media_request_card_instructions_container)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(
                        R.id.media_request_card_instructions_container
                    )
                )
            instructionsReadMore = ViewBindings.findChildViewById<TextView>(view, R.id.media_request_card_instructions_show_more_button)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(
                        R.id.media_request_card_instructions_show_more_button
                    )
                )
            orientationIconB = ViewBindings.findChildViewById<FontIcon>(view, R.id.media_request_card_orientation_icon_b)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(
                        R.id.media_request_card_orientation_icon_b
                    )
                )
            typeIconB = ViewBindings.findChildViewById<FontIcon>(view, R.id.media_request_card_type_icon_b)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(
                        R.id.media_request_card_type_icon_b
                    )
                )
            durationText = ViewBindings.findChildViewById<TextView>(view, R.id.media_request_card_duration_text)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(
                        R.id.media_request_card_duration_text
                    )
                )

        }

        placeholder = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.media_request_placeholder).build()
    }

    /**
     * Fills every section of the card from mediaRequest and stores the callback; each visibility
     * is set on every call, so a card can be rebound without keeping visibility from an earlier
     * request.
     */
    fun bindMediaRequest(mediaRequest: MediaRequest, callback: HeaderBinding?) {
        this.mediaRequest = mediaRequest
        this.callback = callback

        // In the analytics parameters, the company name falls back to an empty string when the
        // company or its name is null.
        val params = HashMap<String, String>()
        params["questionId"] = "${mediaRequest.id}"
        val company = mediaRequest.company
        params["mediaName"] = company?.name ?: ""
        params["fuse"] = "${mediaRequest.fuse}"
        // Logged on every bind, including rebinds of the same request.
        AppController.getInstance().trackEvent("Expert: View Question", params)

        val authorPhoto = views.authorPhoto as SimpleDraweeView
        // Photo, logo and names are passed through as possibly null when createdBy or company is
        // null.
        authorPhoto.setImageURI(mediaRequest.createdBy?.photo)

        val companyLogo = views.companyLogo as SimpleDraweeView
        companyLogo.setImageURI(mediaRequest.company?.logoUrl)

        val companyName = views.companyName as TextView
        companyName.text = mediaRequest.company?.name

        val expiresText = views.expiresText as TextView
        expiresText.text = AppHelper.relativeTimeUntil(context, mediaRequest.expires)

        val authorName = views.authorName as TextView
        authorName.text = mediaRequest.createdBy?.name

        // Now plus 24 hours; an expiry before that moment turns the text red, e.g. 10 hours away
        // is red and 30 hours away uses the recording color.
        val cal = Calendar.getInstance()
        cal.add(Calendar.HOUR, 24)

        if (mediaRequest.expires != null) {
            if (mediaRequest.expires!!.before(cal.time)) {
                expiresText.setTextColor(context.getColor(R.color.red))
            } else {
                expiresText.setTextColor(context.getColor(R.color.recording))
            }
        } else {
            // A missing expiry never turns red.
            expiresText.setTextColor(context.getColor(R.color.recording))
        }

        // Type icons and duration start hidden, so only the branch below decides what shows.
        val typeIconA = views.typeIconA as FontIcon
        typeIconA.visibility = View.GONE

        val typeIconB = views.typeIconB as FontIcon
        typeIconB.visibility = View.GONE

        val durationText = views.durationText as TextView
        durationText.visibility = View.GONE

        when (mediaRequest.mediaRequested) {
            // Video shows only icon B with the duration; image shows only icon A and no duration.
            MediaRequested.VIDEO -> {
                typeIconB.visibility = View.VISIBLE
                durationText.visibility = View.VISIBLE
                // Recomputed on each bind from the current maxResponseLength.
                durationText.text = duration
            }

            MediaRequested.IMAGE -> {
                typeIconA.visibility = View.VISIBLE
            }

            // ANY shows both type icons and the duration; a value with no branch leaves all three
            // hidden.
            MediaRequested.ANY -> {
                typeIconA.visibility = View.VISIBLE
                typeIconB.visibility = View.VISIBLE
                durationText.visibility = View.VISIBLE
                durationText.text = duration
            }

            else -> {

            }
        }

        // Orientation follows the same pattern: landscape shows icon B, portrait icon A, ANY both,
        // and any other value neither.
        val orientationIconA = views.orientationIconA as FontIcon
        orientationIconA.visibility = View.GONE

        val orientationIconB = views.orientationIconB as FontIcon
        orientationIconB.visibility = View.GONE

        when (mediaRequest.orientation) {
            Orientation.LANDSCAPE -> {
                orientationIconB.visibility = View.VISIBLE
            }

            Orientation.PORTRAIT -> {
                orientationIconA.visibility = View.VISIBLE
            }

            Orientation.ANY -> {
                orientationIconA.visibility = View.VISIBLE
                orientationIconB.visibility = View.VISIBLE
            }

            else -> {

            }
        }

        val content = views.content as TextView
        // Text is set before the post, so the runnable works on the new content.
        content.text = mediaRequest.content
        // Queued on the view's message loop rather than run now, so read-more setup happens after
        // this binding finishes; mode 0 targets the content text and its button.
        content.post(DescriptionLinkRunnable(this, 0))

        val attachmentUrl = mediaRequest.attachmentUrl
        val attachmentContainer = views.attachmentContainer as LinearLayout

        // No attachment URL hides the whole attachment section; with a URL, a missing thumbnail
        // falls back to the shared placeholder request.
        if (attachmentUrl == null) {
            attachmentContainer.visibility = View.GONE
        } else {
            val thumbnailUrl = mediaRequest.attachmentThumbnailUrl
            val attachmentImage = views.attachmentImage as SimpleDraweeView

            if (thumbnailUrl == null) {
                // setImageRequest loads the drawable-backed request, while setImageURI below loads
                // the remote thumbnail.
                attachmentImage.setImageRequest(placeholder)
            } else {
                attachmentImage.setImageURI(mediaRequest.attachmentThumbnailUrl)
            }

            attachmentContainer.visibility = View.VISIBLE
            // The click listener is installed only when an attachment exists; it receives this
            // card and the current request.
            attachmentImage.setOnClickListener(
                ClickDispatcher(
                    15,
                    this,
                    mediaRequest
                )
            )
        }

        val instructions = mediaRequest.instructions
        val instructionsContainer = views.instructionsContainer as LinearLayout

        // Null instructions hide the section; otherwise the text is set and mode 1 posts the same
        // read-more setup for the instructions text and button.
        if (instructions == null) {
            instructionsContainer.visibility = View.GONE
        } else {
            instructionsContainer.visibility = View.VISIBLE
            val instructionsText = views.instructionsText as TextView
            instructionsText.text = mediaRequest.instructions
            instructionsText.post(DescriptionLinkRunnable(this, 1))
        }
    }
}
