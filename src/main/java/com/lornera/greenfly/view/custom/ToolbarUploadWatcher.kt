/*
 * Toolbar strip that summarizes the current user's uploads. refreshView picks a list of uploads by
 * gallery, by event capture or all of them, and hides the strip when that list is empty or the
 * view is disabled. Otherwise it shows either a failure state or a count, with a progress bar and
 * thumbnail for the upload in progress. setupUploadWatcher must run first to store the activity,
 * wire clicks, create the receiver and set the compose dialogs, and registerReceiver then
 * subscribes that receiver to upload broadcasts.
 */
package com.lornera.greenfly.view.custom

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBindings
import com.lornera.greenfly.R
import com.lornera.greenfly.model.enums.FileType
import com.lornera.greenfly.model.viewmodel.UploadSpeedViewModel
import com.lornera.greenfly.sql.Upload
import com.lornera.greenfly.view.FontIcon
import databinding.UploadWatcherBinding
import core.common.tools.logging.Logger
import app.session.GlobalData
import app.data.parse.MediaUtils
import analytics.AppController
import app.speed.ui.SpeedResultPanel
import shared.UploadTipsDialog

class ToolbarUploadWatcher(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0, 0) {
    @JvmField
    val tag = "ToolbarUploadWatcher"
    @JvmField
    val views: UploadWatcherBinding
    @JvmField
    var activity: Activity? = null
    /**
     * When false, refreshView hides the strip whatever the uploads are.
     */
    @JvmField
    var enabled = true
    @JvmField
    var receiver: UploadProgressReceiver? = null
    @JvmField
    val viewModel: UploadSpeedViewModel
    /**
     * Used only when galleryId is null; see uploads.
     */
    @JvmField
    var eventCapture = false
    @JvmField
    var galleryId: String? = null
    @JvmField
    var lastRefresh: Long = 0

    /**
     * Read from GlobalData once at construction, and every upload query here is scoped to it.
     */
    @JvmField
    val userId: Long

