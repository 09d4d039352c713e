/*
 * Loads one approval by the id passed in the launching intent, shows its media or share request
 * details, and lets the current user see or act on their approval status. onCreate reads the id
 * and calls loadApproval. Its callback stores the reply in the companion's shared approval field,
 * then calls showApprovalDetails and trackEvent, which both read that field and the companion's
 * requestId and requestType. On the first view of an approval, tracked by a per-request user
 * preference, the callback also shows a one-off note dialog and saves the preference so the note
 * is not shown again.
 */
package com.lornera.greenfly.view.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.ApprovalResponse
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.model.Company
import com.lornera.greenfly.model.UserPreference
import com.lornera.greenfly.model.graphql.Approval
import com.lornera.greenfly.model.graphql.ApprovalComment
import com.lornera.greenfly.model.graphql.Approver
import com.lornera.greenfly.model.graphql.enums.ApprovalStatus
import com.lornera.greenfly.model.graphql.enums.AttachmentType
import com.lornera.greenfly.model.graphql.enums.Platform
import com.lornera.greenfly.view.custom.GFShimmer
import core.common.tools.logging.Logger
import analytics.AppController
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ElementCallback
import app.ui.handlers.ReskinBaseActivity
import app.session.GlobalData
import com.lornera.elementlib.domain.ElementParserBean
import styling.ViewStyleHelper
import media.ImageClickListener
import listeners.SectionClickListener
import listeners.PreferenceSaveListener

/**
 * The approval and the request id and type taken from it live in the companion object, so they are
 * shared by every instance and outlive any one activity.
 */
class ApprovalDetailActivity : ReskinBaseActivity() {
    /**
     * Used as the logging tag for every Logger call in this class.
     */
    override val tag = "ApprovalDetailActivity"
    var pendingRefresh = false

