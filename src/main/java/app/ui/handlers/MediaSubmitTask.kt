/*
 * Runnable whose action code picks what run does with the pending submits in the shared
 * MediaSubmitterActivity.submits list. For PROGRESS_COMPLETE, each image or video submit becomes a
 * SubmitMediaFile whose Intent combines the activity's extras, camera info from GlobalData and the
 * submit's own description, tags and ids. The collected files go to MediaUploadTask on a new
 * thread, and then the activity is finished. PROGRESS_START does nothing, and every other action
 * shows a toast built from the submit count. The completion branch can post a new instance with
 * PROGRESS_MARKER to the UI thread.
 */
package app.ui.handlers

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.widget.Toast
import app.callback.MediaRequestProvider
import app.data.parse.MediaUtils
import app.session.GlobalData
import com.lornera.greenfly.R
import com.lornera.greenfly.model.SubmitMediaFile
import com.lornera.greenfly.model.enums.FileType
import com.lornera.greenfly.model.enums.SubmitMediaRequestType
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.graphql.enums.CompanyFeature
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.view.activity.CommentSubmitActivity
import com.lornera.greenfly.view.activity.MediaSubmitterActivity
import com.lornera.greenfly.view.activity.RecordResponseActivity
import com.lornera.greenfly.view.activity.RecordSubmitActivity
import core.common.tools.logging.Logger
import app.upload.MediaUploadTask
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * action is compared against the companion constants in run. activity supplies the intent extras,
 * company and gallery ids, and the finish call.
 */