    init {
        // Inflates with this view as the parent, so the layout's children become children of this
        // view and the lookups below search this view.
        LayoutInflater.from(context).inflate(R.layout.view_upload_watcher, this)
        val arrowIcon = ViewBindings.findChildViewById<FontIcon>(this, R.id.icon)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.icon))
        val count = ViewBindings.findChildViewById<TextView>(this, R.id.title)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.title))
        val filterFrame = ViewBindings.findChildViewById<RelativeLayout>(this, R.id.upload_layout)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.upload_layout))
        val bar = ViewBindings.findChildViewById<ProgressBar>(this, R.id.progress_bar)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.progress_bar))
        val subtitle = ViewBindings.findChildViewById<TextView>(this, R.id.subtitle)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.subtitle))
        val thumb = ViewBindings.findChildViewById<ImageView>(this, R.id.thumbnail)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.thumbnail))
        val detail = ViewBindings.findChildViewById<TextView>(this, R.id.count_label)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.count_label))
        val layout = ViewBindings.findChildViewById<RelativeLayout>(this, R.id.filter_square)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.filter_square))
        val icon = ViewBindings.findChildViewById<FontIcon>(this, R.id.filter_arrow)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.filter_arrow))
        val composeView = ViewBindings.findChildViewById<ComposeView>(this, R.id.uploads_speed_compose)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.uploads_speed_compose))
        views = UploadWatcherBinding(arrowIcon, count, filterFrame, bar, subtitle, thumb, detail, layout, icon, composeView)
        viewModel = UploadSpeedViewModel()
        userId = GlobalData.getInstance(context).contactId.toLong()
        subtitle.text = ""
        detail.text = ""
    }

    /**
     * Returns the first upload, in query order, whose status is UPLOADING or PROCESSING, or null
     * if there is none. It always queries all of the user's uploads and ignores galleryId and
     * eventCapture.
     */
    val uploadingItem: Upload?
        get() = Upload.getUploads(userId).firstOrNull {
            it.status == Upload.UploadStatus.UPLOADING.status ||
                    it.status == Upload.UploadStatus.PROCESSING.status
        }

    val uploads: List<Upload>
        get() {
            val gId = galleryId
            val uId = userId
            // galleryId wins over eventCapture: with galleryId "g1" and eventCapture true, only
            // gallery g1's uploads are listed.
            return when {
                gId != null -> Upload.getUploads(uId, gId)
                eventCapture -> Upload.getEventCaptureUploads(uId)
                else -> Upload.getUploads(uId)
            }
        }

    /**
     * True only when the user has at least one upload and every one is FAILED. [FAILED, FAILED]
     * gives true, [FAILED, UPLOADING] gives false, and no uploads gives false. Like uploadingItem,
     * it ignores the gallery and event capture filters.
     */
    fun allFailed(): Boolean {
        var hasItems = false
        for (upload in Upload.getUploads(userId)) {
            if (upload.status != Upload.UploadStatus.FAILED.status) return false
            hasItems = true
        }
        return hasItems
    }

    fun setEventCapture(eventCapture: Boolean) {
        this.eventCapture = eventCapture
    }

    fun setGalleryId(galleryId: String?) {
        this.galleryId = galleryId
    }

    /**
     * Must be called before the bar is used; it wires clicks and the receiver,
     * then draws once.
     */
    fun setupUploadWatcher(activity: Activity) {
        this.activity = activity
        views.icon.setOnClickListener(UploadBarClickListener(this, 0))
        receiver = UploadProgressReceiver(this)
        // The speed dialog (the speed icon's tap) and the tips dialog show while the view model says so.
        views.composeView.setContent {
            if (viewModel.showSpeedDialog) {
                // Actions 0 and 1 go to the speed panel and action 2 to the tips dialog, and each
                // one is given this watcher.
                SpeedResultPanel(viewModel.speedInBytes, UploadSpeedDialogAction(this, 0), UploadSpeedDialogAction(this, 1))
            }
            if (viewModel.showTipsDialog) {
                // LaunchedEffect(Unit) logs the tips event once each time the tips dialog enters
                // the composition, not on every recomposition.
                LaunchedEffect(Unit) {
                    AppController.getInstance().trackEvent("Expert: Upload Speed - Exampleco Upload Tips")
                }
                UploadTipsDialog.show(UploadSpeedDialogAction(this@ToolbarUploadWatcher, 2))
            }
        }
        // Draws once so the strip shows the current uploads before any broadcast arrives.
        refreshView()
    }

    fun refreshView() {
        val itemList = uploads
        val isEmpty = itemList.isEmpty()
        // Example: with galleryId set and no uploads in that gallery, the strip is hidden even if
        // the user has uploads elsewhere.
        if (isEmpty || !enabled) {
            views.layout.visibility = GONE
            return
        }

        views.layout.visibility = VISIBLE
        views.layout.setOnClickListener(UploadBarClickListener(this, 1))

        val itemInProgress = uploadingItem

        // The bar starts hidden and shows only for an upload in progress. Its value is that
        // upload's entry in progressByUploadId, or 0 when the map has no entry. The failure branch
        // below hides it again.
        views.bar.visibility = View.GONE
        if (itemInProgress != null) {
            views.bar.visibility = VISIBLE
            if (progressByUploadId.containsKey(itemInProgress.id)) {
                val progress = progressByUploadId[itemInProgress.id]
                views.bar.progress = progress!!
            } else {
                views.bar.progress = 0
            }
        }

        val failed = allFailed()
        val filterFrame = views.filterFrame
        val subtitle = views.subtitle
        val thumb = views.thumb
        val arrowIcon = views.arrowIcon
        val countLabel = views.count
        if (failed) {
            views.bar.visibility = GONE
            val errBackground = context.getDrawable(R.drawable.failed_circle)
            thumb.background = errBackground
            subtitle.text = context.getString(R.string.label_upload_failure)
            countLabel.visibility = GONE
            arrowIcon.visibility = VISIBLE
            arrowIcon.setTextColor(Color.parseColor("#FB382B"))
            filterFrame.background.setColorFilter(PorterDuffColorFilter(Color.parseColor("#40FB382B"), PorterDuff.Mode.SRC_ATOP))
        } else {
            countLabel.visibility = VISIBLE
            arrowIcon.visibility = GONE
            // The count is the size of the filtered list, so three uploads in the selected gallery
            // format 3 into upload_watcher_count_label.
            countLabel.text = context.getString(R.string.upload_watcher_count_label, itemList.size)
            filterFrame.background.setColorFilter(PorterDuffColorFilter(Color.parseColor("#402B7AE6"), PorterDuff.Mode.SRC_ATOP))
            // The in-progress label appears only for a non-video upload in progress; no upload, or
            // a video upload, leaves the subtitle blank.
            val label = when {
                itemInProgress == null -> ""
                itemInProgress.jsonExtraObj.fileType == FileType.VIDEO -> ""
                else -> context.getString(R.string.upload_watcher_in_progress_label)
            }
            subtitle.text = label
            thumb.setBackgroundResource(R.drawable.processing_circle)

            try {
                // uploadingItem runs the query a second time. If nothing is uploading, the return
                // keeps the processing_circle background and loads no thumbnail.
                val item = uploadingItem ?: return
                // Replaces the circle background with a color whose alpha is 0, so only the
                // thumbnail loaded next is seen.
                thumb.setBackgroundColor(0x00FFFFFF)
                MediaUtils.loadSmallThumbnail(context, item.uri, thumb)
            } catch (e: Exception) {
                Logger.error(tag, "Error loading image", e)
            }
        }
    }

    fun registerReceiver() {
        try {
            val finalReceiver = receiver
            // receiver is null until setupUploadWatcher runs; without it nothing is registered,
            // but the view still refreshes.
            if (finalReceiver != null) {
                Logger.info(tag, "Registering upload receiver")
                val filter = IntentFilter("com.lornera.greenfly.BROADCAST_ACTION_UPLOAD")
                // Adds a category built from this user's id to the filter, which ties the
                // subscription to this user.
                filter.addCategory("USER_$userId")
                LocalBroadcastManager.getInstance(context).registerReceiver(finalReceiver, filter)
            }
            refreshView()
        } catch (e: Exception) {
            Logger.error(tag, "Error registering upload receiver", e)
        }
    }

    companion object {
        /**
         * Shared by every instance and keyed by upload id, with the values shown on the bar; this
         * class reads it but never writes it.
         */
        @JvmField
        val progressByUploadId = LinkedHashMap<Any?, Int>()
    }
}
