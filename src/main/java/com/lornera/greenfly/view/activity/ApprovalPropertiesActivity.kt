/*
 * Shows a read-only summary of the approval held by ApprovalDetailActivity: what is requested,
 * when it is sent and due, the request options, and the current user's approval status. The media
 * and share requests are read from that shared approval when the activity is constructed, and
 * onCreate then fills each view once from them. A media request takes priority: when it exists,
 * its type, orientation and duration are shown; otherwise the share request's platform names are.
 * Sections with no data are hidden rather than left empty.
 */
package com.lornera.greenfly.view.activity

import android.os.Bundle
import android.text.format.DateFormat
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.MediaRequest
import com.lornera.greenfly.model.graphql.ShareRequest
import com.lornera.greenfly.model.graphql.enums.ApprovalStatus
import com.lornera.greenfly.model.graphql.enums.MediaRequested
import com.lornera.greenfly.model.graphql.enums.Orientation
import com.lornera.greenfly.model.graphql.enums.Platform
import core.common.tools.logging.Logger
import android.icu.text.ListFormatter
import app.ui.handlers.ReskinBaseActivity
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Activity which contains screen where user can
 * read approval's properties
 *
 * @see ApprovalDetailActivity
 */
class ApprovalPropertiesActivity : ReskinBaseActivity() {

    override val tag = "ApprovalPropertiesActivity"

