/*
 * Routes taps on ShareRequestDetailActivity to one action, chosen by the action code given at
 * construction: platform shares, showing or opening the attachment, and copying the share link.
 * Platform actions only hand a Platform value and the request to activity.shareToPlatform. The
 * other actions work from the request's attachmentUrl, attachmentType and link.
 */
package app.ui.handlers

import analytics.AppController
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import app.session.AppHelper
import com.lornera.greenfly.R
import com.lornera.greenfly.model.asset.UrlAsset
import com.lornera.greenfly.model.graphql.ShareRequest
import com.lornera.greenfly.model.graphql.enums.AttachmentType
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.model.graphql.enums.Platform
import com.lornera.greenfly.view.activity.AssetViewerActivity
import com.lornera.greenfly.view.activity.ShareRequestDetailActivity
import com.google.android.material.snackbar.Snackbar
import app.support.FormatterSupport

/**
 * Click listener for share platform buttons and the share request's attachment and link.
 */
class ShareRequestClickListener(
    private val activity: ShareRequestDetailActivity,
    private val request: ShareRequest,
    private val action: Int
) : View.OnClickListener {

    /**
     * This two-argument form takes the request first and always builds an action-2 listener, which
     * opens the attachment URL.
     */
    constructor(
        request: ShareRequest,
        activity: ShareRequestDetailActivity
    ) : this(activity, request, 2)

    override fun onClick(view: View) {
        when (action) {
            0 -> activity.shareToPlatform(Platform.ADDITIONAL_PLATFORMS, request)
            1 -> {
                // Show image and video attachments in the asset viewer, open anything else as a link
                val url = request.attachmentUrl
                // Only VIDEO and IMAGE map to a MediaType. Any other type, null included, opens
                // the URL through AppHelper.openUrl and returns before the viewer is built.
                val mediaType = when (request.attachmentType) {
                    AttachmentType.VIDEO -> MediaType.VIDEO
                    AttachmentType.IMAGE -> MediaType.IMAGE
                    else -> {
                        AppHelper.openUrl(activity, request.attachmentUrl)
                        return
                    }
                }
                val asset = UrlAsset(url, mediaType)
                val viewIntent = Intent(activity, AssetViewerActivity::class.java)

                // The viewer receives the result of UrlAsset.getAsset under the "asset" extra key.
                viewIntent.putExtra("asset", asset.getAsset(activity))
                activity.startActivity(viewIntent)
            }

            2 -> {
                // Both attachment-type branches lead to the same openUrl call.
                when (request.attachmentType) {
                    AttachmentType.VIDEO -> AppHelper.openUrl(activity, request.attachmentUrl)
                    else -> AppHelper.openUrl(activity, request.attachmentUrl)
                }
            }

            3 -> {
                // Copy the share link and confirm with a snackbar
                val clipboard =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip =
                    ClipData.newPlainText(activity.getString(R.string.URL_TEXT), request.link)
                clipboard.setPrimaryClip(clip)
                val view2 = activity.findViewById<View>(android.R.id.content)
                val message = activity.getString(R.string.LINK_COPIED_TEXT)
                val bgColor: Int = view2.getContext().getColor(R.color.coral)
                val snackbar = Snackbar.make(view2, message, -1)
                // The snackbar's check-icon background is tinted coral with SRC_ATOP, so the color
                // replaces the drawable's own color wherever the drawable is drawn.
                FormatterSupport.applyBackground(snackbar.view, R.drawable.snackbar_check_icon)
                    .setColorFilter(PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP))
                snackbar.show()
                // The copy is logged to analytics only after the snackbar is shown.
                AppController.getInstance()
                    .logEvent("Expert: Tap to Copy URL")
            }

            // Actions 4 to 6 pick Facebook, Twitter and Instagram; any code not matched above,
            // including negative ones, shares to TikTok.
            4 -> activity.shareToPlatform(Platform.FACEBOOK, request)
            5 -> activity.shareToPlatform(Platform.TWITTER, request)
            6 -> activity.shareToPlatform(Platform.INSTAGRAM, request)
            else -> activity.shareToPlatform(Platform.TIKTOK, request)
        }
    }
}
