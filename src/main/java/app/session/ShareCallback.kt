/*
 * Handles the pass or fail result of an element request in one of two modes fixed by the
 * constructor used. In mode 0 it confirms a share: a pass logs the ids, records a share-confirmed
 * event and may refresh share actions in the background, while a fail only logs. In mode 1 a pass
 * shows a snackbar summary of added and removed users and groups. It then records counts that
 * include recent selections and reloads the gallery members screen's shares.
 */
package app.session

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import app.callback.ElementCallback
import app.data.parse.ShareActions
import com.lornera.greenfly.R
import core.common.tools.logging.Logger
import app.util.ArgumentsBuilder
import app.util.StringFormatter
import analytics.AppController
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.GalleryGroup
import com.lornera.greenfly.model.graphql.GalleryUser
import com.lornera.greenfly.model.graphql.enums.Platform
import com.lornera.greenfly.tiktokapi.TikTokEntryActivity
import com.lornera.greenfly.view.activity.GalleryMembersActivity
import com.google.android.material.snackbar.Snackbar

class ShareCallback : ElementCallback {
    private val groupIds: String?
    private val shareId: String?
    private val galleryId: String?
    private var platform: Platform?
    private val shareExtra: String?
    private val context: TikTokEntryActivity?
    private val users: ArrayList<*>?
    private val groups: ArrayList<*>?
    private val removedUsers: ArrayList<*>?
    private val removedGroups: ArrayList<*>?
    private val recentSelections: ArrayList<*>?
    private val galleryMembersActivity: GalleryMembersActivity?
    private val mode: Int

    /**
     * Share-confirmation constructor; sets mode 0 and leaves every gallery-member field null.
     */
    constructor(shareId: String?, galleryId: String?, platform: Platform?, groupIds: String?, shareExtra: String?, context: TikTokEntryActivity?) : super() {
        mode = 0
        this.shareId = shareId
        this.galleryId = galleryId
        this.platform = platform
        this.groupIds = groupIds
        this.shareExtra = shareExtra
        this.context = context
        users = null
        groups = null
        removedUsers = null
        removedGroups = null
        recentSelections = null
        galleryMembersActivity = null
    }

    /**
     * Gallery-member constructor; sets mode 1 and leaves every share field null. The activity and
     * all list arguments must be non-null by the time pass runs, or the !! checks throw a
     * NullPointerException.
     */
    constructor(users: ArrayList<*>?, galleryMembersActivity: GalleryMembersActivity?, groups: ArrayList<*>?, removedUsers: ArrayList<*>?, removedGroups: ArrayList<*>?, recentSelections: ArrayList<*>?) : super() {
        mode = 1
        this.users = users
        this.galleryMembersActivity = galleryMembersActivity
        this.groups = groups
        this.removedUsers = removedUsers
        this.removedGroups = removedGroups
        this.recentSelections = recentSelections
        shareId = null
        galleryId = null
        platform = null
        groupIds = null
        shareExtra = null
        context = null
    }

    /**
     * Mode 0 only logs the share id and does not call the base fail. Mode 1 hands the error to the
     * base implementation.
     */
    override fun fail(error: ElementParserBean) {
        when (mode) {
            0 -> Logger.error(TAG, "Error confirming shareId=$shareId")
            else -> super.fail(error)
        }
    }