    /**
     * The skeleton is handed to getBestDateTimePattern, which reorders and localises its fields
     * for the default locale. The pattern is fixed when the activity is constructed and reused for
     * every date on this screen.
     */
    private var dateFormat: SimpleDateFormat = SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(),
            "MM/dd/yy 'at' hh:mm a"))

    /**
     * Both requests are read from ApprovalDetailActivity.approval during construction, so that
     * approval must already be set before this activity is created. Either request may be null.
     */
    private val mediaRequest: MediaRequest? = ApprovalDetailActivity.approval.mediaRequest
    private val shareRequest: ShareRequest? = ApprovalDetailActivity.approval.shareRequest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(tag, "Starting ApprovalPropertiesActivity")
        setContentView(R.layout.activity_approval_properties)
        setToolbarTitleRes(R.string.approval_properties_activity_properties)
        //If both share and media requests are null
        if (mediaRequest == null && shareRequest == null) {
            Logger.log(tag, "Warning, both share request and media request are null")
            finish()
            return
        }
        val requestText: String
        if (mediaRequest == null) {
            val platformsNames = mutableListOf<String>()
            // The ADDITIONAL_PLATFORMS entry is skipped because its individual names come from
            // additionalPlatforms below. Every other entry must have a non-null platform, or the
            // !! throws.
            shareRequest?.platforms?.forEach {
                if (it.platform != Platform.ADDITIONAL_PLATFORMS) {
                    platformsNames.add(getString(it.platform!!.prettyNameId))
                }
            }
            shareRequest?.additionalPlatforms?.forEach {
                platformsNames.add(applicationContext.getString(it.prettyNameId))
            }
            // ListFormatter joins the names by locale rules; for example, in English ["A", "B",
            // "C"] becomes "A, B, and C".
            val formattedString = ListFormatter.getInstance().format(platformsNames)
            requestText = getString(R.string.approval_properties_activity_share_to, formattedString)
        } else {
            var mediaRequestedText = ""
            // Values not matched here leave the text empty, and the same holds for orientation
            // below.
            when (mediaRequest.mediaRequested) {
                MediaRequested.ANY -> mediaRequestedText = R.string.approval_properties_activity_any.
                        toStringFromRes().joinTextWithWrap("\n")
                MediaRequested.IMAGE -> mediaRequestedText = R.string.approval_properties_activity_image.
                        toStringFromRes().joinTextWithWrap("\n")
                MediaRequested.VIDEO -> mediaRequestedText = R.string.approval_properties_activity_video.
                        toStringFromRes().joinTextWithWrap("\n")
                else -> {}
            }
            var orientationText = ""
            when (mediaRequest.orientation) {
                Orientation.ANY -> orientationText = getString(R.string.approval_properties_activity_any_orientation)
                Orientation.LANDSCAPE -> orientationText = getString(R.string.approval_properties_activity_landscape)
                Orientation.PORTRAIT -> orientationText = getString(R.string.approval_properties_activity_portrait)
                else -> {}
            }
            var durationText = ""
            // maxResponseLength is treated as seconds. Exactly 60 shows one minute. Any other
            // value below 91 (such as 45 or 90, and also zero or negatives) shows raw seconds. 91
            // or more shows whole minutes by integer division, so 150 shows 2.
            when {
                mediaRequest.maxResponseLength == 60 -> {
                    durationText = R.string.approval_properties_activity_duration_minute.toStringFromRes(1)
                }
                mediaRequest.maxResponseLength < 91 -> {
                    durationText = R.string.approval_properties_activity_duration_seconds.toStringFromRes(mediaRequest.maxResponseLength)
                }
                else -> {
                    durationText = R.string.approval_properties_activity_duration_minutes.toStringFromRes(
                            mediaRequest.maxResponseLength / 60)
                }
            }

            requestText = mediaRequestedText.joinTextWithWrap(orientationText).joinTextWithWrap(durationText)
        }
        findViewById<TextView>(R.id.requestFor).text = requestText


        //Handling situation when sendOn is null
        val sendOnDate = if (mediaRequest?.sendOn != null) {
            mediaRequest.sendOn
        } else {
            shareRequest?.sendOn
        }
        if (sendOnDate == null) {
            findViewById<LinearLayout>(R.id.sendOnHolder).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.sendOn).text = dateFormat.format(sendOnDate)
        }
        // due must be non-null here; otherwise the !! throws and the screen fails to open.
        findViewById<TextView>(R.id.deadline).text = dateFormat.format(ApprovalDetailActivity.approval.due!!)
        //If media request is null hide options block
        // media request can be null when share request is provided
        if (mediaRequest == null) {
            findViewById<LinearLayout>(R.id.optionsHolder).visibility = View.GONE
        } else {
            // Options are appended in a fixed order: notifications, privacy, then reminders. Only
            // the first two are joined with "\n".
            val muteNotifications = mediaRequest.disableNotifications
            val muteReminder = mediaRequest.disableReminders
            val makePrivate = mediaRequest.siloResponses
            var optionsText = if (muteNotifications) {
                R.string.approval_properties_activity_mute_on.toStringFromRes().joinTextWithWrap("\n")
            } else {
                R.string.approval_properties_activity_mute_off.toStringFromRes().joinTextWithWrap("\n")
            }
            optionsText = optionsText.joinTextWithWrap(
                    if (makePrivate) {
                        R.string.approval_properties_activity_make_private.toStringFromRes().joinTextWithWrap("\n")
                    } else {
                        R.string.approval_properties_activity_make_private_off.toStringFromRes().joinTextWithWrap("\n")
                    }
            )
            optionsText = optionsText.joinTextWithWrap(
                    if (muteReminder) {
                        R.string.approval_properties_activity_mute_reminder_on.toStringFromRes()
                    } else {
                        R.string.approval_properties_activity_mute_reminder_off.toStringFromRes()
                    }
            )
            findViewById<TextView>(R.id.options).text = optionsText
        }

        // When no current approver is found, the status view keeps its layout text.
        val currentApprover = ApprovalDetailActivity.findCurrentApprover(this)
        if (currentApprover != null) {
            // A lapsed approval shows its due date as the lapse date and ignores the approver's
            // own status.
            if (ApprovalDetailActivity.approval.lapsed) {
                val lapseDateText = dateFormat.format(ApprovalDetailActivity.approval.due!!)
                val statusText = R.string.approval_properties_activity_lapsed_on.toStringFromRes(lapseDateText)
                findViewById<TextView>(R.id.approvalStatus).text = statusText
            } else {
                when (currentApprover.status) {
                    ApprovalStatus.REJECTED -> {
                        // A rejected or approved status requires its matching timestamp to be set,
                        // since each is dereferenced with !!. Statuses not listed here leave the
                        // view unchanged.
                        val rejectDateText = dateFormat.format(currentApprover.rejected!!)
                        val statusText = R.string.approval_properties_activity_declined_on.toStringFromRes(rejectDateText)
                        findViewById<TextView>(R.id.approvalStatus).text = statusText
                    }
                    ApprovalStatus.APPROVED -> {
                        val approvalDateText = dateFormat.format(currentApprover.approved!!)
                        val statusText = R.string.approval_properties_activity_approved_on.toStringFromRes(approvalDateText)
                        findViewById<TextView>(R.id.approvalStatus).text = statusText
                    }
                    ApprovalStatus.ACTIVE -> {
                        val statusText = R.string.approval_properties_activity_pending.toStringFromRes()
                        findViewById<TextView>(R.id.approvalStatus).text = statusText
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Only the toolbar's home button acts, closing the screen. Returning true marks every menu
     * item as handled, including ones that do nothing.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return true
    }

    override fun onClick(v: View) {
    }

}
