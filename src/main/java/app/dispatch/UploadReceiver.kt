/*
 * Receives broadcasts and routes each one by the constructor's kind code to a single screen or
 * task held in target, cast to the class that code expects. The download kinds (2, 6, 7) read a
 * download id and status flags from the intent while holding a lock on the GalleryDownloadGroups
 * class, then update a row, mark an asset or rebind a footer. The upload kinds push progress into
 * a bar and text and trigger list reloads. Kind 9 enqueues a background polling worker and
 * observes its work info, and kind 12 parses push JSON to refresh a message list. The caller must
 * pair each kind with the right target type, or the first cast in that branch throws a
 * ClassCastException.
 */
package app.dispatch

import analytics.AppController
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import callbacks.ObserverCallback
import app.inbox.MyActivityFragment
import app.inbox.MyMessagesFragment
import app.share.GalleryDownloadTask
import app.talraren.FunctionObserver
import app.ui.handlers.GalleryActionClickListener
import app.ui.handlers.VisibilityUpdater
import app.util.StringFormatter
import com.google.android.material.snackbar.Snackbar
import com.lornera.greenfly.R
import com.lornera.greenfly.model.ActionPath
import com.lornera.greenfly.model.GalleryDownloadGroups
import com.lornera.greenfly.model.enums.ActionPathType
import com.lornera.greenfly.view.activity.AssetViewerActivity
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import com.lornera.greenfly.view.activity.GalleryActivity
import com.lornera.greenfly.view.activity.GalleryAssetViewerActivity
import com.lornera.greenfly.view.activity.GalleryBaseActivity
import com.lornera.greenfly.view.activity.talraren.EventShortcutsActivity
import com.lornera.greenfly.worker.PollingWorker
import core.common.tools.logging.Logger
import org.json.JSONObject
import java.util.LinkedHashMap
import java.util.Locale

/**
 * kind is fixed per instance and selects the branch in onReceive. target is mutable and must be an
 * instance of the class that branch casts to. A kind with no branch, such as 1, 3 or 10, falls to
 * the empty else and the broadcast is ignored.
 */
