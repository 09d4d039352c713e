/*
 * Updates the upload bar held by a ToolbarUploadWatcher from progress broadcasts. Each intent goes
 * through four independent steps: progress and status text, a throttled speed indicator, the
 * remaining-time label, and an optional refresh that either tears the bar down or redraws it.
 * Progress for each upload id goes into the watcher's shared progressByUploadId map, and the speed
 * is copied into its view model for the speed dialog. The watcher's lastRefresh field carries the
 * throttle state between broadcasts.
 */
package com.lornera.greenfly.view.custom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lornera.greenfly.R
import com.lornera.greenfly.model.enums.UploadSpeed
import com.lornera.greenfly.sql.Upload
import android.view.View
import core.common.tools.logging.Logger

class UploadProgressReceiver(private val uploadObject: ToolbarUploadWatcher) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        var viewBinding = uploadObject.views

        var progress = 0
        var uploadSpeed: Long = 0
        var remainingSeconds: Long = 0

        // Processing progress is checked first, so an intent carrying both extras is treated as
        // processing, and its speed and time stay at 0.
        if (intent.hasExtra("com.lornera.greenfly.BROADCAST_PROCESSING_PROGRESS")) {
            progress = intent.getIntExtra("com.lornera.greenfly.BROADCAST_PROCESSING_PROGRESS", 0)

            if (progress > 0) {
                viewBinding.statusText.setText(uploadObject.context.getString(R.string.text_processing_media))
            }
        } else if (intent.hasExtra("com.lornera.greenfly.BROADCAST_UPLOAD_PROGRESS")) {
            progress = intent.getIntExtra("com.lornera.greenfly.BROADCAST_UPLOAD_PROGRESS", 0)
            uploadSpeed = intent.getLongExtra("com.lornera.greenfly.BROADCAST_UPLOAD_SPEED_IN_BYTES", 0)
            remainingSeconds = intent.getLongExtra("com.lornera.greenfly.BROADCAST_REMAINING_TIME_IN_SECONDS", 0)

            if (progress > 0) {
                viewBinding.statusText.setText(uploadObject.context.getString(R.string.text_uploading_media))
            }
        }

        if (progress > 0) {
            uploadObject.enabled = uploadObject.enabled
            // The bar shows only while the watcher is enabled and Upload.getUploads returns at
            // least one upload for the user.
            viewBinding.uploadBar.visibility = if (uploadObject.enabled && Upload.getUploads(uploadObject.userId).size > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            viewBinding.progressBar.setProgress(progress)

            // Store progress per upload id.
            var broadcastUploadId = intent.getLongExtra("com.lornera.greenfly.BROADCAST_UPLOAD_ID", 0)
            // Without an id in the intent, the watcher's current item is used; if neither gives
            // one, the progress isn't stored.
            if (broadcastUploadId == 0L) {
                broadcastUploadId = uploadObject.uploadingItem?.id ?: 0L
            }
            if (broadcastUploadId != 0L) {
                ToolbarUploadWatcher.progressByUploadId[broadcastUploadId] = progress
            }
        }
        // Speed updates are throttled to one per 5000 ms: with lastRefresh at 10000, a broadcast
        // at 14000 is skipped and one at 15001 is applied.
        if (uploadSpeed > 0 &&
            (uploadObject.lastRefresh == 0L ||
            System.currentTimeMillis() > uploadObject.lastRefresh + 5000)) {
            Logger.log(uploadObject.tag, "Received transfer speed $uploadSpeed")

            uploadObject.lastRefresh = System.currentTimeMillis()
            uploadObject.viewModel.speedInBytes = uploadSpeed

            if (viewBinding.speedIcon.visibility == View.GONE) viewBinding.speedIcon.visibility = View.VISIBLE

            // The speed tier only sets the icon's text colour; the icon itself is made visible on
            // the first accepted reading.
            when (UploadSpeed.getSpeedFromBytes(uploadSpeed)) {
                UploadSpeed.FAST -> {
                    viewBinding.speedIcon.setTextColor(uploadObject.context.getColor(R.color.blue_fast))
                }

                UploadSpeed.MEDIUM -> {
                    viewBinding.speedIcon.setTextColor(uploadObject.context.getColor(R.color.orange_medium))        }
                UploadSpeed.SLOW -> {
                    viewBinding.speedIcon.setTextColor(uploadObject.context.getColor(R.color.yellow_slow))
                }
            }
        }


        if (remainingSeconds > 0) {
            // Integer division gives whole minutes: 150 seconds shows the minutes text with 2, 90
            // seconds the one-minute text, and 45 the seconds text.
            val remainingText = when {
                remainingSeconds < 60 -> uploadObject.context.getString(R.string.text_remaining_sec, 1)
                remainingSeconds < 120 -> uploadObject.context.getString(R.string.text_remaining_one_min, 1)
                else -> uploadObject.context.getString(R.string.text_remaining_min, remainingSeconds/60)
            }

            viewBinding.remainingText.setText(remainingText)
        } else {
            // Clears stale time when none is sent, which includes every processing broadcast.
            viewBinding.remainingText.setText("")
        }


        if (intent.getBooleanExtra("com.lornera.greenfly.BROADCAST_UPLOAD_REFRESH", false)) {
            val uploads = uploadObject.uploads
            if (uploads.size == 0) {
                // When all uploads complete, clear the last received upload progress and the transfer speed indicator.
                if (viewBinding.uploadBar.visibility == View.VISIBLE) {
                    viewBinding.uploadBar.visibility = View.GONE
                    // The stored progress is cleared only when the bar was still visible.
                    ToolbarUploadWatcher.progressByUploadId.clear()
                }
                viewBinding.speedIcon.visibility = View.GONE

                uploadObject.galleryId?.let {
                    // Ask listeners to refresh the gallery the uploads went to.
                    val localIntent = Intent("com.lornera.greenfly.BROADCAST_ACTION_UPLOAD")
                        .putExtra("com.lornera.greenfly.BROADCAST_UPLOAD_GALLERY_REFRESH",
                            uploadObject.galleryId!!)

                    LocalBroadcastManager.getInstance(uploadObject.context).sendBroadcast(localIntent)
                }
            } else {
                // When uploads are not complete, refresh the view with the remaining uploads.
                uploadObject.refreshView()
            }
        }
    }

}
