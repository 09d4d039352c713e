/*
 * A detail screen for one share request: it reads the request id from the launching intent, loads
 * the request with a GraphQL call and builds one share button per platform the current user has a
 * share on. A tap on a button hands off through ShareRequestClickListener, and the shareTo*
 * methods build an UnUnifiedShare and start the platform's share object. When storage permissions
 * are missing, a shareTo* method stores the request in pendingRequest and asks for them.
 * handlePermissionResult then matches the request code and calls the same shareTo* method again.
 * checkShareCompletion decides, from the share statuses, whether to show the notification nag or
 * to reload the request as a refresh.
 */
package com.lornera.greenfly.view.activity

import app.data.parse.ErrorDialogHelper
import androidx.viewbinding.ViewBindings
import app.data.parse.ViewStyler

import app.session.AppHelper
import app.session.FontAwesomeStyle
import app.session.NotificationNagHelper

import app.share.AdditionalPlatformsShare
import app.share.FacebookShare
import app.share.InstagramShare
import app.share.TikTokLinkoutShare
import app.share.TikTokShareController
import app.share.TwitterShare

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts

import app.ui.bindings.ItemBinding

import app.callback.ApiEndpoint
import app.callback.ApiRequest

import app.ui.bindings.ProductCardBinding

import app.ui.handlers.ReskinBaseActivity
import app.ui.handlers.ShareConfirmListener
import app.ui.handlers.ShareDialogCallback
import app.ui.handlers.ShareRequestCallback
import app.ui.handlers.ShareRequestClickListener
import app.ui.handlers.ShareRequestPassHandler

import analytics.AppController

import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.model.NotificationNag
import com.lornera.greenfly.model.ShareContent
import com.lornera.greenfly.model.SimpleCallback
import com.lornera.greenfly.model.UnUnifiedShare
import com.lornera.greenfly.model.enums.TwitterFlow
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.graphql.Share
import com.lornera.greenfly.model.graphql.ShareRequest
import com.lornera.greenfly.model.graphql.enums.AdditionalPlatform
import com.lornera.greenfly.model.graphql.enums.CompanyFeature
import com.lornera.greenfly.model.graphql.enums.Platform
import com.lornera.greenfly.model.graphql.enums.ShareRequestType
import com.lornera.greenfly.model.graphql.enums.ShareStatus
import com.lornera.greenfly.view.FontIcon

import core.common.tools.logging.Logger
import androidx.core.app.ActivityCompat
import com.google.gson.Gson

import kotlin.jvm.internal.Ref

import java.util.Collections

class ShareRequestDetailActivity : ReskinBaseActivity() {
    lateinit var binding: ProductCardBinding
    /**
     * Id of the share request shown here; it stays at UNSET when the intent has no SHARE_ID, and
     * in that case onCreate finishes the activity.
     */
    var shareId: Long = 0
    val TAG: String = ShareRequestDetailActivity::class.java.simpleName
    var shareRequest: ShareRequest? = null
    /**
     * Set by each shareTo* method just before it asks for permissions, and read by
     * handlePermissionResult to resume that share. Nothing in this class clears it.
     */
    var pendingRequest: ShareRequest? = null
    /**
     * Holds the share found by shareToFacebook, shareToTwitter and shareToAdditionalPlatforms. The
     * Instagram and TikTok paths keep their share in a local holder instead.
     */
    var selectedShare: Share? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(TAG, "Starting ShareRequestDetailActivity")

