/*
 * Handles the media submitter screen's button taps, with the constructor's action code choosing
 * the behaviour. The actions work on the shared static MediaSubmitterActivity.submits list and on
 * the activity's current submit. Action 0 opens channel selection or shows a one-time note, 1
 * validates the media, builds an analytics event from counts, sizes and video probing, records
 * shortcut stats and starts MediaSubmitTask on a background thread, 2 and 3 open tag selection, 4
 * asks before discarding, 5 copies the current description and tags to every submit, and any other
 * code clears the current description.
 */
package app.ui.handlers

import android.app.AlertDialog
import android.media.MediaExtractor
import android.view.View
import analytics.AppController
import app.session.ExpertDialogClickListener
import app.session.GlobalData
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.view.activity.MediaSubmitterActivity
import com.lornera.greenfly.view.activity.talraren.EventShortcutsActivity
import core.common.tools.logging.Logger
import app.ui.FreeSpaceChecker
import app.util.ArgumentsBuilder
import java.util.concurrent.Executors

/**
 * action is fixed at construction, so each button gets its own listener instance.
 */
class MediaSubmitterClickListener(private val activity: MediaSubmitterActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val submits = MediaSubmitterActivity.submits
                // This becomes true if any submit has a non-empty tag list.
                var includeNote = false
                for (submit in submits) {
                    submit.tagList?.let {
                        if (!it.isEmpty()) {
                            includeNote = true
                        }
                    }
                }
                val prefs = activity.getSharedPreferences("SP_NAME_MAIN", 0)
                // The note appears at most once: it shows the first time tags are present, and
                // afterwards, or whenever no submit has tags, the tap goes straight to channel
                // selection. On the note path channel selection is not opened here.
                if (prefs.getBoolean("FTUE_MEDIASUBMITTER_REMOVE_CHANNELS", false) || !includeNote) {
                    activity.openChannelSelection()
                } else {
                    // The flag is written before the note shows, so a second tap goes straight to
                    // channel selection; apply() saves it in the background.
                    prefs.edit().putBoolean("FTUE_MEDIASUBMITTER_REMOVE_CHANNELS", true).apply()
                    AppController.getInstance().trackEvent("Expert: Media Submitter - Note about Removing Channels FTUE")
                    activity.viewModel.showChannelNote.value = true
                }
            }
            1 -> {
                val submits = MediaSubmitterActivity.submits
                val logTag = activity.logTag
                // When validation fails, nothing else runs: no event is tracked and no upload
                // starts.
                if (activity.validateMedia()) {
                    val data = HashMap<String, String>()
                    data["count"] = submits.size.toString() + ""
                    var videoCount = 0
                    var highResolutionVideoCount = 0
                    var highFrameRateVideoCount = 0
                    var photoCount = 0
                    var totalSize: Long = 0
                    var totalVideoSize: Long = 0
                    var totalPhotoSize: Long = 0
                    for (submit in submits) {
                        if (submit.mediaType == MediaType.VIDEO) {
                            ++videoCount
                        } else {
                            ++photoCount
                        }
                        // If reading the size fails, it is only logged and left out of the totals,
                        // while the photo or video count above has already been incremented.
                        try {
                            val size = FreeSpaceChecker.getInstance(activity).getFileSize(submit.mediaUri)
                            totalSize += size
                            if (submit.mediaType == MediaType.VIDEO) {
                                totalVideoSize += size
                            } else {
                                totalPhotoSize += size
                            }
                        } catch (e: Exception) {
                            Logger.debug(logTag, "Error getting file size for " + submit.mediaUri)
                        }
                        if (submit.mediaType == MediaType.VIDEO) {
                            // The extractor is released in the outer finally even when no
                            // descriptor could be opened.
                            val mediaExtractor = MediaExtractor()
                            try {
                                // Descriptor opened read-only for probing; it is closed once
                                // probing ends.
                                val pfd = activity.contentResolver.openFileDescriptor(submit.mediaUri, "r")
                                if (pfd != null) {
                                    try {
                                    mediaExtractor.setDataSource(pfd.fileDescriptor)
                                    val trackCount = mediaExtractor.trackCount
                                    var frameRate = 0
                                    var height = 0
                                    var width = 0
                                    // When several video tracks carry a key, the last one read
                                    // wins.
                                    for (t in 0 until trackCount) {
                                        val format = mediaExtractor.getTrackFormat(t)
                                        val mimeType = format.getString("mime")
                                        if (mimeType != null && mimeType.startsWith("video/", false)) {
                                            if (format.containsKey("frame-rate")) {
                                                frameRate = format.getInteger("frame-rate")
                                            }
                                            if (format.containsKey("width")) {
                                                width = format.getInteger("width")
                                            }
                                            if (format.containsKey("height")) {
                                                height = format.getInteger("height")
                                            }
                                        }
                                    }
                                    // more pixels than 1920x1080
                                    if (width * height > 1920 * 1080) {
                                        ++highResolutionVideoCount
                                    }
                                    // Exactly 120 fps counts, and a track without a frame-rate key
                                    // stays at 0 and never counts.
                                    if (frameRate >= 120) {
                                        ++highFrameRateVideoCount
                                    }
                                    } finally {
                                        pfd.close()
                                    }
                                }
                            } catch (ex: Exception) {
                                ArgumentsBuilder.logError("Error getting video information, e=", ex.message, logTag)
                            } finally {
                                mediaExtractor.release()
                            }
                        }
                    }
                    data["videoCount"] = videoCount.toString()
                    data["photoCount"] = photoCount.toString()
                    // Bytes are turned into MiB by dividing by 1024 twice, so 5,242,880 bytes give
                    // 5.0 before decimalFormat formats them.
                    var size = activity.decimalFormat.format(totalSize.toFloat() / 1024.0f / 1024.0f)
                    data["totalSizeMB"] = size
                    size = activity.decimalFormat.format(totalVideoSize.toFloat() / 1024.0f / 1024.0f)
                    data["totalVideoSizeMB"] = size
                    size = activity.decimalFormat.format(totalPhotoSize.toFloat() / 1024.0f / 1024.0f)
                    data["totalPhotoSizeMB"] = size
                    data["highResolutionVideoCount"] = highResolutionVideoCount.toString() + ""
                    data["highFrameRateVideoCount"] = highFrameRateVideoCount.toString() + ""
                    val cameraInfo = GlobalData.getInstance(activity).getCameraInfo()
                    // Without camera info, the questionId, channel, gallery and proCaptureMode
                    // keys are left out of the event.
                    if (cameraInfo != null) {
                        // questionId is added only when the capture is not from the gallery, a
                        // post, a create request or an external post.
                        if (!cameraInfo.isFromGallery && !cameraInfo.isPost && !cameraInfo.isCreateRequest && !cameraInfo.isExternalPost) {
                            cameraInfo.id?.let { data["questionId"] = it }
                        }
                        data["channelCount"] = activity.getCompanyIds().size.toString() + ""
                        data["galleryCount"] = activity.getGalleryIds().size.toString() + ""
                        data["proCaptureMode"] = if (cameraInfo.talraRenId != null) "true" else "false"
                    }
                    AppController.getInstance().trackEvent("Expert: Media Submitter - Submit", data)
                    // The first submit's talraRenId stands for the whole batch, and the stat
                    // stores the batch size and the current time under it.
                    if (submits.size != 0) {
                        val talraRenId = submits[0].talraRenId
                        if (talraRenId != null && talraRenId.length != 0) {
                            val mediaCount = submits.size
                            val talraRenId1 = submits[0].talraRenId!!
                            val talraRenStats = GlobalData.getInstance(activity).getTalraRenStats()!!
                            talraRenStats.set(talraRenStats.TalraRenStat(talraRenId1, mediaCount, System.currentTimeMillis()))
                            GlobalData.getInstance(activity).talraRenStats = talraRenStats
                            // The global mediaRequest is saved under SP_MEDIAREQUEST in the same
                            // step as the updated stats.
                            GlobalData.getInstance(activity).saveObject(GlobalData.getInstance(activity).mediaRequest, "SP_MEDIAREQUEST")
                            EventShortcutsActivity.highlightedShortcutId = talraRenId1
                        }
                    }
                    // The upload task runs off the UI thread, and shutdown() lets the queued task
                    // finish before the thread ends.
                    val executor = Executors.newSingleThreadExecutor()
                    executor.execute(MediaSubmitTask(activity, 1))
                    executor.shutdown()
                }
            }
            2 -> {
                val submits = MediaSubmitterActivity.submits
                activity.openTagSelection()
            }
            3 -> {
                val submits = MediaSubmitterActivity.submits
                activity.openTagSelection()
            }
            4 -> {
                val submits = MediaSubmitterActivity.submits
                AppController.getInstance().trackEvent("Expert: Media Submitter - Cancel")
                val builder = AlertDialog.Builder(activity, R.style.AppAlertDialog)
                // Not cancelable, so the user must press one of the two buttons to close the
                // dialog.
                builder.setCancelable(false)
                builder.setMessage(R.string.submitter_discard_message)
                    .setNegativeButton(R.string.submitter_discard_cancel, ExpertDialogClickListener(12))
                    .setPositiveButton(R.string.submitter_discard_confirm, DialogClickListener(2, activity))
                val dialog = builder.create()
                dialog.show()
            }
            5 -> {
                val submits = MediaSubmitterActivity.submits
                val binding = activity.binding
                // Only a fully opaque titleText lets the copy run; at any other alpha the tap does
                // nothing.
                if (binding.titleText.alpha == 1.0f) {
                    val description = binding.priceText.text.toString().trim()
                    for (submitRequest in submits) {
                        submitRequest.setDescription(description)
                        // currentSubmit is read on every pass, and every submit, the current one
                        // included, gets its tag list; with no current submit, all tag lists
                        // become null.
                        val submit = activity.currentSubmit
                        submitRequest.setTagList(submit?.tagList)
                    }
                    activity.updateSubmitButton()
                    AppController.getInstance().trackEvent("Expert: Media Submitter - Apply to All")
                    val adapter = binding.listView.adapter
                    adapter?.notifyDataSetChanged()
                }
            }
            else -> {
                // Only the current submit's description and the text field are cleared; tags and
                // the other submits are left as they are.
                val submits = MediaSubmitterActivity.submits
                val currentSubmit = activity.currentSubmit
                currentSubmit?.setDescription("")
                val binding = activity.binding
                binding.priceText.setText("")
                activity.updateSubmitButton()
            }
        }
    }
}