    override fun pass(walletParserData: ElementParserBean?) {
        var addedUsers = 0
        var sharereq = 0
        when (mode) {
            0 -> {
                // platform must be non-null in mode 0, or the !! here throws before anything is
                // tracked.
                Logger.debug(TAG, "Share confirmed shareId=$shareId, galleryId=$galleryId, platform=" + platform!!.name)
                val analyticsData = HashMap<String, String?>()
                // Concatenating with an empty string turns a null share id into the text "null"
                // instead of a null map value.
                analyticsData["shareRequestId"] = "" + shareId
                analyticsData["galleryId"] = galleryId
                analyticsData["platform"] = groupIds
                AppController.getInstance().trackEvent("Expert: Share Confirmed", analyticsData)
                // The background refresh runs only when extra share data was supplied; the event
                // above is recorded either way.
                if (shareExtra != null) {
                    ShareActions.refreshInBackground(context, shareExtra)
                }
            }
            else -> {
                val activity = galleryMembersActivity!!
                // Builds a summary in a fixed order (added users, added groups, removed users,
                // removed groups), skipping empty lists and adding ", " only after earlier text.
                // For example, 2 users, 1 group, no removed users and 1 removed group give the
                // plural user text, then the singular group text, then the singular removed-group
                // text, separated by two commas.
                var snackBarMessage = ""
                if (users!!.size != 0) {
                    if (users.size == 1) {
                        // A count of one uses the singular string resource with the literal 1;
                        // larger counts use the plural resource with the list size.
                        snackBarMessage = activity.getString(R.string.share_summary_user, 1 as Int)
                    } else {
                        snackBarMessage = activity.getString(R.string.share_summary_users, users.size)
                    }
                }
                if (groups!!.size > 0) {
                    if (snackBarMessage.length > 0) {
                        snackBarMessage += ", "
                    }
                    snackBarMessage = if (groups.size == 1) {
                        ArgumentsBuilder.concat(snackBarMessage, activity.getString(R.string.share_summary_group, 1 as Int))
                    } else {
                        ArgumentsBuilder.concat(snackBarMessage, activity.getString(R.string.share_summary_groups, groups.size))
                    }
                }
                if (removedUsers!!.size > 0) {
                    if (snackBarMessage.length > 0) {
                        snackBarMessage += ", "
                    }
                    snackBarMessage = if (removedUsers.size == 1) {
                        ArgumentsBuilder.concat(snackBarMessage, activity.getString(R.string.share_summary_removed_user, 1 as Int))
                    } else {
                        ArgumentsBuilder.concat(snackBarMessage, activity.getString(R.string.share_summary_removed_users, removedUsers.size))
                    }
                }
                if (removedGroups!!.size > 0) {
                    if (snackBarMessage.length > 0) {
                        snackBarMessage += ", "
                    }
                    snackBarMessage = if (removedGroups.size == 1) {
                        ArgumentsBuilder.concat(snackBarMessage, activity.getString(R.string.share_summary_removed_group, 1 as Int))
                    } else {
                        ArgumentsBuilder.concat(snackBarMessage, activity.getString(R.string.share_summary_removed_groups, removedGroups.size))
                    }
                }
                val rootView = activity.findViewById<View>(android.R.id.content)
                val color = rootView.context.getColor(R.color.snackbar_icon_green)
                // A duration of 0 matches Snackbar.LENGTH_LONG. If every list is empty, the
                // snackbar still shows, with an empty message.
                val snackbar = Snackbar.make(rootView, snackBarMessage, 0)
                // Tints the drawable returned for the check icon resource with the green color
                // using SRC_ATOP.
                StringFormatter.getDrawable(snackbar.view, R.drawable.snackbar_check_icon).setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
                snackbar.show()
                // count recently selected users and groups that have an id
                for (item in recentSelections!!) {
                    // Every recent item must be a Selectable, or the cast throws
                    // ClassCastException. Items without an id, and selectables that are neither
                    // users nor groups, are not counted.
                    val selectable = item as Selectable
                    if (selectable.getSelectableId() != null) {
                        if (selectable is GalleryUser) {
                            addedUsers++
                        } else if (selectable is GalleryGroup) {
                            sharereq++
                        }
                    }
                }
                // The added counts are the full list sizes, separate from the recent counts taken
                // in the loop above; all values are sent as strings.
                val analyticsData = HashMap<String, String>()
                analyticsData["addedUsers"] = "" + users.size
                analyticsData["addedGroups"] = "" + groups.size
                analyticsData["addedRecentUsers"] = addedUsers.toString()
                analyticsData["addedRecentGroups"] = sharereq.toString()
                AppController.getInstance().trackEvent("Expert: Share Gallery Selector - Done", analyticsData)
                activity.loadGalleryShares()
            }
        }
    }

    companion object {
        private val TAG: String = "J3"
    }
}