    /**
     * Show the details of the loaded approval
     */
    fun showApprovalDetails() {
        // First do a check to make sure either share or media request are not null
        if (approval.mediaRequest == null && approval.shareRequest == null) {
            // Without either request there is nothing to show, so the approval is handled the same
            // way as one the server no longer returns.
            Logger.log(tag, "Warning, no media or share request for approval id " + approval.id)
            showDeletedDialog()
            // Returning here skips the final step that makes the detail container visible.
            return
        }
        // company and contributors are filled from whichever request is present; when both are
        // present the media request wins because it is checked first.
        val company = Company()
        val contributors: MutableList<String> = ArrayList()
        // Null approver or comment collections count as zero, so the titles below always get a
        // number.
        val totalApprovers: Int = if (approval.approvers != null) approval.approvers!!.size else 0
        val totalComments: Int =
            if (approval.comments != null) approval.comments!!.total else 0
        // These stay null when the chosen request lacks the field, and each null value hides or
        // skips the matching view further down.
        var requestInstructions: String? = null
        var requestTips: String? = null
        var requestImage: String? = null
        var attachmentUrl: String? = null
        var attachmentType: AttachmentType? = null
        if (approval.mediaRequest != null) {
            // requestId and requestType are companion fields read by trackEvent, so they must be
            // set before loadApproval's callback calls trackEvent.
            requestId = approval.mediaRequest!!.id
            requestType = "Media"
            company.name = approval.mediaRequest!!.company?.name
            company.logo = approval.mediaRequest!!.company?.logoUrl
            requestImage = approval.mediaRequest!!.attachmentThumbnailUrl
            // For media requests the request content becomes the shown instructions and the
            // request instructions become the tips. The share branch sets no tips, so the tips
            // area is always hidden for share requests.
            requestInstructions = approval.mediaRequest!!.content
            requestTips = approval.mediaRequest!!.instructions
            if (approval.mediaRequest!!.contributors != null) {
                for (contrib in approval.mediaRequest!!.contributors!!) {
                    contributors.add(contrib.name!!)
                }
            }
            attachmentType = approval.mediaRequest!!.attachmentType
            attachmentUrl = approval.mediaRequest!!.attachmentUrl
        } else if (approval.shareRequest != null) {
            requestId = approval.shareRequest!!.id
            requestType = "Share"
            company.name = approval.shareRequest!!.company?.name
            company.logo = approval.shareRequest!!.company?.logoUrl
            requestImage = approval.shareRequest!!.attachmentThumbnailUrl
            requestInstructions = approval.shareRequest!!.instructions
            if (approval.shareRequest!!.contributors != null) {
                for (contrib in approval.shareRequest!!.contributors!!) {
                    contributors.add(contrib.name!!)
                }
            }
            attachmentType = approval.shareRequest!!.attachmentType
            attachmentUrl = approval.shareRequest!!.attachmentUrl

            // deal with script suggestions
            if (approval.shareRequest!!.platforms != null) {
                for (detail in approval.shareRequest!!.platforms!!) {
                    // Platforms without a branch here are skipped. The shares section below is
                    // still shown whenever the platforms list is non-null, even if that list is
                    // empty.
                    when (detail.platform) {
                        Platform.FACEBOOK -> {
                            if (detail.message == null || detail.message.isEmpty()) {
                                (findViewById<View>(R.id.facebookSuggText) as ImageView).visibility = View.GONE
                            }
                            (findViewById<View>(R.id.facebookHolder) as RelativeLayout).visibility = View.VISIBLE
                        }

                        Platform.TWITTER -> {
                            if (detail.message == null || detail.message.isEmpty()) {
                                (findViewById<View>(R.id.twitterSuggText) as ImageView).visibility = View.GONE
                            }
                            (findViewById<View>(R.id.twitterHolder) as RelativeLayout).visibility = View.VISIBLE
                        }

                        Platform.INSTAGRAM -> {
                            if (detail.message == null || detail.message.isEmpty()) {
                                (findViewById<View>(R.id.instagramSuggText) as ImageView).visibility = View.GONE
                            }
                            (findViewById<View>(R.id.instagramHolder) as RelativeLayout).visibility = View.VISIBLE
                        }

                        Platform.ADDITIONAL_PLATFORMS -> {
                            if (detail.message == null || detail.message.isEmpty()) {
                                (findViewById<View>(R.id.additionalPlatformsSuggText) as ImageView).visibility = View.GONE
                            }
                            (findViewById<View>(R.id.additionalPlatformsHolder) as RelativeLayout).visibility =
                                View.VISIBLE
                        }

                        else -> {}
                    }
                }
                (findViewById<View>(R.id.sharesHolder) as RelativeLayout).visibility = View.VISIBLE
                // Every clickable section holder in this method gets the same selectable
                // background arguments.
                ViewStyleHelper.setSelectableBackground(
                    findViewById<View>(R.id.sharesHolder) as RelativeLayout, 218103808, -1
                )
                (findViewById<View>(R.id.sharesHolder) as RelativeLayout).setOnClickListener(
                    SectionClickListener(
                        this,
                        0
                    )
                )
            }
        }
        (findViewById<View>(R.id.companyIcon) as SimpleDraweeView).setImageURI(company.logo)
        (findViewById<View>(R.id.companyTitle) as TextView).text = getString(
            R.string.approval_detail_activity_sent_by, company.name
        )
        // The image holder and its click handler, built from the attachment type and URL, are set
        // up only when a thumbnail URL exists.
        if (requestImage != null) {
            (findViewById<View>(R.id.requestImage) as SimpleDraweeView).setImageURI(requestImage)
            (findViewById<View>(R.id.requestImageHolder) as RelativeLayout).visibility = View.VISIBLE
            (findViewById<View>(R.id.requestImageHolder) as RelativeLayout).setOnClickListener(
                ImageClickListener(
                    this, attachmentType, attachmentUrl
                )
            )
        }
        // With no instructions, the view keeps whatever text the layout or an earlier render gave
        // it.
        if (requestInstructions != null) {
            (findViewById<View>(R.id.requestInstructions) as TextView).text = requestInstructions
        }
        // The divider and the tips text are hidden together, so no empty tips block remains.
        if (requestTips == null) {
            findViewById<View>(R.id.requestLine).visibility = View.GONE
            (findViewById<View>(R.id.requestTips) as TextView).visibility = View.GONE
        } else {
            (findViewById<View>(R.id.requestTips) as TextView).text = requestTips
        }
        if (contributors.isEmpty()) {
            (findViewById<View>(R.id.contributorsIcon) as ImageView).setBackgroundResource(R.drawable.ic_no_contribs_grey)
            (findViewById<View>(R.id.contributorsTitle) as TextView).text = getString(R.string.approval_detail_activity_no_contributors)
        } else {
            // Only the first contributor is named. For example, contributors A, B and C give the
            // "other contributors" string with A and the count 2, while exactly two give the
            // singular string with just the first name.
            var firstName = contributors.first()
            (findViewById<View>(R.id.contributorsTitle) as TextView).text = when (contributors.size) {
                1 -> {
                    firstName
                }

                2 -> {
                    getString(R.string.approval_detail_activity_other_contributor, firstName)
                }

                else -> {
                    getString(R.string.approval_detail_activity_other_contributors, firstName, contributors.size - 1)
                }
            }

        }
        // The contributors, properties, approvers and comments sections are made clickable
        // whatever their counts, each with its own SectionClickListener code.
        ViewStyleHelper.setSelectableBackground(
            findViewById<View>(R.id.contributorsHolder) as RelativeLayout, 218103808, -1
        )
        (findViewById<View>(R.id.contributorsHolder) as RelativeLayout).setOnClickListener(
            SectionClickListener(
                this,
                4
            )
        )
        ViewStyleHelper.setSelectableBackground(
            findViewById<View>(R.id.propertiesHolder) as RelativeLayout, 218103808, -1
        )
        (findViewById<View>(R.id.propertiesHolder) as RelativeLayout).setOnClickListener(
            SectionClickListener(
                this,
                2
            )
        )
        (findViewById<View>(R.id.approversTitle) as TextView).text =
            getString(R.string.approval_details_activity_approvers_count, totalApprovers)
        ViewStyleHelper.setSelectableBackground(
            findViewById<View>(R.id.approversHolder) as RelativeLayout, 218103808, -1
        )
        (findViewById<View>(R.id.approversHolder) as RelativeLayout).setOnClickListener(
            SectionClickListener(
                this,
                1
            )
        )
        (findViewById<View>(R.id.commentsTitle) as TextView).text =
            getString(R.string.approval_details_activity_comment_activity_count, totalComments)
        ViewStyleHelper.setSelectableBackground(
            findViewById<View>(R.id.commentsHolder) as RelativeLayout, 218103808, -1
        )
        (findViewById<View>(R.id.commentsHolder) as RelativeLayout).setOnClickListener(
            SectionClickListener(
                this,
                3
            )
        )
        // All four status areas are hidden first, so a repeat call such as the one from
        // onActivityResult never leaves an area from an earlier render showing beside the new one.
        findViewById<View>(R.id.approveButtonsHolder).visibility = View.GONE
        (findViewById<View>(R.id.approvedButtonHolder) as RelativeLayout).visibility =
            View.GONE
        (findViewById<View>(R.id.declinedButtonHolder) as RelativeLayout).visibility =
            View.GONE
        (findViewById<View>(R.id.lapsedButtonHolder) as RelativeLayout).visibility =
            View.GONE

        // check if the current user has already approved or declined this request
        val currentApprover: Approver? = findCurrentApprover(this)
        // A user who is not among the approvers sees no status area and no buttons.
        if (currentApprover != null) {
            // A lapsed approval shows only the lapsed area, whatever status the current approver
            // has.
            if (approval.lapsed) {
                (findViewById<View>(R.id.lapsedButtonHolder) as RelativeLayout).visibility =
                    View.VISIBLE
            } else {
                when (currentApprover.status) {
                    ApprovalStatus.APPROVED -> (findViewById<View>(R.id.approvedButtonHolder) as RelativeLayout).visibility =
                        View.VISIBLE

                    // A declined approver gets a control to change the decision, wired to section
                    // code 5 and given its own tint.
                    ApprovalStatus.REJECTED -> {
                        (findViewById<View>(R.id.declinedButtonHolder) as RelativeLayout).visibility =
                            View.VISIBLE
                        (findViewById<View>(R.id.declinedChangeButton) as TextView).setOnClickListener(
                            SectionClickListener(this, 5)
                        )
                        ViewStyleHelper.tintBackground(
                            findViewById<View>(R.id.declinedChangeButton) as TextView, -2806481, PorterDuff.Mode.SRC_ATOP
                        )
                    }

                    // Only an approver still in the ACTIVE state gets the approve and decline
                    // buttons; any other status shows nothing here.
                    ApprovalStatus.ACTIVE -> showApproveButtons()
                    else -> {}
                }
            }
        }
        // The whole detail container is revealed last, after every section has been filled.
        findViewById<View>(R.id.approvalDetailHolder).visibility = View.VISIBLE
    }