class UploadReceiver(
    val kind: Int,
    var target: Any?,
) : BroadcastReceiver() {

    /**
     * In seven of the nine branches intent is force-unwrapped, so a null intent throws there.
     * Kinds 5 and 9 tolerate a null intent. context is read only in kind 9, where it is also
     * force-unwrapped.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
        2 -> {
            // Kinds 6 and 7 lock the same class object, so these download updates run one at a
            // time with each other and with any other code synchronizing on GalleryDownloadGroups.
            synchronized(GalleryDownloadGroups::class.java) {
                // A missing extra yields -1, which then goes through the group lookup below like
                // any other id.
                val downloadId =
                    intent!!.getLongExtra("com.lornera.greenfly.BROADCAST_DOWNLOAD_ID", -1)
                val g =
                    (target as GalleryDownloadTask).group
                // An id absent from this task's group ends the branch before any flag is read, so
                // its rows and poll timer stay untouched.
                if (g.get(downloadId) == null) {
                    return
                }
                val downloadComplete =
                    intent.getBooleanExtra("com.lornera.greenfly.BROADCAST_DOWNLOAD_COMPLETE", false)
                val downloadFailed =
                    intent.getBooleanExtra("com.lornera.greenfly.BROADCAST_DOWNLOAD_FAILED", false)
                val allDownloadsComplete =
                    intent.getBooleanExtra("com.lornera.greenfly.BROADCAST_ALL_DOWNLOADS_COMPLETE", false)
                Logger.log(
                    "k",
                    String.format(
                        Locale.ENGLISH, "ShareDownload - onReceive "
                                + "downloadId = %s, downloadComplete = %s, allDownloadsComplete = %s", downloadId,
                        downloadComplete, allDownloadsComplete))
                // The flags are tested in the order complete, failed, all-complete, and only the
                // first true one acts. For example, complete=true with allComplete=true resets the
                // row but neither cancels the timer nor shows the completion.
                if (downloadComplete) {
                    val item =
                        (target as GalleryDownloadTask).uiItems.get(downloadId)
                    // A download with no UI row is skipped through the safe call.
                    item?.resetView()
                } else if (downloadFailed) {
                    val item =
                        (target as GalleryDownloadTask).uiItems.get(downloadId)
                    if (item != null) {
                        // On failure the status text is cleared, the scope view is hidden and the
                        // cache view is shown. The row's views must really be a TextView, an
                        // ImageView and a LinearLayout for these casts to hold.
                        val views = item.views
                        (views.state as TextView).text = ""
                        (views.scope as ImageView).visibility = View.GONE
                        (views.cache as LinearLayout).visibility = View.VISIBLE
                    }
                } else if (allDownloadsComplete) {
                    val timer =
                        (target as GalleryDownloadTask).pollTimer
                    // The timer is cancelled before the completion is shown; a null timer is
                    // skipped.
                    timer?.cancel()
                    GalleryDownloadTask.showDownloadComplete(target as GalleryDownloadTask)
                }
            }
        }
        4 -> {
                // If both progress extras are present, only the upload one is read, because of the
                // else-if.
                if (intent!!.hasExtra("com.lornera.greenfly.BROADCAST_UPLOAD_PROGRESS")) {
                    val progress =
                        intent.getIntExtra("com.lornera.greenfly.BROADCAST_UPLOAD_PROGRESS", 0)
                    val progressBar = (target as ContentRequestDetailActivity).progressBar
                    // Values of 0 or below leave the bar and text unchanged. For example, 35 sets
                    // the bar to 35 and formats 35 into the status string.
                    if (progressBar != null && progress > 0) {
                        progressBar.progress = progress
                        val statusView =
                            (target as ContentRequestDetailActivity).statusView
                        if (statusView != null) {
                            val txt =
                                (target as ContentRequestDetailActivity).getString(
                                    R.string.request_processing_progress_format,
                                    progress)
                            statusView.text = txt
                        }
                    }
                } else if (intent.hasExtra("com.lornera.greenfly.BROADCAST_PROCESSING_PROGRESS")) {
                    val progress =
                        intent.getIntExtra("com.lornera.greenfly.BROADCAST_PROCESSING_PROGRESS", 0)
                    val progressBar = (target as ContentRequestDetailActivity).progressBar
                    // The same rule applies here: only a positive value updates the bar and, if
                    // the status view exists, its text.
                    if (progressBar != null && progress > 0) {
                        progressBar.progress = progress
                        val statusView =
                            (target as ContentRequestDetailActivity).statusView
                        if (statusView != null) {
                            val txt =
                                (target as ContentRequestDetailActivity).getString(
                                    R.string.request_upload_progress_format,
                                    progress)
                            statusView.text = txt
                        }
                    }
                }
                // This check runs regardless of the progress branches, so one intent can both
                // update progress and reload. refreshResponseList runs before loadResponses(1,
                // false).
                if (intent.getBooleanExtra("com.lornera.greenfly.BROADCAST_UPLOAD_REFRESH",
                        false)) {
                    (target as ContentRequestDetailActivity).refreshResponseList()
                    (target as ContentRequestDetailActivity).loadResponses(1,
                        false)
                }
            }
        5 -> {
                // Comparing with true treats a null intent and a false or missing extra alike, so
                // none of them render.
                if (intent?.getBooleanExtra("com.lornera.greenfly.BROADCAST_UPLOAD_REFRESH", false) == true) {
                    (target as CreateShareRequestActivity).renderUploadProcessingUrl()
                }
            }
        6 -> {
                synchronized(GalleryDownloadGroups::class.java) {
                    // The download id here only feeds the log line; marking is keyed on the asset
                    // id.
                    val downloadId =
                        intent!!.getLongExtra("com.lornera.greenfly.BROADCAST_DOWNLOAD_ID", -1)
                    val extraAssetId =
                        intent.getStringExtra("com.lornera.greenfly.BROADCAST_ASSET_ID")
                    val downloadComplete =
                        intent.getBooleanExtra("com.lornera.greenfly.BROADCAST_DOWNLOAD_COMPLETE", false)
                    Logger.log(
                        (target as GalleryActivity).TAG, String.format(
                            Locale.ENGLISH, "GalleryActivity - onReceive downloadId = %s, assetId = %s, "
                                    + "downloadComplete = %s", downloadId, extraAssetId, downloadComplete))
                    // A completed download without an asset id is logged and otherwise ignored.
                    if (downloadComplete && extraAssetId != null) {
                        GalleryActivity.markAssetDownloaded(target as GalleryActivity, extraAssetId)
                    }
                }
            }
        7 -> {
                synchronized(GalleryDownloadGroups::class.java) {
                    val downloadId =
                        intent!!.getLongExtra("com.lornera.greenfly.BROADCAST_DOWNLOAD_ID", -1)
                    val extraAssetId =
                        intent.getStringExtra("com.lornera.greenfly.BROADCAST_ASSET_ID")
                    val downloadComplete =
                        intent.getBooleanExtra("com.lornera.greenfly.BROADCAST_DOWNLOAD_COMPLETE", false)
                    intent.getBooleanExtra("com.lornera.greenfly.BROADCAST_DOWNLOAD_FAILED", false)
                    val allDownloadsComplete =
                        intent.getBooleanExtra("com.lornera.greenfly.BROADCAST_ALL_DOWNLOADS_COMPLETE", false)
                    Logger.log(
                        (target as GalleryAssetViewerActivity).logTag, String.format(
                            Locale.ENGLISH, "GalleryActivity - onReceive downloadId = %s, assetId = %s, "
                                    + "downloadComplete = %s", downloadId, extraAssetId, downloadComplete))
                    // The crop callback needs both the complete flag and an asset id, the same
                    // pairing kind 6 uses for marking.
                    if (downloadComplete && extraAssetId != null) {
                        (target as GalleryAssetViewerActivity).onCropDownloaded(extraAssetId)
                    }
                    // When all downloads finish, a VisibilityUpdater built with false and 0 is
                    // posted to the UI thread rather than run in place. The footer is then rebound
                    // for AssetViewerActivity.currentPosition on every broadcast of this kind,
                    // whatever the flags.
                    if (allDownloadsComplete) {
                        (target as GalleryAssetViewerActivity).runOnUiThread(
                            VisibilityUpdater(target as GalleryAssetViewerActivity, false, 0))
                    }
                    (target as GalleryAssetViewerActivity).bindFooter(AssetViewerActivity.currentPosition)
                }
            }
        8 -> {
                val updatedUserId =
                    intent!!.getStringExtra("com.lornera.greenfly.BROADCAST_UPLOAD_GALLERY_REFRESH")
                // A missing user id or one that differs from the selected user ends the branch, so
                // nothing is tracked or shown for other users.
                if (updatedUserId == null || updatedUserId != (target as GalleryBaseActivity).selectedUserId) {
                    return
                }
                // The analytics event is sent before the snackbar is built, so it is counted once
                // per matching broadcast.
                AppController.getInstance()
                    .trackEvent("Expert: Uploads Completing Refresh Toast")
                val view: View
                view = (target as GalleryBaseActivity).findViewById(android.R.id.content)
                val message = (target as GalleryBaseActivity).getString(R.string.upload_complete_message)
                val color = view.context.getColor(R.color.snackbar_icon_green)
                val snackbar = Snackbar.make(
                    view, message, Snackbar.LENGTH_LONG)
                val icon = StringFormatter.getDrawable(snackbar.view, R.drawable.snackbar_check_icon)
                // SRC_ATOP keeps the drawable's own alpha and replaces its colors with the green,
                // so the icon shape stays and only its tint changes.
                icon.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
                snackbar.show()
                // This branch does not reload the gallery itself. It shows the search bar and
                // gives the refresh button a new GalleryActionClickListener built with 0.
                Logger.log((target as GalleryBaseActivity).logTag,
                    "GalleryBaseActivity needsRefresh")
                (target as GalleryBaseActivity).setSearchBarVisible(true)
                (target as GalleryBaseActivity).binding.refreshButton.setOnClickListener(
                    GalleryActionClickListener(target as GalleryBaseActivity, 0))
            }
        9 -> {
                intent ?: return
                // Both ids must be present before either sub-branch runs. The finished and
                // available checks below are independent, so an intent carrying both flags runs
                // both.
                if (!intent.hasExtra("com.lornera.greenfly.BROADCAST_EVENT_SHORTCUT_ID") ||
                    !intent.hasExtra("com.lornera.greenfly.BROADCAST_MEDIA_ID")
                ) {
                    return
                }
                val activity = target as EventShortcutsActivity
                val TAG = activity.logTag

                if (intent.hasExtra("com.lornera.greenfly.BROADCAST_UPLOAD_FINISHED")) {
                    val talraRenId =
                        intent.getStringExtra("com.lornera.greenfly.BROADCAST_EVENT_SHORTCUT_ID")
                    // 0L is only a fallback, since the extra was required above.
                    val mediaId = intent.getLongExtra("com.lornera.greenfly.BROADCAST_MEDIA_ID", 0L)

                    Logger.log(
                        TAG,
                        "Received broadcast that upload has finished, mediaId=$mediaId, talraRenId=$talraRenId"
                    )

                    // Start a polling worker to determine when the media is available
                    val workManager = WorkManager.getInstance(context!!)
                    // These two keys are what PollingWorker reads back from its input Data.
                    // mediaId is stored as a Long.
                    val inputValues = LinkedHashMap<String, Any?>()
                    inputValues["talraRenId"] = talraRenId
                    inputValues["MEDIA_ID"] = mediaId
                    val inputData = Data.Builder().putAll(inputValues).build()

                    // Only the network value CONNECTED is set; every other requirement stays off.
                    val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                    // This is a one-time request, not a periodic one. WorkManager holds it until a
                    // connected network is available before running PollingWorker with the input
                    // above.
                    val workRequest = OneTimeWorkRequest.Builder(PollingWorker::class.java)
                        .setConstraints(constraints)
                        .setInputData(inputData)
                        .build()

                    workManager.enqueue(workRequest)

                    // The work info of the enqueued request, as live data the activity observes.
                    val mediator = workManager.getWorkInfoByIdLiveData(workRequest.id)

                    // The observer is tied to the activity's lifecycle, so updates stop when the
                    // activity is destroyed. Each finished broadcast adds a new request and a new
                    // observer.
                    val observer = ObserverCallback(29, activity)
                    mediator.observe(activity, FunctionObserver { observer(it) })
                }

                if (intent.hasExtra("com.lornera.greenfly.BROADCAST_UPLOAD_AVAILABLE")) {
                    val talraRenId =
                        intent.getStringExtra("com.lornera.greenfly.BROADCAST_EVENT_SHORTCUT_ID")
                    val mediaId = intent.getLongExtra("com.lornera.greenfly.BROADCAST_MEDIA_ID", 0L)
                    val pollCount =
                        intent.getIntExtra("com.lornera.greenfly.BROADCAST_COUNT", 0)

                    // A null id or an id matching no shortcut skips the UI change but still logs
                    // and tracks the event. For example, a match at index 2 with a count of 4
                    // becomes 5, and only row 2 is rebound.
                    if (talraRenId != null) {
                        val card = activity.binding.eventShortcutsCard

                        // Increment the already tracked number of uploads for the specific event shortcut
                        val index = card.eventShortcuts.indexOfFirst { it.id == talraRenId }
                        if (index != -1) {
                            val talraRen = card.eventShortcuts[index]
                            talraRen.mediaCountPerCompany = talraRen.mediaCountPerCompany + 1
                            (card.binding.recyclerView as RecyclerView).adapter?.notifyItemChanged(index)
                        }
                    }

                    Logger.log(
                        TAG,
                        "Received broadcast that mediaId=$mediaId is AVAILABLE for talraRenId=$talraRenId"
                    )

                    // Both numbers are sent as strings. pollCount is 0 when the extra is absent.
                    AppController.getInstance().trackEvent(
                        "Expert: Event Capture Mode - Event Shortcut - Total Uploads Incremented",
                        mapOf(
                            "mediaId" to mediaId.toString(),
                            "pollCount" to pollCount.toString()
                        )
                    )
                }
            }
        11 -> {
                val fragment = target as MyActivityFragment
                // As in kind 4, upload progress wins over processing progress when both extras are
                // present.
                if (intent!!.hasExtra("com.lornera.greenfly.BROADCAST_UPLOAD_PROGRESS")) {
                    val progress =
                        intent.getIntExtra("com.lornera.greenfly.BROADCAST_UPLOAD_PROGRESS", 0)
                    val progressBar = fragment.progressBar
                    // Only a positive value updates the bar. The formatted text goes into
                    // emptyText, since this fragment has no separate status view.
                    if (progressBar != null && progress > 0) {
                        progressBar.progress = progress
                        val txt =
                            fragment.getString(
                                R.string.upload_progress_uploading_format,
                                progress)
                        fragment.emptyText.text = txt
                    }
                } else if (intent.hasExtra("com.lornera.greenfly.BROADCAST_PROCESSING_PROGRESS")) {
                    val progress =
                        intent.getIntExtra("com.lornera.greenfly.BROADCAST_PROCESSING_PROGRESS", 0)
                    val progressBar = fragment.progressBar
                    if (progressBar != null && progress > 0) {
                        progressBar.progress = progress
                        val txt =
                            fragment.getString(
                                R.string.upload_progress_processing_format,
                                progress)
                        fragment.emptyText.text = txt
                    }
                }
                // Without the refresh flag, the branch ends after any progress update.
                if (!intent.getBooleanExtra("com.lornera.greenfly.BROADCAST_UPLOAD_REFRESH", false)) {
                    return
                }
                // Only a list scrolled to the top (first visible position 0) is reloaded at once,
                // with reload(false). Otherwise only isLoading is set, so the user's scroll
                // position is kept. On an empty list findFirstVisibleItemPosition returns
                // NO_POSITION (-1), which also takes the else path. The layout manager must be a
                // LinearLayoutManager for this cast to hold.
                val first = ((fragment.binding.recyclerView.layoutManager) as LinearLayoutManager).findFirstVisibleItemPosition()
                if (first == 0) {
                    fragment.reload(false)
                } else {
                    fragment.isLoading = true
                }
            }
        12 -> {
                // Kind 12 expects a JSON string under pushData; a missing extra ends the branch.
                val pushData = intent!!.getStringExtra("pushData")
                if (pushData == null) {
                    return
                }
                // Any exception from parsing, from ActionPath or from refresh is caught and
                // logged, so a malformed push payload does not escape onReceive.
                try {
                    val jsonString =
                        JSONObject(pushData)
                    // JSON without an action key does nothing. Of the parsed actions, only
                    // conversation and conversation-list types refresh the messages fragment.
                    if (jsonString.has("action")) {
                        val action = ActionPath(jsonString.getString("action"))
                        if (action.type == ActionPathType.CONVERSATION ||
                            action.type == ActionPathType.CONVERSATION_LIST
                        ) {
                            (target as MyMessagesFragment).refresh()
                        }
                    }
                } catch (ex: Exception) {
                    Logger.logError("u0", "Error with push data", ex)
                }
            }
        else -> {}
        }
    }
}