        // UNSET is 0, so a missing extra and an explicit id of 0 look the same, and both close the
        // screen at once.
        shareId = getIntent().getLongExtra("SHARE_ID", UNSET.toLong())
        if (shareId == UNSET.toLong()) {
            finish()
            return
        }
        // The ActivityResultContract from ActivityResultContracts.StartActivityForResult() is registered during onCreate, as
        // registerForActivityResult requires before the activity is started; results go to
        // ShareRequestCallback.
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ShareRequestCallback(this)
        )
        // Setup layout
        binding = ProductCardBinding.inflate(getLayoutInflater())
        // The binding must be assigned before loadShareRequest runs, because that method reads its
        // progress views from binding.
        setContentView(binding.getRoot())
        setToolbarTitleRes(R.string.share_request_details)

        // Analytics
        val analytics = HashMap<String, String>()
        // The id is sent as a string by concatenating it onto an empty string, for example 42
        // becomes "42".
        analytics.put("shareId", "" + shareId)
        AppController.getInstance()
            .trackEvent("Expert: View Share Request", analytics)

        // false selects the shimmer view as the progress indicator, since this is the first load
        // rather than a refresh.
        loadShareRequest(false)
    }

    override fun onClick(v: View) {
        // No view of this screen is handled here
        v.getId()
    }


    override fun onStart() {
        super.onStart()
        // Show the first-time intro only once
        val sp = getApplicationContext().getSharedPreferences("SP_NAME_MAIN", MODE_PRIVATE)

        // onStart runs every time the screen becomes visible, so this stored flag limits the intro
        // dialog to the first time it is ever shown.
        val shown = sp.getBoolean("FTUE_SHARE_REQUEST_SHOWN_FIRST_TIME", false)

        if (!shown) {
            // The flag is written before the dialog is shown, so the intro does not return even if
            // the dialog is dismissed at once or the activity is recreated. apply() writes in the
            // background.
            sp.edit().putBoolean("FTUE_SHARE_REQUEST_SHOWN_FIRST_TIME", true)
                .apply()

            ErrorDialogHelper.show(
                this, R.drawable.gf_checkbox_icon_2,
                R.string.share_request_ftue_second_heading, R.string.share_request_ftue_second_message
            )
        }
    }

    public override fun handlePermissionResult(requestCode: Int) {
        super.handlePermissionResult(requestCode)
        // Check if there's a pending request
        if (pendingRequest == null) {
            // No pending request? :(
            return
        }

        // Each code matches the one a shareTo* method passes to requestPermissions: 155 is
        // Instagram, 159 Facebook, 160 additional platforms, 161 Twitter and 163 TikTok. Other
        // codes do nothing. The called method checks permissions again, so it asks once more if
        // any are still missing.
        when (requestCode) {
            155 -> shareToInstagram(
                pendingRequest!!
            )

            159 -> shareToFacebook(pendingRequest!!)
            160 -> shareToAdditionalPlatforms(
                pendingRequest!!
            )

            161 -> shareToTwitter(pendingRequest!!)
            163 -> shareToTikTok(pendingRequest!!)
        }
    }

    fun shareToPlatform(platform: Platform, shareRequest: ShareRequest) {
        // Analytics
        val analytics: MutableMap<String, String> =
            Collections.singletonMap("platform", platform.getPrettyName(this))
        // The event is tracked even for platforms the when below does not dispatch, because those
        // fall into the empty else branch.
        AppController.getInstance()
            .trackEvent("Expert: Share Request Details - Tap to Share", analytics)

        when (platform) {
            Platform.FACEBOOK -> shareToFacebook(shareRequest)
            Platform.TWITTER -> shareToTwitter(shareRequest)
            Platform.INSTAGRAM -> shareToInstagram(shareRequest)
            Platform.TIKTOK -> shareToTikTok(shareRequest)
            Platform.ADDITIONAL_PLATFORMS -> shareToAdditionalPlatforms(shareRequest)
            else -> {}
        }
    }

    /**
     * Fills layout with a single horizontal row of buttons for Facebook, Twitter, Instagram and
     * TikTok, always in that order and whatever the order of currentUserShares. A separate button
     * for additional platforms goes into binding.rootLayout. Each platform uses only the first
     * matching share, found with find. currentUserShares must be non-null on entry, because the
     * row weight reads its size with !!.
     */
    fun addPlatformButtons(shareRequest: ShareRequest, layout: LinearLayout) {
        val row = LinearLayout(this)
        row.setOrientation(LinearLayout.HORIZONTAL)
        // This weight is the row's weight inside layout. Each cell added by inflateShareRow has
        // width 0 and weight 1, so within the row the cells split the width equally: three shares
        // give three cells of one third each.
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            shareRequest.currentUserShares!!.size.toFloat()
        )
        row.setLayoutParams(lp)

        // Facebook
        var share: Share? = null
        var shareApiRequest: ApiRequest? = null
        // The also block stores the found share, or null, in share, so the block below can read
        // its status. The same pattern repeats for every platform.
        if ((shareRequest.currentUserShares?.find { share ->
                share.platform?.key == Platform.FACEBOOK
            }.also({ share = it })) != null) {
            shareApiRequest = inflateShareRow(row)
            // INITIATED and SHARED both count as already started. Such a button shows the share
            // text with the brand icon in the second icon view and a light background filter. Any
            // other status, null included, gives a single brand icon on the brand-colored
            // background with a ripple.
            val shouldShare =
                share!!.status == ShareStatus.INITIATED || share!!.status == ShareStatus.SHARED

            val shareButton = shareApiRequest.executor as RelativeLayout
            val shareButtonIcon = shareApiRequest.queue as FontIcon

            if (shouldShare) {
                shareButtonIcon.setText(getString(R.string.share))
                shareButtonIcon.setTextColor(-0xedd9c1)
                val shareButtonIcon2 = shareApiRequest.runningCalls as FontIcon?
                shareButtonIcon2!!.setText(getString(R.string.icon_facebook))
                shareButtonIcon2.setTextColor(-0xedd9c1)
                shareButtonIcon2.visibility = View.VISIBLE
                shareButtonIcon2.setTypeface(FontAwesomeStyle.FA_BRANDS)
                shareButton.background
                    .setColorFilter(PorterDuffColorFilter(-0x120d07, PorterDuff.Mode.SRC_ATOP))
            } else {
                shareButtonIcon.setText(getString(R.string.icon_facebook))
                shareButtonIcon.setTextColor(-0x1)
                shareButtonIcon.setTypeface(FontAwesomeStyle.FA_BRANDS)

                shareButton.background
                    .setColorFilter(PorterDuffColorFilter(-0xc4a668, PorterDuff.Mode.SRC_ATOP))
                ViewStyler.applyRipple(
                    shareButton,
                    Int.MIN_VALUE,
                    -0xc4a668,
                    PorterDuff.Mode.SRC_ATOP
                )
            }

            // The four brand buttons hide their text label and rely on icons alone. Only the
            // additional-platforms button below shows a label.
            val shareButtonLabel = shareApiRequest.extras as TextView?
            shareButtonLabel!!.visibility = View.GONE

            // Each button gets its own integer argument: 4 for Facebook, 5 for Twitter, 6 for
            // Instagram, 7 for TikTok and 0 for additional platforms.
            shareButton.setOnClickListener(
                ShareRequestClickListener(
                    this,
                    shareRequest,
                    4
                )
            )
        }

        // Twitter
        if ((shareRequest.currentUserShares?.find { share ->
                share.platform?.key == Platform.TWITTER
            }.also({ share = it })) != null) {
            // Same layout as the Facebook block, but the brand color comes from a color resource,
            // which is used for both the filter and the ripple.
            shareApiRequest = inflateShareRow(row)
            val shouldShare =
                share!!.status == ShareStatus.INITIATED || share!!.status == ShareStatus.SHARED

            val shareButton = shareApiRequest.executor as RelativeLayout
            val shareButtonIcon = shareApiRequest.queue as FontIcon

            if (shouldShare) {
                shareButtonIcon.setText(getString(R.string.share))
                shareButtonIcon.setTextColor(-0xedd9c1)
                val shareButtonIcon2 = shareApiRequest.runningCalls as FontIcon?
                shareButtonIcon2!!.setText(getString(R.string.twitter_logo))
                shareButtonIcon2.setTextColor(-0xedd9c1)
                shareButtonIcon2.visibility = View.VISIBLE
                shareButtonIcon2.setTypeface(FontAwesomeStyle.FA_BRANDS)
                shareButton.background
                    .setColorFilter(PorterDuffColorFilter(-0x120d07, PorterDuff.Mode.SRC_ATOP))
            } else {
                shareButtonIcon.setText(getString(R.string.twitter_logo))
                shareButtonIcon.setTextColor(-0x1)
                shareButtonIcon.setTypeface(FontAwesomeStyle.FA_BRANDS)

                val twitterColor = getColor(R.color.material_color_10a6e0)
                shareButton.background
                    .setColorFilter(PorterDuffColorFilter(twitterColor, PorterDuff.Mode.SRC_ATOP))
                ViewStyler.applyRipple(
                    shareButton,
                    Int.MIN_VALUE,
                    twitterColor,
                    PorterDuff.Mode.SRC_ATOP
                )
            }

            val shareButtonLabel = shareApiRequest.extras as TextView?
            shareButtonLabel!!.visibility = View.GONE

            shareButton.setOnClickListener(
                ShareRequestClickListener(
                    this,
                    shareRequest,
                    5
                )
            )
        }

        // Instagram
        if ((shareRequest.currentUserShares?.find { share ->
                share.platform?.key == Platform.INSTAGRAM
            }.also({ share = it })) != null) {
            // Same as the Facebook block, with a literal color used for both the filter and the
            // ripple.
            shareApiRequest = inflateShareRow(row)
            val shouldShare =
                share!!.status == ShareStatus.INITIATED || share!!.status == ShareStatus.SHARED

            val shareButton = shareApiRequest.executor as RelativeLayout
            val shareButtonIcon = shareApiRequest.queue as FontIcon

            if (shouldShare) {
                shareButtonIcon.setText(getString(R.string.share))
                shareButtonIcon.setTextColor(-0xedd9c1)
                val shareButtonIcon2 = shareApiRequest.runningCalls as FontIcon?
                shareButtonIcon2!!.setText(getString(R.string.instagram_logo))
                shareButtonIcon2.setTextColor(-0xedd9c1)
                shareButtonIcon2.visibility = View.VISIBLE
                shareButtonIcon2.setTypeface(FontAwesomeStyle.FA_BRANDS)
                shareButton.background
                    .setColorFilter(PorterDuffColorFilter(-0x120d07, PorterDuff.Mode.SRC_ATOP))
            } else {
                shareButtonIcon.setText(getString(R.string.instagram_logo))
                shareButtonIcon.setTextColor(-0x1)
                shareButtonIcon.setTypeface(FontAwesomeStyle.FA_BRANDS)

                val instagramColor = -0xebab2
                shareButton.background
                    .setColorFilter(PorterDuffColorFilter(instagramColor, PorterDuff.Mode.SRC_ATOP))
                ViewStyler.applyRipple(
                    shareButton,
                    Int.MIN_VALUE,
                    instagramColor,
                    PorterDuff.Mode.SRC_ATOP
                )
            }

            val shareButtonLabel = shareApiRequest.extras as TextView?
            shareButtonLabel!!.visibility = View.GONE

            shareButton.setOnClickListener(
                ShareRequestClickListener(
                    this,
                    shareRequest,
                    6
                )
            )
        }

        // TikTok
        if ((shareRequest.currentUserShares?.find { share ->
                share.platform?.key == Platform.TIKTOK
            }.also({ share = it })) != null) {
            // Same as the other blocks, except that the icon in the started state is black, and
            // black is also the background color otherwise.
            shareApiRequest = inflateShareRow(row)
            val shouldShare =
                share!!.status == ShareStatus.INITIATED || share!!.status == ShareStatus.SHARED

            val shareButtonIcon = shareApiRequest.queue as FontIcon
            val shareButton = shareApiRequest.executor as RelativeLayout

            if (shouldShare) {
                shareButtonIcon.setText(getString(R.string.share))
                shareButtonIcon.setTextColor(-0xedd9c1)
                val shareButtonIcon2 = shareApiRequest.runningCalls as FontIcon?
                shareButtonIcon2!!.setText(getString(R.string.tiktok_logo))
                shareButtonIcon2.setTextColor(Color.BLACK)
                shareButtonIcon2.visibility = View.VISIBLE
                shareButtonIcon2.setTypeface(FontAwesomeStyle.FA_BRANDS)
                shareButton.background
                    .setColorFilter(PorterDuffColorFilter(-0x120d07, PorterDuff.Mode.SRC_ATOP))
            } else {
                shareButtonIcon.setText(getString(R.string.tiktok_logo))
                shareButtonIcon.setTextColor(-0x1)
                shareButtonIcon.setTypeface(FontAwesomeStyle.FA_BRANDS)

                shareButton.background
                    .setColorFilter(PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP))
                ViewStyler.applyRipple(
                    shareButton,
                    Int.MIN_VALUE,
                    Color.BLACK,
                    PorterDuff.Mode.SRC_ATOP
                )
            }

            val shareButtonLabel = shareApiRequest.extras as TextView?
            shareButtonLabel!!.visibility = View.GONE

            shareButton.setOnClickListener(
                ShareRequestClickListener(
                    this,
                    shareRequest,
                    7
                )
            )
        }

        // Replacing the children rather than appending keeps repeated calls, such as after a
        // refresh, from stacking old rows.
        layout.removeAllViews()
        layout.addView(row)

        // Hide the row if there are no shares
        if (shareRequest.currentUserShares == null || shareRequest.currentUserShares!!.isEmpty()) {
            binding!!.rowThreeLayout.visibility = View.GONE
        }

        // The additional-platforms share is not part of the brand row, so it gets its own row,
        // placed in rootLayout below.
        val otherShare = shareRequest.currentUserShares?.find { s ->
            s.platform?.key == Platform.ADDITIONAL_PLATFORMS
        }

        if (otherShare != null) {
            val otherrow = LinearLayout(this)
            otherrow.setOrientation(LinearLayout.HORIZONTAL)
            val lp1 = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                shareRequest.currentUserShares!!.size.toFloat()
            )
            otherrow.setLayoutParams(lp1)

            shareApiRequest = inflateShareRow(otherrow)

            // This requires additionalPlatforms to be non-null whenever an additional-platforms
            // share exists. An empty list has size 0, so it falls to the generic other-platforms
            // label.
            val indicatedOther = shareRequest.additionalPlatforms!!.size == 1
            val shareButtonLabelText: String?

            shareButtonLabelText = if (indicatedOther) {
                // For example, [DOWNLOAD_DEVICE] gives just that platform's pretty name, any other
                // single platform gives the share_with_platform text filled with its name, and two
                // or more platforms give other_platforms.
                when ((shareRequest.additionalPlatforms!![0])) {
                    AdditionalPlatform.DOWNLOAD_DEVICE ->
                        getString(shareRequest.additionalPlatforms!![0].prettyNameId)

                    else -> getString(
                        R.string.share_with_platform,
                        getString(shareRequest.additionalPlatforms!![0].prettyNameId)
                    )
                }
            } else {
                getString(R.string.other_platforms)
            }

            val shareButtonLabel = shareApiRequest.extras as TextView?
            shareButtonLabel!!.setText(shareButtonLabelText)
            shareButtonLabel.setTextColor(Color.BLACK)

            // Unlike the brand buttons, this button keeps the same light background and dark
            // ripple in both states; only the icon changes.
            val shouldShare =
                otherShare.status == ShareStatus.INITIATED || otherShare.status == ShareStatus.SHARED

            val shareButtonIcon = shareApiRequest.queue as FontIcon
            if (shouldShare) {
                shareButtonIcon.setText(getString(R.string.share))
            } else {
                // A LINK request gets the chain icon. Any other type, null included, gets the
                // camera icon turned by the angle stored in the integer resource.
                if (shareRequest.type == ShareRequestType.LINK) {
                    shareButtonIcon.setText(getString(R.string.icon_chain))
                } else {
                    shareButtonIcon.setText(getString(R.string.camera_icon))
                    shareButtonIcon.setRotation(
                        getResources().getInteger(R.integer.share_request_flip_icon)
                            .toFloat()
                    )
                }
            }

            shareButtonIcon.setTextColor(Color.BLACK)

            val shareButton = shareApiRequest.executor as RelativeLayout
            shareButton.background
                .setColorFilter(PorterDuffColorFilter(-0x120d07, PorterDuff.Mode.SRC_ATOP))
            ViewStyler.applyRipple(
                shareButton,
                0x1A000000,
                -0x120d07,
                PorterDuff.Mode.SRC_ATOP
            )

            shareButton.setOnClickListener(
                ShareRequestClickListener(
                    this,
                    shareRequest,
                    0
                )
            )

            // rootLayout is cleared and made visible only when an additional-platforms share
            // exists. Otherwise its current content and visibility stay as they are.
            binding!!.rootLayout.removeAllViews()
            binding!!.rootLayout.addView(otherrow)
            binding!!.rootLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Inflates one multi-state button and wraps it in a vertical cell with width 0 and weight 1,
     * so cells share the row equally. It adds the cell to row and returns the button's views
     * packed into an ApiRequest, whose fields addPlatformButtons casts back to RelativeLayout,
     * FontIcon and TextView.
     */
    fun inflateShareRow(row: LinearLayout): ApiRequest {
        // With a null parent, the layout params on the root of the XML are not applied; the outer
        // container below supplies the sizing instead.
        val view = layoutInflater.inflate(R.layout.multi_state_share_button, null, false)

        // Each required child is looked up in turn; missingId names the one that was not found
        var missingId = R.id.share_button_relative_layout
        // The children are looked up in a fixed order. The first one that is missing stops the
        // chain, and its id goes into the exception below.
        val shareButtonRelativeLayout = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) as RelativeLayout?
        if (shareButtonRelativeLayout != null) {
            missingId = R.id.share_icon1
            val shareIcon1 = ViewBindings.findChildViewById<FontIcon>(view, missingId) as FontIcon?
            if (shareIcon1 != null) {
                missingId = R.id.share_icon2
                val shareIcon2 = ViewBindings.findChildViewById<FontIcon>(view, missingId) as FontIcon?
                if (shareIcon2 != null) {
                    missingId = R.id.share_text
                    val shareText = ViewBindings.findChildViewById<TextView>(view, missingId) as TextView?
                    if (shareText != null) {
                        // The root of multi_state_share_button must be a LinearLayout, or this
                        // cast throws ClassCastException.
                        val shareButtonContainer = view as LinearLayout
                        val shareApiRequest = ApiRequest(
                            shareButtonContainer,
                            shareButtonRelativeLayout,
                            shareIcon1,
                            shareIcon2,
                            shareText
                        )

                        val outerContainer = LinearLayout(this)
                        outerContainer.setOrientation(LinearLayout.VERTICAL)
                        outerContainer.setLayoutParams(
                            LinearLayout.LayoutParams(
                                0,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                1.0f
                            )
                        )

                        outerContainer.addView(shareButtonContainer)
                        row.addView(outerContainer)

                        return shareApiRequest
                    }
                }
            }
        }
        // The message gives the resource name of the first child that was not found, such as the
        // entry name for share_icon2.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * selectedShare is set before the permission check, so it is already assigned even when the
     * flow stops to request permissions. A resumed call finds it again anyway.
     */
    fun shareToFacebook(shareRequest: ShareRequest) {
        // Grab what we want to share
        selectedShare = shareRequest.currentUserShares?.find { share ->
            share.platform?.key == Platform.FACEBOOK
        }

        // Check perms
        // Block the flow and then request permissions
        val storagePermissions =
            AppHelper.checkStoragePermissions(this, true)

        // checkStoragePermissions returns the permissions still missing. An empty result lets the
        // share go ahead right away.
        if (storagePermissions.size > 0) {
            // Set the pending request that will be resumed after the permissions dialog
            pendingRequest = shareRequest

            ActivityCompat.requestPermissions(
                this,
                storagePermissions.toTypedArray<String>(),
                159
            )
            // Break out and handle the permission result in handlePermissionResult
            Logger.log(TAG, "Blocking the user, they don't have storage permissions")
            return
        }

        val us = UnUnifiedShare()

        // Build a UnUnifiedShare Content object
        // Share values
        us.shareId = selectedShare?.id?.toLong() ?: 0L
        us.message = selectedShare?.message

        // Attachment values
        us.imageUrl = shareRequest.attachmentThumbnailUrl
        // IMAGE and VIDEO map directly, while LINK and a null type both become LINK.
        us.shareType = when (shareRequest.type) {
            ShareRequestType.IMAGE -> ShareContent.Type.IMAGE
            ShareRequestType.VIDEO -> ShareContent.Type.VIDEO
            else -> ShareContent.Type.LINK
        }
        // Unlike the other share methods, Facebook reads the company with !!, so a request without
        // a company throws here.
        us.viewUrl = shareRequest.attachmentUrl

        // Share request values
        us.companyName = shareRequest.company!!.name

        us.platform = Platform.FACEBOOK
        us.inboxText = getString(R.string.share_request_share_to_fb_inbox)
        // ShareDialogCallback gets this request and the argument 1, whereas the Twitter path
        // passes 0.
        val facebookShare = FacebookShare(
            this, us,
            ShareDialogCallback(this, shareRequest, 1)
        )
        facebookShare.startShare()
    }

    fun shareToTwitter(shareRequest: ShareRequest) {
        // Grab what we want to share
        selectedShare = shareRequest.currentUserShares?.find { share ->
            share.platform?.key == Platform.TWITTER
        }

        // Check perms
        // Block the flow and then request permissions
        val storagePermissions =
            AppHelper.checkStoragePermissions(this, true)

        if (storagePermissions.size > 0) {
            // Set the pending request that will be resumed after the permissions dialog
            pendingRequest = shareRequest

            ActivityCompat.requestPermissions(
                this,
                storagePermissions.toTypedArray<String>(),
                161
            )
            // Break out and handle the permission result in handlePermissionResult
            Logger.log(TAG, "Blocking the user, they don't have storage permissions")
            return
        }

        val us = UnUnifiedShare()

        // Build a UnUnifiedShare Content object
        // Share values
        us.shareId = selectedShare?.id?.toLong() ?: 0L
        us.message = selectedShare?.message

        // Attachment values
        us.imageUrl = shareRequest.attachmentThumbnailUrl
        // This when is exhaustive, with null mapped to IMAGE. In the Facebook and
        // additional-platforms methods, null becomes LINK instead.
        us.shareType = when (shareRequest.type) {
            ShareRequestType.IMAGE -> ShareContent.Type.IMAGE
            ShareRequestType.VIDEO -> ShareContent.Type.VIDEO
            ShareRequestType.LINK -> ShareContent.Type.LINK
            null -> ShareContent.Type.IMAGE
        }
        us.viewUrl = shareRequest.attachmentUrl

        // Share request values
        if (shareRequest.company != null) {
            // Both the name and the id of the company are copied only when a company is present.
            // Otherwise they stay at the defaults of UnUnifiedShare.
            us.companyName = shareRequest.company!!.name

            // Company
            us.companyId = shareRequest.company!!.id
        }

        us.platform = Platform.TWITTER
        // Twitter is the only path that sets twitterFlow, always to TWEET.
        us.twitterFlow = TwitterFlow.TWEET
        us.inboxText = getString(R.string.share_request_share_to_fb_inbox)
        val twitterShare = TwitterShare(
            this, us,
            ShareDialogCallback(this, shareRequest, 0)
        )
        twitterShare.startShare()
    }

    fun shareToInstagram(shareRequest: ShareRequest) {
        // Grab what we want to share
        val s = Ref.ObjectRef<Share?>()
        // The share goes into a mutable Ref.ObjectRef holder instead of selectedShare. The same
        // holder is passed to ShareConfirmListener below.
        s.element =
            shareRequest.currentUserShares?.find { share -> share.platform?.key == Platform.INSTAGRAM }

        // Check perms
        // Block the flow and then request permissions
        val storagePermissions =
            AppHelper.checkStoragePermissions(this, true)

        if (storagePermissions.size > 0) {
            // Set the pending request that will be resumed after the permissions dialog
            pendingRequest = shareRequest

            ActivityCompat.requestPermissions(
                this,
                storagePermissions.toTypedArray<String>(),
                155
            )
            // Break out and handle the permission result in handlePermissionResult
            Logger.log(TAG, "Blocking the user, they don't have storage permissions")
            return
        }

        val us = UnUnifiedShare()

        // Build a UnUnifiedShare Content object
        // Share values
        us.shareId = s.element?.id?.toLong() ?: 0L
        us.message = s.element?.message

        // Attachment values
        us.imageUrl = shareRequest.attachmentThumbnailUrl
        // Only IMAGE maps to IMAGE; LINK and a null type both become VIDEO here.
        us.shareType =
            if (shareRequest.type == ShareRequestType.IMAGE) ShareContent.Type.IMAGE else ShareContent.Type.VIDEO
        us.viewUrl = shareRequest.attachmentUrl

        // Share request values
        if (shareRequest.company != null) {
            us.companyName = shareRequest.company?.name
            us.companyId = shareRequest.company?.id
        }

        us.platform = Platform.INSTAGRAM
        us.inboxText = getString(R.string.share_request_share_to_fb_inbox)
        // ShareConfirmListener gets the share holder, this activity, the request and 0. The TikTok
        // paths pass 1 and 2.
        val instagramShare = InstagramShare(
            this, us,
            ShareConfirmListener(s, this, shareRequest, 0)
        )
        instagramShare.startShare()
    }

    fun shareToTikTok(shareRequest: ShareRequest) {
        // Companies with the TIKTOK_LINKOUT feature use TikTokLinkoutShare, and all others use
        // TikTokShareController. Both branches build the same content and ask for permissions with
        // the same code, 163. A resumed call therefore checks the feature again before choosing a
        // branch.
        if (Company.hasCompanyFeature(
                shareRequest.company,
                CompanyFeature.TIKTOK_LINKOUT
            )
        ) {
            // Grab what we want to share
            val s = Ref.ObjectRef<Share?>()
            s.element =
                shareRequest.currentUserShares?.find { share -> share.platform?.key == Platform.TIKTOK }

            // Check perms
            // Block the flow and then request permissions
            val storagePermissions =
                AppHelper.checkStoragePermissions(this, true)

            if (storagePermissions.size > 0) {
                // Set the pending request that will be resumed after the permissions dialog
                pendingRequest = shareRequest

                ActivityCompat.requestPermissions(
                    this,
                    storagePermissions.toTypedArray<String>(),
                    163
                )
                // Break out and handle the permission result in handlePermissionResult
                Logger.log(TAG, "Blocking the user, they don't have storage permissions")
                return
            }

            val us = UnUnifiedShare()

            // Build a UnUnifiedShare Content object
            // Share values
            us.shareId = s.element?.id?.toLong() ?: 0L
            us.message = s.element?.message

            // Attachment values
            us.imageUrl = shareRequest.attachmentThumbnailUrl
            us.shareType =
                if (shareRequest.type == ShareRequestType.IMAGE) ShareContent.Type.IMAGE else ShareContent.Type.VIDEO
            us.viewUrl = shareRequest.attachmentUrl

            // Share request values
            if (shareRequest.company != null) {
                us.companyName = shareRequest.company?.name
                us.companyId = shareRequest.company?.id
            }

            us.platform = Platform.TIKTOK
            us.inboxText = getString(R.string.share_request_share_to_fb_inbox)
            // Link-out branch: the listener gets argument 1.
            val tiktokShare = TikTokLinkoutShare(
                this, us,
                ShareConfirmListener(s, this,
                    shareRequest,
                    1
                )
            )
            tiktokShare.startShare()
        } else {
            // Grab what we want to share
            val s = Ref.ObjectRef<Share?>()
            s.element =
                shareRequest.currentUserShares?.find { share -> share.platform?.key == Platform.TIKTOK }

            // Check perms
            // Block the flow and then request permissions
            val storagePermissions =
                AppHelper.checkStoragePermissions(this, true)

            if (storagePermissions.size > 0) {
                // Set the pending request that will be resumed after the permissions dialog
                pendingRequest = shareRequest

                ActivityCompat.requestPermissions(
                    this,
                    storagePermissions.toTypedArray<String>(),
                    163
                )
                // Break out and handle the permission result in handlePermissionResult
                Logger.log(TAG, "Blocking the user, they don't have storage permissions")
                return
            }

            val us = UnUnifiedShare()

            // Build a UnUnifiedShare Content object
            // Share values
            us.shareId = s.element?.id?.toLong() ?: 0L
            us.message = s.element?.message

            // Attachment values
            us.imageUrl = shareRequest.attachmentThumbnailUrl
            us.shareType =
                if (shareRequest.type == ShareRequestType.IMAGE) ShareContent.Type.IMAGE else ShareContent.Type.VIDEO
            us.viewUrl = shareRequest.attachmentUrl

            // Share request values
            if (shareRequest.company != null) {
                us.companyName = shareRequest.company?.name
                us.companyId = shareRequest.company?.id
            }

            us.platform = Platform.TIKTOK
            us.inboxText = getString(R.string.share_request_share_to_fb_inbox)
            // Controller branch: the listener gets argument 2. Everything above it in this branch
            // matches the link-out branch.
            val tiktokShare = TikTokShareController(
                this, us,
                ShareConfirmListener(s, this,
                    shareRequest,
                    2
                )
            )
            tiktokShare.startShare()
        }
    }

    /**
     * Content is built as in the Facebook path (LINK for a null type, an optional company), plus
     * the list of additional platforms. No callback is passed to AdditionalPlatformsShare.
     */
    fun shareToAdditionalPlatforms(shareRequest: ShareRequest) {
        // Grab what we want to share
        selectedShare = shareRequest.currentUserShares?.find { share ->
            share.platform?.key == Platform.ADDITIONAL_PLATFORMS
        }

        // Check perms
        // Block the flow and then request permissions
        val storagePermissions =
            AppHelper.checkStoragePermissions(this, true)
        if (storagePermissions.size > 0) {
            // Set the pending request that will be resumed after the permissions dialog
            pendingRequest = shareRequest

            ActivityCompat.requestPermissions(
                this,
                storagePermissions.toTypedArray<String>(),
                160
            )
            // Break out and handle the permission result in handlePermissionResult
            Logger.log(TAG, "Blocking the user, they dont have storage permissions")
            return
        }

        val us = UnUnifiedShare()

        // Build a UnUnifiedShare Content object
        // Share values
        us.shareId = selectedShare?.id?.toLong() ?: 0L
        us.message = selectedShare?.message

        // Attachment values
        us.imageUrl = shareRequest.attachmentThumbnailUrl
        us.shareType = when (shareRequest.type) {
            ShareRequestType.IMAGE -> ShareContent.Type.IMAGE
            ShareRequestType.VIDEO -> ShareContent.Type.VIDEO
            else -> ShareContent.Type.LINK
        }
        us.viewUrl = shareRequest.attachmentUrl

        // Share request values
        if (shareRequest.company != null) {
            us.companyName = shareRequest.company!!.name
            us.companyId = shareRequest.company!!.id
        }

        us.platform = Platform.ADDITIONAL_PLATFORMS
        // The whole list is passed on, so the share object sees every platform the request allows
        // and not only the first.
        us.additionalPlatforms = shareRequest.additionalPlatforms
        us.inboxText = getString(R.string.share_request_share_to_fb_inbox)

        val additionalPlatformShare = AdditionalPlatformsShare(this, us)
        additionalPlatformShare.startShare()

        // The nag is requested right after startShare returns and does not wait for any share
        // result. This is the only shareTo* method that shows it directly.
        NotificationNagHelper(this).showNag(NotificationNag.Type.SHARE_REQUEST)
    }

    /**
     * Builds a GraphQL request for SHARE_REQUEST with the current shareId, serializes it with Gson
     * and sends it through ApiRequest. The response goes to ShareRequestPassHandler, which is told
     * whether this is a refresh.
     */
    fun loadShareRequest(isRefresh: Boolean) {
        // Get request
        val gqlRequest = GqlRequest(this@ShareRequestDetailActivity, ApiEndpoint.SHARE_REQUEST)
        gqlRequest.addVariable("id", "" + shareId)

        // A refresh shows the small progress bar inside the item, and the first load shows the
        // shimmer placeholder.
        val progress = if (isRefresh) binding.itemData.progressBar else binding.shimmerView

        // Send request
        val request = ApiRequest(this)
        request.setRequestJson2(Gson().toJson(gqlRequest))
        request.callEndpoint(
            ApiEndpoint.SHARE_REQUEST, progress,
            ShareRequestPassHandler(this, isRefresh)
        )
    }

    /**
     * Shows the notification nag only when every current share is SHARED, or INITIATED and not an
     * additional-platforms share with more than one platform. Otherwise the dismiss callback runs
     * first and the request reloads as a refresh, with no nag.
     */
    fun checkShareCompletion(
        request: ShareRequest,
        onDismissListener: SimpleCallback
    ) {
        // Show the nag only when every share is shared or initiated
        var shouldDisplay = true
        // currentUserShares must be non-null, and every share must have a platform, because both
        // are read with !!.
        for (sh in request.currentUserShares!!) {
            val platform = sh.platform!!.key
            val status = sh.status
            // For example, [Facebook SHARED, Twitter INITIATED] keeps shouldDisplay true.
            // [Facebook SHARED, Instagram with any other status, null included] makes it false at
            // the Instagram share.
            if (status === ShareStatus.SHARED) {
                // This is an active share which was shared
                continue
            } else if (status !== ShareStatus.INITIATED) {
                // An initiated additional-platforms share counts as complete only when the request
                // lists at most one additional platform. With two or more, or with a null list,
                // the next branch decides the result.
                shouldDisplay = false
                break
            } else if (platform === Platform.ADDITIONAL_PLATFORMS &&
                request.additionalPlatforms != null &&
                request.additionalPlatforms!!.size > 1
            ) {
                // This is other and there are more than 1 unknown other platforms
                shouldDisplay = false
                break
            }
        }

        // The loop stops at the first share that blocks the nag, so the order of the shares does
        // not change the result, only how many are checked.
        if (shouldDisplay) {
            // This ItemBinding is the fully qualified app.binding class, not the imported
            // app.ui.bindings one. It carries 21, this activity and the dismiss listener to the
            // nag helper.
            NotificationNagHelper(this).showNagIfNeeded(
                NotificationNag.Type.SHARE_REQUEST,
                app.binding.ItemBinding(
                    21,
                    this, onDismissListener
                )
            )
        } else {
            // The listener runs before the reload starts, and the reload uses the refresh progress
            // bar instead of the shimmer.
            onDismissListener.execute()
            loadShareRequest(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed()
        }

        // Every menu item is reported as handled, but only the home item acts, by going back.
        return true
    }

    protected override fun onPause() {
        super.onPause()
        Logger.log(TAG, "# in ShareRequestDetailActivity.onPause")
    }

    protected override fun onResume() {
        super.onResume()
        Logger.log(TAG, "# in ShareRequestDetailActivity.onResume")
    }

    companion object {
        /**
         * 0 is both the default passed to getLongExtra and the value that onCreate treats as no id
         * given.
         */
        const val UNSET: Int = 0
    }
}