    /**
     * Shows the approve and decline pair for an approver who has not decided yet. It attaches
     * section codes 6 and 7 and tints each button.
     */
    fun showApproveButtons() {
        findViewById<View>(R.id.approveButtonsHolder).visibility = View.VISIBLE
        (findViewById<View>(R.id.approveButton) as TextView).setOnClickListener(
            SectionClickListener(
                this,
                6
            )
        )
        ViewStyleHelper.tintBackground(
            findViewById<View>(R.id.approveButton) as TextView, -14242731, PorterDuff.Mode.SRC_ATOP
        )
        (findViewById<View>(R.id.dontApproveButton) as TextView).setOnClickListener(
            SectionClickListener(
                this,
                7
            )
        )
        ViewStyleHelper.tintBackground(
            findViewById<View>(R.id.dontApproveButton) as TextView, -12695728, PorterDuff.Mode.SRC_ATOP
        )
    }

    /**
     * Fetches the approval with the given id through the APPROVAL endpoint and handles the reply
     * in the callback below; the given view is passed on to callEndpoint.
     */
    fun loadApproval(id: String, view: View) {
        // The preference key comes from the id passed in here and is sent with the query, so the
        // reply can include the stored first-view preference.
        val preferenceKey: String = UserPreference.getRequestApprovalKey(id)

        // The same query type is used both in the request body and in the callEndpoint call.
        val queryType = ApiEndpoint.APPROVAL
        val gqlRequest = GqlRequest(this@ApprovalDetailActivity, queryType)
        gqlRequest.addVariable("id", id)
        gqlRequest.addVariable("userPreferenceKey", preferenceKey)

        val service = ApiRequest(this@ApprovalDetailActivity)
        service.setRequestJson2(Gson().toJson(gqlRequest))
        service.callEndpoint(
                queryType,
                view,
                object : ElementCallback() {
                    override fun pass(parserObject: ElementParserBean) {
                        // The cast assumes the endpoint delivers an ApprovalResponse for APPROVAL
                        // queries.
                        val response = parserObject as ApprovalResponse
                        val data = response.data
                        if (data.approval != null) {
                            // The companion field must be assigned first, since
                            // showApprovalDetails, trackEvent and findCurrentApprover all read it.
                            approval = data.approval!!
                            if (pendingRefresh) {
                                pendingRefresh = false
                            }
                            // showApprovalDetails runs before trackEvent so the event carries the
                            // requestId and requestType it sets. If it returns early because
                            // neither request exists, the event carries earlier values, or the
                            // text "null" when none were ever set.
                            showApprovalDetails()
                            trackEvent("Expert: Approval Details")

                            // then if this is first load, show the FTUE
                            if (data.userPreference != null) {
                                // The first-view note is shown only when the reply includes a
                                // stored preference and that preference is not yet marked as
                                // viewed.
                                val userPreference: UserPreference = UserPreference.fromString(data.userPreference!!)
                                // This local shadows the companion requestId; it holds the
                                // approval id, which builds the preference key written below.
                                var requestId = approval.id
                                if (!userPreference.isViewed) {
                                    var comment: ApprovalComment? = null

                                    Logger.log(tag, "Going to show FTUE")
                                    // Reads the first comment on first view. If there is none,
                                    // the note is shown without a comment.
                                    comment = approval.comments?.items?.firstOrNull()
                                    // The note dialog has no title and a transparent window
                                    // background. It cannot be cancelled, so only its close button
                                    // dismisses it.
                                    val dialog = Dialog(this@ApprovalDetailActivity)
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                    dialog.setContentView(R.layout.dialog_approval_ftue)
                                    dialog.setCancelable(false)
                                    (dialog.findViewById<View>(R.id.photo) as SimpleDraweeView).setImageURI(comment?.contact?.photo)
                                    (dialog.findViewById<View>(R.id.name) as TextView).text = comment?.contact?.name
                                    (dialog.findViewById<View>(R.id.message) as TextView).text = comment?.comment
                                    val closeButton = dialog.findViewById<TextView>(R.id.close)
                                    closeButton.setOnClickListener {
                                        dialog.dismiss()
                                        trackEvent("Expert: Approval Details - FTUE Note - Got It")
                                    }
                                    closeButton.setOnTouchListener(
                                        ViewStyleHelper.TouchHighlightListener(
                                            -2132614430,
                                            -1
                                        )
                                    )
                                    dialog.show()

                                    // The preference is marked viewed and saved right after the
                                    // dialog is shown, without waiting for the user to close it.
                                    userPreference.isViewed = true

                                    val preferenceKey: String =
                                        UserPreference.getRequestApprovalKey(
                                            requestId
                                        )
                                    // The updated preference is serialised to JSON and sent as the
                                    // value for this key through SET_USER_PREFERENCE_KEY; no view
                                    // is passed to callEndpoint for this call.
                                    val preferenceValue: String = Gson().toJson(userPreference)

                                    val preferenceQueryType = ApiEndpoint.SET_USER_PREFERENCE_KEY
                                    val gqlRequest =
                                        GqlRequest(
                                            this@ApprovalDetailActivity,
                                            preferenceQueryType
                                        )
                                    gqlRequest.addVariable("key", preferenceKey)
                                    gqlRequest.addVariable("value", preferenceValue)

                                    val preferenceService = ApiRequest(this@ApprovalDetailActivity)
                                    preferenceService.setRequestJson2(Gson().toJson(gqlRequest))
                                    // PreferenceSaveListener receives the key and value, so the
                                    // save response is handled there and not in this activity.
                                    preferenceService.callEndpoint(
                                            preferenceQueryType,
                                            null,
                                            PreferenceSaveListener(
                                                this@ApprovalDetailActivity,
                                                preferenceKey,
                                                preferenceValue
                                            )
                                        )
                                }
                            }
                        } else {
                            // A reply without an approval shows the same deleted dialog used when
                            // the approval has no request.
                            showDeletedDialog()
                        }
                        return
                    }
                })
    }

