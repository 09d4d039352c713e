package app.ui.handlers

import android.app.AlertDialog
import android.view.View
import android.widget.LinearLayout
import app.callback.ElementCallback
import app.session.AppHelper
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.ShareRequestResponse
import com.lornera.greenfly.model.graphql.enums.Platform
import com.lornera.greenfly.model.graphql.enums.ShareRequestType
import com.lornera.greenfly.view.activity.ShareRequestDetailActivity
import java.util.Calendar

class ShareRequestPassHandler(
    val activity: ShareRequestDetailActivity, val isRefresh: Boolean
) : ElementCallback() {
    /**
     * Fills the share request detail screen from the response; a refresh only rebuilds the
     * platform buttons.
     */
    override fun pass(response: ElementParserBean) {
        val event = response as ShareRequestResponse
        activity.shareRequest = event.data.shareRequest

        val shareRequest = activity.shareRequest
        // A missing share request shows an error dialog and stops, leaving the rest of the screen
        // untouched.
        if (shareRequest == null) {

            // Share request not found alert dialog
            val errorDialog = AlertDialog.Builder(activity, R.style.UnclosingDialog)
            errorDialog.setCancelable(true)
            errorDialog.setMessage(R.string.event_details_error_desc)
                .setPositiveButton(R.string.label_button_continue, DialogClickListener(3, activity))

            // show alert error dialog
            errorDialog.create().show()
            return
        }

        // A refresh skips all the static fields and only redraws the platform buttons.
        if (isRefresh) {
            activity.addPlatformButtons(shareRequest, activity.binding.rowThreeLayout as LinearLayout)
            return
        }

        // set Profile Image
        activity.binding.imageTwo.setImageURI(shareRequest.createdBy?.photo)

        // set Company Image
        activity.binding.imageOne.setImageURI(shareRequest.company?.logoUrl)

        // set company name text
        activity.binding.titleText.text = shareRequest.company?.name

        // set the time until expiry
        activity.binding.priceText.text = AppHelper.relativeTimeUntil(activity, shareRequest.expires)

        // set Expert name
        activity.binding.nameText.text = shareRequest.createdBy?.name

        // check if the request is expiring within the next 24hours, if so highlight color
        val date24 = Calendar.getInstance()
        // Adding 24 hours to now gives the cutoff; for example, a request expiring in 23 hours is
        // before it and shown pink. A null expiry is treated as not soon.
        date24.add(Calendar.HOUR, 24)
        if (shareRequest.expires?.before(date24.time) == true) {
            // request is expiring soon, highlight the text color
            activity.binding.priceText.setTextColor(activity.getColor(R.color.colorPink))
        } else {
            // request is active, change text color to blue
            activity.binding.priceText.setTextColor(activity.getColor(R.color.colorBlue))
        }

        // set instructions
        activity.binding.instructions.text = shareRequest.instructions
        // Posted so the read-more setup runs after the instructions have been laid out.
        activity.binding.instructions.post(DeferredTask(2, activity))

        if (shareRequest.attachmentThumbnailUrl == null) {
            // Configure Share request type thumbnail
            activity.binding.rowTwoLayout.visibility = View.GONE

        } else {

            // Configure Share request type thumbnail
            activity.binding.imageThree.setImageURI(shareRequest.attachmentThumbnailUrl)
            activity.binding.rowTwoLayout.visibility = View.VISIBLE

            // Hidden by default; only the image type shows it again.
            activity.binding.icon2.visibility = View.GONE

            // set share request type and label
            when (shareRequest.type) {
                ShareRequestType.VIDEO -> {
                    activity.binding.icon3.text = activity.getString(R.string.icon_video)
                    activity.binding.countText.text = activity.getString(R.string.label_video_request)
                }
                ShareRequestType.IMAGE -> {
                    activity.binding.icon3.text = activity.getString(R.string.icon_image)
                    activity.binding.countText.text = activity.getString(R.string.label_image_request)

                    activity.binding.icon2.visibility = View.VISIBLE
                }
                ShareRequestType.LINK -> {
                    activity.binding.icon3.text = activity.getString(R.string.icon_open_link)
                    activity.binding.countText.text = activity.getString(R.string.label_link_request)
                }
                else -> {}
            }

            activity.binding.imageThree.setOnClickListener(ShareRequestClickListener(activity, shareRequest, 1))
        }

        // take the first non-empty custom caption of the user's shares
        var customCaptionText: String? = null
        val shares = shareRequest.currentUserShares
        if (shares != null) {
            for (share in shares) {
                // Skips null and empty messages, so an empty first caption does not hide a later
                // one.
                if (share.message != null && (share.message?.length ?: 0) > 0) {
                    customCaptionText = share.message
                    break
                }
            }
        }

        // remove the link from the custom caption when it was shared to Twitter
        if (customCaptionText != null && shareRequest.type == ShareRequestType.LINK && shareRequest.link != null) {
            // Checks all the user's shares, not only the one whose caption was picked.
            val hasTwitterPlatform = shares?.firstOrNull {
                it.platform?.key == Platform.TWITTER
            } != null

            if (hasTwitterPlatform) {
                // Removes every occurrence of the link; if the caption was only the link, it
                // becomes empty and the footer is hidden below.
                customCaptionText = customCaptionText.replace(shareRequest.link!!, "")
            }
        }

        // handle whether to view or hide footer text
        if (customCaptionText?.equals("") ?: true) {
            // hide the 'Custom Caption' records
            activity.binding.footerLayout.visibility = View.GONE
        } else {
            // show the 'Custom Caption' records
            activity.binding.footerLayout.visibility = View.VISIBLE

            // Set the 'Custom Caption' label text
            activity.binding.footerText.text = customCaptionText
        }

        // manage the link if present
        if (shareRequest.type == ShareRequestType.LINK && shareRequest.link != null) {
            // show link row and set the link text
            activity.binding.rowLayout.visibility = View.VISIBLE
            activity.binding.label3Text.text = shareRequest.link

            // associate click listeners for the link row
            activity.binding.detailText.setOnClickListener(ShareRequestClickListener(shareRequest, activity))
            activity.binding.iconView.setOnClickListener(ShareRequestClickListener(activity, shareRequest, 3))
        } else {
            // hide link row
            activity.binding.rowLayout.visibility = View.GONE
        }

        // add the platform buttons
        activity.addPlatformButtons(shareRequest, activity.binding.rowThreeLayout as LinearLayout)
    }
}