class MediaSubmitTask(val activity: MediaSubmitterActivity, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            PROGRESS_START -> {
                // Nothing to do
            }
            // Only IMAGE and VIDEO submits produce files, and submits of any other type are passed
            // over.
            PROGRESS_COMPLETE -> {
                val mediaSubmits = MediaSubmitterActivity.submits

                val mediaFiles = ArrayList<SubmitMediaFile>()
                for (submit in mediaSubmits) {
                    if (submit.mediaType === MediaType.IMAGE) {
                        // Start new Intent with the media
                        var fileType: FileType
                        // For camera-roll media the media string is parsed as a URI. Otherwise it
                        // is treated as a file path and wrapped with Uri.fromFile.
                        if (submit.isFromCameraRoll) {
                            fileType = MediaUtils.getFileType(activity, Uri.parse(submit.media))!!
                        } else {
                            fileType = MediaUtils.getFileType(activity, Uri.fromFile(File(submit.media)))!!
                        }
                        // Image submits always target RecordResponseActivity and start from a copy
                        // of the launching intent's extras, so later putExtra calls override
                        // copied keys.
                        val tempIntent = Intent(activity, RecordResponseActivity::class.java)
                        val origExtras = activity.intent.extras
                        if (origExtras != null) tempIntent.putExtras(origExtras)
                        // A null or blank description adds nothing, so any MEDIA_DESCRIPTION
                        // copied from the original extras stays.
                        if (submit.description != null && submit.description.trim() != "")
                            tempIntent.putExtra("MEDIA_DESCRIPTION", submit.description)
                        if (submit.tagList != null) {
                            // The array holds each tag's selectableName, in list order.
                            val submitTagIds = arrayOfNulls<String>(submit.tagList!!.size)
                            for (i in submit.tagList!!.indices) {
                                submitTagIds[i] = submit.tagList!![i].selectableName
                            }
                            tempIntent.putExtra("MEDIA_TAGS", submitTagIds)
                        }
                        if (submit.talraRenId != null) {
                            tempIntent.putExtra("talraRenId", submit.talraRenId)
                        }
                        tempIntent.putExtra("IS_CAMERA_ROLL", submit.isFromCameraRoll)

                        val camInfo = GlobalData.getInstance(activity).cameraInfo
                        // Without camera info, none of the post, gallery, request, tracker or
                        // high-res extras are added.
                        if (camInfo != null) {
                            tempIntent.putExtra("IS_POST", camInfo.isPost)
                            tempIntent.putExtra("IS_GALLERY", camInfo.isFromGallery)
                            tempIntent.putExtra("IS_CREATE_REQUEST", camInfo.isCreateRequest)
                            // Post and create-request flows send company ids, plus gallery ids
                            // when there are any. Every other flow sends the camera info's id as
                            // REQUEST_ID.
                            if (camInfo.isPost || camInfo.isCreateRequest) {
                                tempIntent.putExtra("COMPANY_IDS", activity.getCompanyIds())
                                val galleryIds = activity.getGalleryIds()
                                if (galleryIds.isNotEmpty())
                                    tempIntent.putExtra("galleryIds", galleryIds)
                            } else {
                                tempIntent.putExtra("REQUEST_ID", camInfo.id)
                            }
                            if (camInfo.getUploadViewTrackerId() != null) {
                                tempIntent.putExtra("UPLOAD_VIEW_TRACKER_ID", camInfo.getUploadViewTrackerId())
                            }

                            tempIntent.putExtra("HIGH_RES_IMAGE_PROCESSING", highResImageProcessing())

                        }

                        // Add to upload queue
                        val mediaFile = SubmitMediaFile()
                        mediaFile.intent = tempIntent
                        // Image files are always queued as RESPONSE requests, whatever the
                        // submit's class.
                        mediaFile.requestType = SubmitMediaRequestType.RESPONSE
                        mediaFile.mediaUri = submit.mediaUri
                        mediaFile.fileType = fileType
                        mediaFiles.add(mediaFile)
                    } else if (submit.mediaType === MediaType.VIDEO) {
                        var mediaUri = submit.mediaUri
                        val camInfo = GlobalData.getInstance(activity).cameraInfo

                        var mediaFile: SubmitMediaFile? = null
                        // A video can only be queued when the launching intent has extras.
                        // Otherwise a toast is shown and no file is added for that submit.
                        if (activity.intent != null && activity.intent.extras != null) {
                            val extras = activity.intent.extras
                            // Check if Comment or response activity
                            val cls = submit.submitClass
                                ?: if (extras != null && extras.getBoolean("IS_COMMENT", false))
                                    CommentSubmitActivity::class.java
                                else
                                    RecordSubmitActivity::class.java

                            // Start new Intent with the media
                            val tempIntent = Intent(activity, cls)
                            if (extras != null) {
                                tempIntent.putExtras(extras)
                            }
                            if (camInfo != null) {
                                tempIntent.putExtra("IS_POST", camInfo.isPost)
                                tempIntent.putExtra("IS_GALLERY", camInfo.isFromGallery)
                                tempIntent.putExtra("IS_CREATE_REQUEST", camInfo.isCreateRequest)
                                if (camInfo.isPost || camInfo.isCreateRequest) {
                                    tempIntent.putExtra("COMPANY_IDS", activity.getCompanyIds())
                                    val galleryIds = activity.getGalleryIds()
                                    if (galleryIds.isNotEmpty())
                                        tempIntent.putExtra("galleryIds", galleryIds)
                                } else {
                                    tempIntent.putExtra("REQUEST_ID", camInfo.id)
                                }
                                if (camInfo.getUploadViewTrackerId() != null) {
                                    tempIntent.putExtra("UPLOAD_VIEW_TRACKER_ID", camInfo.getUploadViewTrackerId())
                                }
                            }

                            // Width, height and duration stay 0 if probing fails.
                            // MediaPlayer.create returns null when it cannot open the URI, and the
                            // exception that follows is caught below.
                            var duration = 0
                            var videoWidth = 0
                            var videoHeight = 0
                            try {
                                val player = MediaPlayer.create(activity, mediaUri)
                                // The duration is truncated to whole seconds, so 90500 ms becomes
                                // 90.
                                duration = TimeUnit.MILLISECONDS.toSeconds(player.duration.toLong()).toInt()
                                videoWidth = player.videoWidth
                                videoHeight = player.videoHeight
                                player.release()

                            } catch (e: Exception) {
                                Logger.log(activity.logTag, "Error getting video duration")
                                e.printStackTrace()
                            }

                            // A nonzero trim end replaces the probed duration with the trimmed
                            // span. For example, start 2000 and end 12500 give 10500 ms, which
                            // becomes 10 s. Width and height still come from the untrimmed media.
                            if (submit.trimEndMs != 0) {
                                val durationDiff = submit.trimEndMs - submit.trimStartMs
                                duration = TimeUnit.MILLISECONDS.toSeconds(durationDiff.toLong()).toInt()
                            }
                            tempIntent.putExtra("IS_CAMERA_ROLL", submit.isFromCameraRoll)
                            tempIntent.putExtra("DURATION", duration)
                            tempIntent.putExtra("VIDEO_WIDTH", videoWidth)
                            tempIntent.putExtra("VIDEO_HEIGHT", videoHeight)

                            if (submit.description != null && submit.description.trim() != "")
                                tempIntent.putExtra("MEDIA_DESCRIPTION", submit.description)
                            if (submit.tagList != null) {
                                val submitTagIds = arrayOfNulls<String>(submit.tagList!!.size)
                                for (i in submit.tagList!!.indices) {
                                    submitTagIds[i] = submit.tagList!![i].selectableName
                                }
                                tempIntent.putExtra("MEDIA_TAGS", submitTagIds)
                            }
                            if (submit.talraRenId != null) {
                                tempIntent.putExtra("talraRenId", submit.talraRenId)
                            }

                            // Add to upload queue
                            mediaFile = SubmitMediaFile()
                            mediaFile!!.intent = tempIntent
                            // The request type is set only for these two classes, so any other
                            // submitClass leaves it unset here.
                            if (cls == RecordSubmitActivity::class.java) {
                                mediaFile!!.requestType = SubmitMediaRequestType.RESPONSE
                            } else if (cls == CommentSubmitActivity::class.java) {
                                mediaFile!!.requestType = SubmitMediaRequestType.COMMENT
                            }
                            mediaFile!!.mediaUri = mediaUri

                            // When trimmed media exists, its URI replaces the original one and
                            // TRIMMED is flagged. DURATION was already adjusted from the trim
                            // points.
                            if (submit.trimmedMedia != null) {
                                tempIntent.putExtra("TRIMMED", true)
                                mediaFile!!.mediaUri = submit.trimmedMediaUri
                            }

                            mediaFile!!.fileType = FileType.VIDEO
                        } else {
                            Toast.makeText(activity, R.string.error_submitter_media_missing, Toast.LENGTH_LONG).show()
                        }

                        if (mediaFile != null) mediaFiles.add(mediaFile!!)
                    }
                }

                // Start upload task
                if (mediaFiles.size > 0) {
                    val provider = MediaRequestProvider()
                    provider.context = activity

                    val uploadTask = MediaUploadTask(provider, mediaFiles, activity, 6)
                    Thread(uploadTask).start()
                }
                // The marker is posted unless there is exactly one submit with an explicit class.
                // PROGRESS_MARKER matches neither named branch, so that later run shows the count
                // toast.
                if (!(mediaSubmits.size == 1 && mediaSubmits[0].submitClass != null)) {
                    activity.runOnUiThread(MediaSubmitTask(activity, PROGRESS_MARKER))
                }
                // The result code and the submitted flag are set even when no file was queued.
                activity.setResult(4114)
                activity.submitted = true
                activity.finish()
            }
            else -> {
                // The wording depends on the count. Three submits format the plural string with 3,
                // while zero or one use the singular string.
                val mediaSubmits = MediaSubmitterActivity.submits
                val itemCount = mediaSubmits.size
                val snackBarText: String
                if (itemCount > 1)
                    snackBarText = activity.getString(R.string.error_submitter_gotta_choose_one_or_more, itemCount)
                else
                    snackBarText = activity.getString(R.string.error_submitter_gotta_choose_one)
                Toast.makeText(activity, snackBarText, Toast.LENGTH_LONG).show()
            }
        }
    }

    // True if the current company, or any of the selected companies, has high-res image processing
    private fun highResImageProcessing(): Boolean {
        val feature = CompanyFeature.HIGH_RES_IMAGE_PROCESSING
        // The current company is checked first, then each entry of companies is cast to Company
        // and tested. The first match returns true, and missing camera info gives false.
        val camInfo = GlobalData.getInstance(activity.applicationContext).cameraInfo
        val company = camInfo?.company
        if (company != null && company.hasFeature(feature)) return true
        if (camInfo != null && camInfo.companies != null) {
            for (selectable in camInfo.companies) {
                if ((selectable as Company).hasFeature(feature)) return true
            }
        }
        return false
    }

    /**
     * Action codes accepted by the constructor and dispatched in run.
     */
    companion object {
        const val PROGRESS_START = 0
        const val PROGRESS_COMPLETE = 1
        const val PROGRESS_MARKER = 2
    }
}