    /**
     * Tells the user the approval is gone. Its button finishes the activity, while cancelling the
     * dialog only closes it and leaves the activity open.
     */
    fun showDeletedDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setCancelable(true)
        dialogBuilder.setTitle(R.string.approval_detail_activity_deleted_title)
            .setMessage(R.string.approval_detail_activity_deleted_text)
            .setPositiveButton(
                R.string.approval_detail_activity_close_label,
                DialogInterface.OnClickListener { dialog, which -> finish() })
        val dialog = dialogBuilder.create()
        dialog.show()
    }

    /**
     * Method called when some activity accessed from this one sends back a result
     * @param requestCode Code of request sent.
     * @param resultCode Either success or fail.
     * @param data Any data associated with the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Logger.log(
            tag,
            "in onActivityResult requestCode=$requestCode, resultCode=$resultCode"
        )

        // check if we deleted a contributor
        if (requestCode == 1414) {
            // Only a result with code 1414 whose data carries removedContributor set to true
            // triggers a re-render; any other combination is just logged.
            if (data != null && data.hasExtra("removedContributor")) {
                val removed = data.getBooleanExtra("removedContributor", false)
                Logger.log(tag, "hasExtra removedContributor=$removed")
                if (removed) {
                    // The re-render reuses the stored approval object as it is; no new request is
                    // made to the server.
                    showApprovalDetails()
                }
            }
        }
    }

    /**
     * Home navigates back through the dispatcher. Every item, including unhandled ones, is
     * reported as consumed by returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.log(tag, "Starting ApprovalDetailActivity")
        setContentView(R.layout.activity_approval_detail)
        setToolbarTitle(getString(R.string.approve_details_activity_details))

        // Get the approval id and validate
        var approvalId: String? = null
        val extras = intent.extras
        if (extras != null) {
            // getString with a null default yields null for a missing extra, which the check below
            // treats as an error.
            approvalId = extras.getString("approvalId", null)
        }
        if (approvalId == null) {
            Logger.log(tag, "Error no approvalId passed in")
            // Finishing here means loadApproval never runs, so this instance never sets the
            // companion approval.
            finish()
            return
        }

        // load the requested approval
        loadApproval(approvalId!!, findViewById<View>(R.id.gfShimmer) as GFShimmer)
    }

    /**
     * Method called on a view tap.
     * @param view The view tapped.
     */
    override fun onClick(view: View) {
        val viewId = view.id
    }

    companion object {
        /**
         * Reading this before loadApproval's callback has stored an approval throws
         * UninitializedPropertyAccessException, so trackEvent, findCurrentApprover and
         * showApprovalDetails all depend on that order.
         */
        lateinit var approval: Approval
        var requestId: String? = null
        var requestType: String? = null

        /**
         * Compares the signed-in contact id from GlobalData, as text, with each approver's user
         * id. For example, contact id 42 matches a user id of "42", and an approver with no user
         * never matches.
         */
        fun findCurrentApprover(context: Context): Approver? {
            // check if the current user has already approved or declined this request
            val currentUserId: Int = GlobalData.getInstance(context).getContactId()
            var currentApprover: Approver? = null
            // A null approvers list is treated as empty, as showApprovalDetails does when it
            // counts approvers. If several entries match, the last one wins because the loop never
            // breaks.
            for (curApprover in approval.approvers.orEmpty()) {
                if (curApprover.user?.id == "" + currentUserId) {
                    currentApprover = curApprover
                }
            }
            return currentApprover
        }

        /**
         * Sends an analytics event tagged with the approval id and the request id and type. A null
         * request value is sent as the text "null" because of the string concatenation.
         */
        fun trackEvent(event: String?) {
            val propertyMap: MutableMap<String, String> = LinkedHashMap()
            // The cast assumes approval.id holds a String at runtime.
            propertyMap["approvalId"] = approval.id as String
            propertyMap["requestId"] = "" + requestId
            propertyMap["requestType"] = "" + requestType
            AppController.getInstance()
                .trackEvent(event, propertyMap)
        }
    }
}
