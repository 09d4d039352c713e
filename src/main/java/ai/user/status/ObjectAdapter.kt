/*
 * One object implements Apollo's response and input marshallers plus several UI listener
 * interfaces, and each callback casts the mutable target to the type it needs, so an instance
 * serves only the callbacks that match what it was built with. The marshal calls turn a media
 * fields fragment or a CompanyFieldInput into writer calls. The UI callbacks act on the screen
 * held in target: they pick an add-content source and launch the matching screen or dialog, update
 * a notification frequency and send it to the server, close or finish the media picker, show or
 * hide the asset viewer's bars, or start a video trim. Kind is checked only by the response
 * marshaller and the content option handler; every other callback relies on the cast alone.
 */
package ai.user.status

import com.lornera.greenfly.R
import analytics.AppController
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ElementCallback
import app.data.parse.MediaUtils
import app.dialogs.MediaSource
import app.dialogs.SelectionListener
import app.dispatch.Dispatcher
import app.filter.CompanyFieldInput
import app.filter.IdScalarType
import app.inbox.NotificationPrefsFragment
import app.session.GlobalData
import app.share.LinkInputClickListener
import app.trimmer.listeners.DismissClickListener
import app.ui.handlers.DialogActionListener
import app.ui.handlers.DialogTextWatcher
import app.ui.handlers.TrimCallback
import closing.CloseListener
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter
import com.google.gson.Gson
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.model.enums.AddContentLocation
import com.lornera.greenfly.model.enums.AddContentType
import com.lornera.greenfly.model.enums.StorageType
import com.lornera.greenfly.model.graphql.enums.MediaRequested
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.sql.Upload
import com.lornera.greenfly.view.activity.AssetViewerActivity
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import com.lornera.greenfly.view.activity.MediaPickerActivity
import com.lornera.greenfly.view.activity.RecordResponseActivity
import com.lornera.greenfly.view.activity.SelectGalleryActivity
import com.lornera.greenfly.view.activity.VideoTrimmerActivity
import com.lornera.greenfly.view.custom.request.Content
import contentoptions.ContentOptionListener
import core.common.tools.logging.Logger
import `in`.myinnos.awesomeimagepicker.activities.MediaActivity
import life.knowledge4.videotrimmer.K4LVideoTrimmer
import media.DoneListener
import transcoding.VideoTranscoder
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Kind class: [kind] picks the role and [target] is what that role works on. A role used with
 * the wrong target throws ClassCastException.
 * - 0: response marshaller of the media fields fragment (target MediaFields),
 * - 1: input marshaller of CompanyFieldInput,
 * - 11: content sheet rows forwarded to the ContentOptionListener in target; 24: the share
 *   request's content sheet itself (target Content),
 * - 12: the media picker toolbar (target MediaActivity): close and done,
 * - 20: the video trimmer's picked range (target VideoTrimmerActivity),
 * - 27: the notification frequency list (target NotificationPrefsFragment),
 * - setControlsVisible: the asset viewer's tap (target AssetViewerActivity).
 */
