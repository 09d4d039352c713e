/*
 * Runs a small job chosen by kind. Kind 5 shows a toast about a download result. Kind 6 turns a
 * list of submitted media files into serialized Upload records and schedules an UploadService job
 * for them. In kind 6, each file's Intent extras, plus the MediaRequestProvider's request id and
 * contact id, fill a JSON body and a JsonExtra that are attached to an Upload. Gson then turns
 * each Upload into a string so the batch fits in a PersistableBundle. Any other kind does nothing.
 */
package app.upload

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PersistableBundle
import android.widget.Toast
import app.callback.MediaRequestProvider
import app.callback.ResponseEndpoint
import app.session.GlobalData
import com.google.gson.Gson
import com.lornera.greenfly.R
import com.lornera.greenfly.model.SubmitMediaFile
import com.lornera.greenfly.model.enums.SubmitMediaRequestType
import com.lornera.greenfly.service.DownloadService
import com.lornera.greenfly.service.UploadService
import com.lornera.greenfly.sql.JsonExtra
import com.lornera.greenfly.sql.Upload
import core.common.tools.logging.Logger
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

// Runs one of several small tasks; [kind] selects which one and how the arguments are read.
class MediaUploadTask(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) : Runnable {

    /**
     * The three arguments are cast according to kind, so an argument of the wrong type for the
     * chosen kind throws ClassCastException instead of being ignored.
     */
    override fun run() {
        when (kind) {
            // Expects a DownloadService, a list and a string, and the string fills the message's
            // format argument.
            5 -> {
                val arg1 = arg1 as DownloadService
                val arg2 = arg2 as List<*>
                val arg3 = arg3 as String
                // The downloaded message is picked only when the list holds exactly one item, so a
                // list of 0 or 2 items shows the not-downloaded message.
                Toast.makeText(arg1,
                    arg1.getString(if (arg2.size == 1) R.string.message_file_downloaded else R.string.message_file_not_downloaded, arg3),
                    Toast.LENGTH_SHORT).show()
            }
            // Expects a MediaRequestProvider, an ArrayList of SubmitMediaFile and a Context, and
            // the Context is read only at the end to schedule the job.
            6 -> {
                val mediaRequestProvider: MediaRequestProvider = arg1 as MediaRequestProvider
                val uploadIds = ArrayList<Long>()
                val uploadsJson = ArrayList<String>()
                // The unchecked cast also smart-casts arg2, so the loop sees SubmitMediaFile
                // elements, and an argument that is not an ArrayList throws here.
                @Suppress("UNCHECKED_CAST")
                arg2 as ArrayList<SubmitMediaFile>
                // Files are handled one by one, and a file whose build throws is logged and
                // skipped, so the scheduled batch may hold fewer entries than the input list.
                for(file in arg2) {
                    var upload: Upload? = null
                    // RESPONSE files become QUESTION uploads sent to the RESPONSE_QUESTION
                    // endpoint, and every other request type becomes a COMMENT upload sent to
                    // RESPONSE_VIDEO.
                    if (file.getRequestType() == SubmitMediaRequestType.RESPONSE) {
                        val intent: Intent = file.getIntent()
                        val mediaUri: Uri = file.getMediaUri()
                        val fileType = file.getFileType()

                        try {
                            val jsonObject = JSONObject()
                            jsonObject.put("contactId", GlobalData.getInstance(mediaRequestProvider.context).getContactId())
                            val isPost = intent.getBooleanExtra("IS_POST", false)
                            val isCreateGallery = intent.getBooleanExtra("IS_CREATE_REQUEST", false)
                            val isGallery = intent.getBooleanExtra("IS_GALLERY", false)
                            val companyIdsJsonArray: JSONArray
                            // Exactly one target is written: companyIds (plus galleryIds if
                            // present) for a post or create request, galleryId for a gallery, and
                            // questionId otherwise. IS_POST or IS_CREATE_REQUEST wins when
                            // IS_GALLERY is also set.
                            if (isPost || isCreateGallery) {
                                val companyIds = intent.getStringArrayExtra("COMPANY_IDS")
                                companyIdsJsonArray = JSONArray(companyIds)
                                jsonObject.put("companyIds", companyIdsJsonArray)

                                if (intent.hasExtra("galleryIds")) {
                                    val galleryIds = intent.getStringArrayExtra("galleryIds")
                                    val galleryIdsJsonArray = JSONArray(galleryIds)
                                    jsonObject.put("galleryIds", galleryIdsJsonArray)
                                }
                            } else if (isGallery) {
                                jsonObject.put("galleryId", intent.getStringExtra("REQUEST_ID"))
                            } else {
                                jsonObject.put("questionId", mediaRequestProvider.getMediaRequestId())
                            }

                            val isCameraRoll: Boolean = intent.getBooleanExtra("IS_CAMERA_ROLL", false)
                            if (isCameraRoll) {
                                jsonObject.put("source", "cameraRoll")
                            }

                            // Zero means no VIDEO_ID extra, so mediaId is written only for a
                            // nonzero id, and an intent without VIDEO_ID yields no mediaId key.
                            val videoId: Long = intent.getLongExtra("VIDEO_ID", 0L)
                            if (videoId != 0L) {
                                jsonObject.put("mediaId", videoId)
                            }

                            // Duration is always sent, as 0 when the extra is missing.
                            val videoDuration: Int = intent.getIntExtra("DURATION", 0)
                            jsonObject.put("duration", videoDuration)
                            // Height is read only when a width extra exists and falls back to 0 by
                            // itself, so VIDEO_WIDTH=720 with no VIDEO_HEIGHT sends width 720 and
                            // height 0.
                            if (intent.hasExtra("VIDEO_WIDTH")) {
                                val videoWidth: Int = intent.getIntExtra("VIDEO_WIDTH", 0)
                                val videoHeight: Int = intent.getIntExtra("VIDEO_HEIGHT", 0)
                                jsonObject.put("width", videoWidth)
                                jsonObject.put("height", videoHeight)
                            }
                            if (intent.hasExtra("MEDIA_DESCRIPTION")) {
                                jsonObject.put("description", intent.getStringExtra("MEDIA_DESCRIPTION"))
                            }
                            if (intent.hasExtra("MEDIA_TAGS")) {
                                val strArr = intent.getStringArrayExtra("MEDIA_TAGS")
                                val tagsJson = JSONArray(strArr)
                                jsonObject.put("tags", tagsJson)
                            }
                            if (intent.hasExtra("talraRenId")) {
                                jsonObject.put("talraRenId", intent.getStringExtra("talraRenId"))
                            }

                            // The finished JSON text becomes the upload body, while setDuration
                            // and setQuestionId copy values onto the Upload record itself.
                            val content = jsonObject.toString()
                            upload = Upload()
                            upload.setUrl(ResponseEndpoint.RESPONSE_QUESTION.getEndpoint())
                            upload.setPath(mediaUri)
                            upload.setContent(content)
                            upload.setDuration(videoDuration)
                            upload.setQuestionText(intent.getStringExtra("QUESTION_TEXT"))
                            upload.setType(Upload.UploadType.QUESTION.getType())
                            upload.setQuestionId(mediaRequestProvider.getMediaRequestId())
                            // This branch sets the video id to 0 on the Upload, even though the
                            // JSON body may still carry the id as mediaId.
                            upload.setVideoId(0L)
                            upload.setUserId(GlobalData.getInstance(mediaRequestProvider.context).getContactId().toLong())

                            // JsonExtra collects the intent's processing flags for the Upload,
                            // apart from the JSON body built above.
                            val jsonExtra = JsonExtra()
                            jsonExtra.setSaveToCameraRoll(intent.getBooleanExtra("SAVE_TO_CAMERA_ROLL", false))
                            jsonExtra.setPost(isPost)
                            jsonExtra.setFileType(fileType)
                            jsonExtra.setFromCameraRoll(isCameraRoll)
                            jsonExtra.setHighResImageProcessing(intent.getBooleanExtra("HIGH_RES_IMAGE_PROCESSING", false))
                            jsonExtra.setTrimmed(intent.getBooleanExtra("TRIMMED", false))
                            if (intent.hasExtra("UPLOAD_VIEW_TRACKER_ID")) {
                                jsonExtra.setUploadViewTrackerId(file.getIntent().getStringExtra("UPLOAD_VIEW_TRACKER_ID"))
                            }
                            upload.setJsonExtraObj(jsonExtra)
                        } catch (e: Exception) {
                            Logger.error("B", e)
                            upload = null
                        }
                    } else {
                        // This branch always writes videoId (0 when the extra is missing) and uses
                        // the keys videoWidth and videoHeight instead of width and height.
                        val intent: Intent = file.getIntent()
                        val mediaUri: Uri = file.getMediaUri()
                        val fileType = file.getFileType()

                        try {
                            val jsonObject = JSONObject()
                            jsonObject.put("contactId", GlobalData.getInstance(mediaRequestProvider.context).getContactId())
                            val videoId: Long = intent.getLongExtra("VIDEO_ID", 0L)
                            jsonObject.put("videoId", videoId)
                            jsonObject.put("questionId", mediaRequestProvider.getMediaRequestId())
                            val videoDuration: Int = intent.getIntExtra("DURATION", 0)
                            jsonObject.put("duration", videoDuration)
                            if (intent.hasExtra("VIDEO_WIDTH")) {
                                val videoWidth = intent.getIntExtra("VIDEO_WIDTH", 0)
                                val videoHeight = intent.getIntExtra("VIDEO_HEIGHT", 0)
                                jsonObject.put("videoWidth", videoWidth)
                                jsonObject.put("videoHeight", videoHeight)
                            }
                            if (intent.hasExtra("MEDIA_DESCRIPTION")) {
                                jsonObject.put("description", intent.getStringExtra("MEDIA_DESCRIPTION"))
                            }
                            if (intent.hasExtra("MEDIA_TAGS")) {
                                jsonObject.put("tags", JSONArray(intent.getStringArrayExtra("MEDIA_TAGS")))
                            }
                            val content = jsonObject.toString()
                            upload = Upload()
                            upload.setUrl(ResponseEndpoint.RESPONSE_VIDEO.getEndpoint())
                            upload.setPath(mediaUri)
                            upload.setContent(content)
                            upload.setDuration(videoDuration)
                            upload.setQuestionText(intent.getStringExtra("QUESTION_TEXT"))
                            upload.setType(Upload.UploadType.COMMENT.getType())
                            upload.setQuestionId(mediaRequestProvider.getMediaRequestId())
                            // Unlike the RESPONSE branch, the Upload here keeps the intent's
                            // VIDEO_ID.
                            upload.setVideoId(intent.getLongExtra("VIDEO_ID", 0L))
                            upload.setUserId(GlobalData.getInstance(mediaRequestProvider.context).getContactId().toLong())
                            val jsonExtra = JsonExtra()
                            jsonExtra.setFileType(fileType)
                            upload.setJsonExtraObj(jsonExtra)
                        } catch (e: Exception) {
                            Logger.error("B", e)
                            upload = null
                        }
                    }

                    // Only uploads that were built are serialized, and Gson turns each into a JSON
                    // string because a PersistableBundle can carry strings and string arrays but
                    // not arbitrary objects.
                    if (upload != null) {
                        uploadIds.add(upload.getId())
                        uploadsJson.add(Gson().toJson(upload))
                    }
                }

                Logger.debug("B", "Going to queue media for upload, size=" + uploadsJson.size)
                // The array is sized to the list of built uploads, so if every file failed, a job
                // is still scheduled with an empty array.
                val uploadsJsonArray = uploadsJson.toArray(arrayOfNulls<String>(0))
                val data = PersistableBundle()
                // The bundle pairs a queue-for-upload action with the serialized uploads, and
                // scheduleJob receives both, with arg3 as the Context.
                data.putString("com.lornera.greenfly.INTENT_ACTION_UPLOAD", "com.lornera.greenfly.INTENT_QUEUE_FOR_UPLOAD")
                data.putStringArray("com.lornera.greenfly.INTENT_EXTRA_UPLOADS", uploadsJsonArray)
                UploadService.scheduleJob(arg3 as Context, data)
            }
            else -> {}
        }
    }
}