class ObjectAdapter(@JvmField val kind: Int, @JvmField var target: Any?) : ResponseFieldMarshaller, InputFieldMarshaller,
    SelectionListener, ContentOptionListener, CloseListener, DoneListener, K4LVideoTrimmer.OnTrimPickedListener {

    /**
     * The second argument is not kept: extra becomes the target, so a caller of this form must
     * pass the object the role works on third.
     */
    constructor(kind: Int, target: Any?, extra: Any?) : this(kind, extra)

    override fun onClose() {
        val activity = target as MediaActivity
        activity.finish()
        // The transition override follows finish so that it applies to the animation of the screen
        // being closed.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * The picker's Done: the activity hands the selection back.
     */
    override fun onDone() {
        (target as MediaActivity).saveSelectionAndFinish()
    }

    /**
     * Both bars always share one state, and GONE also frees their layout space rather than only
     * hiding them.
     */
    fun setControlsVisible(visible: Boolean) {
        val activity = target as AssetViewerActivity
        activity.topControls.visibility = if (visible) View.VISIBLE else View.GONE
        activity.bottomControls.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Frequency list: positions 0, 1 and 2 are 15, 180 and 1440 minutes; any other position sends
     * the frequency already stored. The server answer refreshes the preference's summary.
     */
    override fun onCount(count: Int) {
        val fragment = target as NotificationPrefsFragment
        when (count) {
            0 -> {
                fragment.frequency = 15
                AppController.getInstance().logEvent("Expert: Gallery Activity - Every 15 min")
            }
            1 -> {
                fragment.frequency = 180
                AppController.getInstance().logEvent("Expert: Gallery Activity - Every 3 hrs")
            }
            2 -> {
                fragment.frequency = 1440
                AppController.getInstance().logEvent("Expert: Gallery Activity - Every 24 hrs")
            }
        }
        // After the when block, fragment.frequency holds the new value, or the stored one for an
        // unmatched position; for position 1 the request carries 180.
        val endpoint = ApiEndpoint.UPDATE_NOTIFICATION_PREFERENCE
        val request = GqlRequest(fragment.requireActivity(), endpoint)
        request.addVariable("frequency", fragment.frequency)
        val apiRequest = ApiRequest(fragment.requireActivity())
        // The GqlRequest, with its endpoint and frequency variable, is serialized by Gson into the
        // JSON body of the call.
        apiRequest.setRequestJson2(Gson().toJson(request))
        // The fragment's frequency is already changed before the call returns, and this code
        // refreshes the summary only in pass, so an answer that does not pass leaves the new value
        // stored under the old summary.
        apiRequest.callEndpoint(endpoint, null, object : ElementCallback() {
            override fun pass(parser: ElementParserBean) {
                fragment.frequencyPref.summary = fragment.formatFrequency(fragment.frequency)
            }
        })
    }

    /**
     * Cancelling only logs the event; the stored frequency is left unchanged and no request is
     * sent.
     */
    override fun canceled() {
        AppController.getInstance().logEvent("Expert: Gallery Activity - Cancel")
    }

    /**
     * fieldId is always written, while valueId is written only when its wrapper is defined, so an
     * undefined value leaves the key out, but a defined null writes valueId as null.
     */
    override fun marshal(writer: InputFieldWriter) {
        val id = IdScalarType.ID
        val input = target as CompanyFieldInput
        writer.writeCustom("fieldId", id, input.fieldId)
        val bool = input.valueId
        if (bool.defined) {
            writer.writeCustom("valueId", id, bool.value)
        }
    }

    /**
     * Kind 0 writes the media fields fragment in the order of its FIELDS array.
     */
    override fun marshal(writer: ResponseWriter) {
        // Any kind other than 0 writes nothing.
        when (kind) {
            0 -> {
                val fields = MediaFields.RESPONSE_FIELDS
                val value = target as MediaFields
                writer.writeString(fields[0], value.__typename)
                // Fields 1 to 3 must be declared as custom type fields in RESPONSE_FIELDS, or
                // these casts throw ClassCastException.
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, value.id)
                writer.writeCustom(fields[2] as ResponseField.CustomTypeField, value.created)
                writer.writeCustom(fields[3] as ResponseField.CustomTypeField, value.captured)
                writer.writeString(fields[4], value.title)
                writer.writeString(fields[5], value.description)
                writer.writeString(fields[6], value.status)
                writer.writeString(fields[7], value.type)
                writer.writeDouble(fields[8], value.duration)
                writer.writeBoolean(fields[9], value.viewed)
                writer.writeBoolean(fields[10], value.downloaded)
                writer.writeString(fields[11], value.category)
                // Each non-null nested object is wrapped in its own marshaller object chosen by a
                // role number; a null nested value is written as null.
                writer.writeObject(fields[12], value.thumbnail?.let { Dispatcher(65, it) })
                writer.writeObject(fields[13], value.company?.let { CallbackAdapter(1, it) })
                writer.writeObject(fields[14], value.contributor?.let { Dispatcher(66, it) })
                writer.writeString(fields[15], value.downloadUrl)
                writer.writeString(fields[16], value.shareUrl)
                writer.writeString(fields[17], value.viewUrl)
                writer.writeObject(fields[18], value.mediaRequest?.let { Dispatcher(67, it) })
                // A null list writes no items; a null element inside the list is written as a null
                // object.
                writer.writeList(fields[19], value.platforms) { items, w -> items?.forEach { w.writeObject(it?.let { Dispatcher(68, it) }) } }
                writer.writeString(fields[20], value.notes)
                writer.writeList(fields[21], value.tags) { items, w -> items?.forEach { w.writeString(it as String?) } }
                writer.writeBoolean(fields[22], value.canDownloadAndShare)
                writer.writeBoolean(fields[23], value.canFavorite)
                writer.writeBoolean(fields[24], value.favorited)
                writer.writeInt(fields[25], value.width)
                writer.writeInt(fields[26], value.height)
                writer.writeBoolean(fields[27], value.portrait)
                writer.writeInt(fields[28], value.totalShares)
                writer.writeInt(fields[29], value.totalDownloads)
                writer.writeInt(fields[30], value.totalFavorites)
            }
            else -> {}
        }
    }

    /**
     * Kind 11 only forwards the choice; every other kind handles it here with a Content target.
     */
    override fun onContentOptionSelected(type: MediaSource) {
        if (kind == 11) {
            // The sheet's row listener: the content role is the target.
            (target as ContentOptionListener).onContentOptionSelected(type)
            return
        }
        // The content view provides the context for intents and dialogs.
        val content = target as Content
        val context = content.context
        // The share request screen, when the content view has one.
        val activity = content.listener?.value as CreateShareRequestActivity?
        when (type) {
            // Without a share request screen, the choice is tracked but nothing opens.
            MediaSource.LIBRARY -> {
                AppController.trackChooseAddContent(AddContentType.LIBRARY, AddContentLocation.CREATE_SHARE_REQUEST)
                if (activity != null) {
                    val intent = Intent(context, SelectGalleryActivity::class.java)
                    intent.putExtra("companyId", activity.companyId)
                    // Together these extras ask the gallery for a single pick and hide empty
                    // galleries.
                    intent.putExtra("SELECTED_MAX", 1)
                    intent.putExtra("EXCLUDE_EMPTY_GALLERIES", true)
                    // ActivityResultHandler(activity, 0) reads the library pick.
                    activity.instructionsLauncher.launch(intent)
                }
            }

            MediaSource.ANY_FROM_DEVICE, MediaSource.CAMERA -> {
                // Uploads are looked up by the contact id stored in GlobalData, as a long.
                val uploads: List<Upload>? =
                    Upload.getUploads(GlobalData.getInstance(context).getContactId().toLong())
                // Any pending upload for this account blocks another device or camera pick.
                if (uploads != null && uploads.isNotEmpty()) {
                    // The dialog is not cancelable, so it can be closed only through its one
                    // button.
                    val dialog = AlertDialog.Builder(context, R.style.AppAlertDialog).create()
                    dialog.setTitle(context.getString(R.string.dialog_link_invalid_title))
                    dialog.setMessage(context.getString(R.string.dialog_link_invalid_message))
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.dialog_link_invalid_ok), DismissClickListener(20))
                    dialog.setCancelable(false)
                    dialog.show()
                } else if (activity != null) {
                    // Both branches assign the intent: the device source opens the picker for one
                    // item of any media type, and the camera source opens the recorder.
                    val intent: Intent
                    if (type == MediaSource.ANY_FROM_DEVICE) {
                        AppController.trackChooseAddContent(AddContentType.ANY, AddContentLocation.CREATE_SHARE_REQUEST)
                        intent = Intent(activity, MediaPickerActivity::class.java)
                        intent.putExtra("MEDIA_TYPE", MediaType.ANY)
                        intent.putExtra("IS_CAMERA_ROLL", true)
                        intent.putExtra("NUMBER_OF_MEDIA", 1)
                    } else {
                        AppController.trackChooseAddContent(AddContentType.CAMERA, AddContentLocation.CREATE_SHARE_REQUEST)
                        intent = Intent(activity, RecordResponseActivity::class.java)
                        intent.putExtra("MEDIA_REQUESTED", MediaRequested.ANY)
                    }
                    // The result handler sets the content from the picked media with this source.
                    activity.mediaSource = type
                    activity.assetLauncher.launch(intent)
                }
            }

            // Link entry opens a dialog whose Save button stays disabled until the text watcher
            // changes it.
            MediaSource.LINK -> {
                AppController.trackChooseAddContent(AddContentType.LINK, AddContentLocation.CREATE_SHARE_REQUEST)
                val view = LayoutInflater.from(context).inflate(R.layout.dialog_add_link, null)
                val text = view.findViewById<EditText>(R.id.linkInput)
                val dialog = AlertDialog.Builder(context, R.style.AppAlertDialog).create()
                dialog.setTitle(context.getString(R.string.dialog_add_link_title))
                dialog.setView(view)
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.dialog_button_cancel), DialogActionListener(8, content, view))
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.dialog_add_link_save), LinkInputClickListener(content, view, text, 0))
                dialog.setCancelable(false)
                dialog.show()
                // getButton returns the button only once the dialog has been shown, which is why
                // disabling it follows show.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
                // The watcher is added before the existing link is filled in, so a prefilled URL
                // also passes through it.
                text.addTextChangedListener(DialogTextWatcher(dialog, 1))
                val url = content.linkDetail?.url
                if (url != null) {
                    text.setText(url, TextView.BufferType.EDITABLE)
                    text.requestFocus()
                    // The soft keyboard is forced open so that the existing link can be edited
                    // right away.
                    val imm = context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
                    text.append("")
                }
            }

            // Preview and clear are left to the content view itself.
            MediaSource.PREVIEW -> content.preview()

            MediaSource.CLEAR -> content.clear()

            else -> {
            }
        }
    }

    /**
     * The trimmer's Done: the picked range (milliseconds) is cut from the video into a new file in
     * the uploads folder; TrimCallback returns it to the caller. A camera roll video is first
     * copied into the uploads folder (the copy is deleted once trimmed).
     */
    override fun onTrimRangeSelected(startMs: Int, endMs: Int) {
        // Callers of this method must have built the adapter with a VideoTrimmerActivity target.
        AppController.getInstance().logEvent("Expert: Trimmer - Done")
        val trimmer = target as VideoTrimmerActivity
        val tag = trimmer.tag
        Logger.debug(tag, "Left progress : $startMs")
        Logger.debug(tag, "Right progress : $endMs")
        // The progress layout is shown before any work; every early exit below hides it again.
        trimmer.binding.layout.visibility = View.VISIBLE
        var source: File? = null
        if (trimmer.isCameraRoll) {
            try {
                // The result of mkdirs is only logged, not checked; a failed copy into the folder
                // is caught below.
                val folder = MediaUtils.getStorageDir(trimmer, StorageType.UPLOADS)
                if (!folder.exists()) {
                    Logger.debug(tag, "Created folder " + folder.absolutePath + " : " + folder.mkdirs())
                }
                val copy = File(folder, MediaUtils.timestampName() + ".mp4")
                // An existing file with the generated name is used as it is.
                if (!copy.exists()) {
                    val copied = MediaUtils.copyUriToFile(trimmer, trimmer.videoUri, copy, null)
                    Logger.debug(tag, "Copied video to " + copy.path + " - " + copied)
                    if (!copied) {
                        // Throwing here lands in the catch below, which leaves source null, so the
                        // method hides the layout and returns.
                        throw IllegalStateException("Video copy failed for " + copy.path)
                    }
                }
                source = copy
            } catch (e: Exception) {
                Logger.error(tag, "Error copying file", e)
                AppController.getInstance().logEvent("Expert: Media Processing - Processing Error")
            }
        } else {
            // A URI with no path means no trim starts.
            trimmer.videoUri?.path?.let { source = File(it) }
        }
        // With no source file, whether the copy failed or the URI had no path, the layout is
        // hidden and no trim starts.
        val sourceFile = source ?: run {
            trimmer.binding.layout.visibility = View.GONE
            return
        }
        // Shared with TrimCallback, which reads the destination once trimming ends.
        val destination = Ref.ObjectRef<File?>()
        // The start time goes to TrimCallback, which can use it to measure how long the trim took.
        val startTime = System.currentTimeMillis()
        try {
            val folder = MediaUtils.getStorageDir(trimmer, StorageType.UPLOADS)
            if (!folder.exists()) {
                Logger.debug(tag, "Created folder " + folder.absolutePath + " : " + folder.mkdirs())
            }
            // The -trimmed suffix keeps the output apart from a camera roll copy made with the
            // same timestamp name, for example 1700.mp4 and 1700-trimmed.mp4.
            val output = File(folder, MediaUtils.timestampName() + "-trimmed.mp4")
            destination.element = output
            Logger.debug(tag, "startTrim: src: " + sourceFile.absolutePath)
            Logger.debug(tag, "startTrim: dest: " + output.absolutePath)
            Logger.debug(tag, "startTrim: startMs: $startMs")
            Logger.debug(tag, "startTrim: endMs: $endMs")
            // For a range of 5000 to 65000 ms the duration is 60000 ms and the logged length is
            // 60; for 400000 ms it is capped at 300.
            val duration = endMs - startMs
            // The logged length is whole seconds capped at 300.
            Logger.debug(tag, "startTrim: length: " + minOf(duration / 1000, 300))
            val transcoder = VideoTranscoder(trimmer)
            // The transcoder takes microseconds, so 5000 ms is passed as 5,000,000; each trim gets
            // a fresh random id.
            transcoder.trim(
                UUID.randomUUID().toString(),
                Uri.fromFile(sourceFile),
                output.absolutePath,
                TimeUnit.MILLISECONDS.toMicros(startMs.toLong()),
                TimeUnit.MILLISECONDS.toMicros(endMs.toLong()),
                TrimCallback(trimmer, destination, transcoder, duration, startTime, sourceFile, startMs, endMs),
            )
        } catch (e: Exception) {
            // Only exceptions thrown while preparing or starting the trim are caught here; what
            // happens afterwards is reported through TrimCallback.
            trimmer.binding.layout.visibility = View.GONE
            Logger.error(tag, "Failed to execute trim command", e)
        }
    }
}
