package ai.user.status
import analytics.AppController
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.filter.CompanyFieldInput
import app.filter.IdScalarType
import app.session.GlobalData
import closing.CloseListener
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter
import com.google.gson.Gson
import com.lornera.greenfly.view.custom.ScheduleAction
import contentoptions.ContentOptionListener
import contentoptions.ContentSource
import frequency.FrequencyListener
import media.DoneListener
import `in`.myinnos.awesomeimagepicker.activities.MediaActivity




import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView




import callbacks.CopyCallback

import clipping.ClipRange


import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.model.enums.AddContentLocation
import com.lornera.greenfly.model.enums.AddContentType
import com.lornera.greenfly.model.enums.StorageType
import com.lornera.greenfly.model.graphql.BaseGallery
import com.lornera.greenfly.model.graphql.enums.MediaRequested
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.sql.Upload
import com.lornera.greenfly.view.activity.AssetViewerActivity
import com.lornera.greenfly.view.activity.CreateMediaRequestActivity
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import com.lornera.greenfly.view.activity.GalleryActivity
import com.lornera.greenfly.view.activity.MediaPickerActivity
import com.lornera.greenfly.view.activity.RecordResponseActivity
import com.lornera.greenfly.view.activity.SelectGalleryActivity
import com.lornera.greenfly.view.activity.VideoTrimmerActivity
import com.lornera.greenfly.view.custom.request.Content
import com.lornera.greenfly.view.custom.request.ScheduleDeadline

import common.DismissClickListener
import common.FileChecks
import app.session.ResponseHandler


import contentdialogs.LinkSaveListener


import dialogs.OptionsDialog







import galleryscreens.LatestGalleriesAdapter
import app.inbox.NotificationSettingsFragment










import listeners.ButtonEnablingWatcher
import listeners.DialogButtonListener
import listeners.TrimProgressListener


import logging.AppLog












import storage.StorageFiles





import transcoding.VideoTranscoder

import trimming.TrimOptions


import java.io.File
import java.util.Collections
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref


class ObjectAdapter(@JvmField val kind: Int, @JvmField var target: Any?) : ResponseFieldMarshaller, InputFieldMarshaller,
    FrequencyListener, ScheduleAction, ContentOptionListener, CloseListener, DoneListener {

    /**
     * The second argument is dropped; only the extra value is kept as the target.
     */
    constructor(kind: Int, target: Any?, extra: Any?) : this(kind, extra)

    override fun onClose() {
        val notchViewview: Activity = target as MediaActivity
        notchViewview.finish()
        notchViewview.overridePendingTransition(2130771968, 2130771969)
    }

    fun setControlsVisible(visible: Boolean) {
        val assetViewerActivity = target as AssetViewerActivity
        assetViewerActivity.topControls.setVisibility(if (visible) 0 else 8)
        assetViewerActivity.bottomControls.setVisibility(if (visible) 0 else 8)
    }

    fun onGalleryTapped(gallery: BaseGallery, index: Int, viewAll: Boolean) {
        val adapter = target as LatestGalleriesAdapter
        if (viewAll) {
            AppController.getInstance().trackEventWithProperties(
                "Expert: Home - Latest Content - Tap to View All",
                Collections.singletonMap(
                    "index",
                    (index + 1).toString(),
                ),
            )
        } else {
            AppController.getInstance().trackEventWithProperties(
                "Expert: Home - Latest Content - Tap Gallery",
                Collections.singletonMap(
                    "index",
                    (index + 1).toString(),
                ),
            )
        }
        val homeFragment = adapter.fragment
        val intent = Intent(homeFragment.requireContext(), GalleryActivity::class.java)
        intent.putExtra("galleryId", gallery.getId())
        intent.putExtra("galleryName", gallery.getName())
        intent.putExtra("LOCATION", "home")
        // Flag 67108864 is FLAG_ACTIVITY_CLEAR_TOP.
        intent.setFlags(67108864)
        homeFragment.galleryLauncher.launch(intent)
    }

    override fun canceled() {
        AppController.getInstance().logEvent("Expert: Gallery Activity - Cancel")
    }

    override fun onDone() {
        (target as MediaActivity).i()
    }

    override fun execute() {
        when (kind) {
            18 -> {
                ((((target as CreateMediaRequestActivity).binding.scheduleDeadline as ScheduleDeadline).views.primaryRow)
                    as LinearLayout).callOnClick()
            }

            else -> {
                ((((target as CreateShareRequestActivity).binding.scheduleDeadline as ScheduleDeadline).views.secondaryRow)
                    as LinearLayout).callOnClick()
            }
        }
    }

    override fun onDismiss() {
        (this.target as OptionsDialog).dismiss()
    }

    override fun marshal(writer: InputFieldWriter) {
        val id = IdScalarType.ID
        val input = target as CompanyFieldInput
        writer.writeCustom("fieldId", id, input.fieldId)
        val bool = input.valueId
        // The value ID is written only when it was explicitly defined, so an undefined value is
        // omitted instead of being sent as null.
        if (bool.defined) {
            writer.writeCustom("valueId", id, bool.value)
        }
    }

    fun onTrimRangeSelected(startMs: Int, endMs: Int) {
        AppController.getInstance().logEvent("Expert: Trimmer - Done")
        val trimmerActivity = target as VideoTrimmerActivity
        val leftProgress = "Left progress : " + startMs
        val tag = trimmerActivity.tag
        Log.d(tag, leftProgress)
        Log.d(tag, "Right progress : $endMs")
        val viewSearchMenuQuery = trimmerActivity.binding
        var file: File? = null
        (viewSearchMenuQuery.view as RelativeLayout).setVisibility(View.VISIBLE)
        // When copying is on, the source video is first copied into the uploads folder under a new
        // name; a failed copy leaves the file null, so no trim starts.
        if (trimmerActivity.copyBeforeTrim) {
            try {
                val folder = StorageFiles.getDirectory(trimmerActivity, StorageType.UPLOADS)
                if (!FileChecks.exists(folder)) {
                    val createFile = FileChecks.makeDirs(folder)
                    AppLog.debug(
                        tag,
                        "Created folder " + folder.getAbsolutePath() + " : " + createFile,
                    )
                }
                val file2 = File(
                    folder,
                    StorageFiles.newFileName() + ".mp4",
                )
                // The copy is skipped if a file with the generated name already exists, and that
                // existing file is used.
                if (!file2.exists()) {
                    val videoUri = trimmerActivity.videoUri
                    val copied = StorageFiles.copy(
                        trimmerActivity,
                        videoUri,
                        file2,
                        CopyCallback(
                            27,
                        ),
                    )
                    AppLog.debug(
                        tag,
                        "Copied video to " + file2.getPath() + " - " + copied,
                    )
                }
                file = file2
            } catch (e: Exception) {
                AppLog.error(
                    tag,
                    "Error copying file",
                    e,
                )
                AppController.getInstance().logEvent("Expert: Media Processing - Processing Error")
            }
        } else {
            // Without copying, the URI path is used directly; a URI with no path means no trim
            // starts.
            val videoUri2 = trimmerActivity.videoUri
            val path = videoUri2.getPath()
            if (path != null) {
                file = File(path)
            }
        }
        if (file != null) {
            // shared with the progress listener, which reads the destination once trimming ends
            val fileDestination = Ref.ObjectRef<File>()
            val currentTimeMillis = System.currentTimeMillis()
            try {
                val fileDownloadPhoto = StorageFiles.getDirectory(trimmerActivity, StorageType.UPLOADS)
                if (!FileChecks.exists(fileDownloadPhoto)) {
                    val createFile2 = FileChecks.makeDirs(fileDownloadPhoto)
                    AppLog.debug(
                        tag,
                        "Created folder " + fileDownloadPhoto.getAbsolutePath() + " : " + createFile2,
                    )
                }
                fileDestination.element = File(
                    fileDownloadPhoto,
                    StorageFiles.newFileName() + "-trimmed.mp4",
                )
                // The source is prepared only when it exists; a missing file still reaches the
                // transcoder.
                if (file.exists()) {
                    StorageFiles.prepareFile(trimmerActivity, Uri.fromFile(file), file)
                }
                Log.d(
                    tag,
                    "startTrim: src: " + file.getAbsolutePath(),
                )
                Log.d(
                    tag,
                    "startTrim: dest: " + fileDestination.element.getAbsolutePath(),
                )
                Log.d(tag, "startTrim: startMs: $startMs")
                Log.d(tag, "startTrim: endMs: $endMs")
                // Duration stays in milliseconds for the progress listener; the logged length is
                // whole seconds capped at 300, for example 420000 ms logs 300.
                val duration = endMs - startMs
                val length = duration / 1000
                Log.d(
                    tag,
                    "startTrim: length: " + if (length > 300) 300 else length,
                )
                // Clip bounds are given in microseconds: 1500 ms becomes 1,500,000.
                val microseconds = TimeUnit.MILLISECONDS.toMicros(startMs.toLong())
                val microseconds2 = TimeUnit.MILLISECONDS.toMicros(endMs.toLong())
                val clipRange = ClipRange(
                    microseconds,
                    microseconds2,
                )

                val trimOptions = TrimOptions()
                trimOptions.range = clipRange

                val transcoder = VideoTranscoder(trimmerActivity)
                val uuid = UUID.randomUUID().toString()
                val uri = Uri.fromFile(file)
                val absolutePath = fileDestination.element.getAbsolutePath()
                transcoder.start(
                    uuid,
                    uri,
                    absolutePath,
                    TrimProgressListener(
                        trimmerActivity,
                        fileDestination,
                        transcoder,
                        duration,
                        currentTimeMillis,
                        file,
                        startMs,
                        endMs,
                    ),
                    trimOptions,
                )
            } catch (e2: Exception) {
                AppLog.report(
                    "Failed to execute trim command",
                    e2,
                )
            }
        }
    }

    override fun onFrequencySelected(position: Int) {
        val settingsFragment = target as NotificationSettingsFragment
        // Positions 0, 1 and 2 map to 15, 180 and 1440 minutes; any other position sends the
        // frequency already stored.
        if (position == 0) {
            settingsFragment.frequencyMinutes = 15
            AppController.getInstance().logEvent("Expert: Gallery Activity - Every 15 min")
        } else if (position == 1) {
            settingsFragment.frequencyMinutes = 180
            AppController.getInstance().logEvent("Expert: Gallery Activity - Every 3 hrs")
        } else if (position == 2) {
            settingsFragment.frequencyMinutes = 1440
            AppController.getInstance().logEvent("Expert: Gallery Activity - Every 24 hrs")
        }
        val loadLocations = settingsFragment.frequencyMinutes
        settingsFragment.loadingDialog.show(settingsFragment.getString(2131887460))
        val updateNotificationPreference = ApiEndpoint.UPDATE_NOTIFICATION_PREFERENCE
        val request = GqlRequest(
            settingsFragment.activity,
            updateNotificationPreference,
        )
        request.addVariable("frequency", loadLocations)
        val instance = ApiRequest(settingsFragment.requireActivity())
        instance.setBody(Gson().toJson(request))
        instance.execute(updateNotificationPreference, null, ResponseHandler(19, settingsFragment))
    }

    /**
     * Kind 0 writes the media fields fragment in the order of its FIELDS array.
     */
    override fun marshal(writer: ResponseWriter) {
        when (kind) {
            0 -> {
                val fields = MediaFields.RESPONSE_FIELDS
                val value = target as MediaFields
                writer.writeString(fields[0], value.__typename)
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
                writer.writeObject(fields[12], value.thumbnail?.let { Dispatcher(65, it) })
                writer.writeObject(fields[13], value.company?.let { CallbackAdapter(1, it) })
                writer.writeObject(fields[14], value.contributor?.let { Dispatcher(66, it) })
                writer.writeString(fields[15], value.downloadUrl)
                writer.writeString(fields[16], value.shareUrl)
                writer.writeString(fields[17], value.viewUrl)
                writer.writeObject(fields[18], value.mediaRequest?.let { Dispatcher(67, it) })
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

    override fun onContentOptionSelected(type: ContentSource) {
        val ordinal = type.ordinal
        val content = target as Content
        when (ordinal) {
            0 -> {
                AppController.trackChooseAddContent(AddContentType.LIBRARY, AddContentLocation.CREATE_SHARE_REQUEST)
                val intent = Intent(content.getContext(), SelectGalleryActivity::class.java)
                intent.putExtra("companyId", content.companyId)
                intent.putExtra("SELECTED_MAX", 1)
                intent.putExtra("EXCLUDE_EMPTY_GALLERIES", true)
                val listener = content.listener
                if (listener != null) {
                    (listener.target as CreateShareRequestActivity).selectGalleryLauncher.launch(intent)
                }
            }

            1, 2 -> {
                val uploads: Collection<Upload>? =
                    Upload.getUploads(GlobalData.getInstance(content.getContext()).getContactId())
                // Any pending upload for this account blocks starting another device or camera
                // pick, and the dialog must be dismissed first.
                if (uploads != null && !uploads.isEmpty()) {
                    // another upload is still running
                    val dialog = AlertDialog.Builder(content.getContext(), 2131951619).create()
                    dialog.setTitle(content.getContext().getString(2131886535))
                    dialog.setMessage(content.getContext().getString(2131886534))
                    dialog.setButton(-1, content.getContext().getString(2131887466), DismissClickListener(20))
                    dialog.setCancelable(false)
                    dialog.show()
                } else {
                    val listener = content.listener
                    if (listener != null) {
                        val activity = listener.target as CreateShareRequestActivity
                        val launcher = activity.mediaLauncher
                        when (type.ordinal) {
                            1 -> {
                                AppController.trackChooseAddContent(AddContentType.ANY, AddContentLocation.CREATE_SHARE_REQUEST)
                                activity.selectedContentType = ContentSource.ANY_FROM_DEVICE
                                val mediaType = MediaType.ANY
                                activity.prepareForPicker()
                                val intent = Intent(activity, MediaPickerActivity::class.java)
                                intent.putExtra("MEDIA_TYPE", mediaType)
                                intent.putExtra("IS_CAMERA_ROLL", true)
                                intent.putExtra("NUMBER_OF_MEDIA", 1)
                                launcher.launch(intent)
                                activity.onPickerLaunched()
                            }

                            2 -> {
                                AppController.trackChooseAddContent(AddContentType.CAMERA, AddContentLocation.CREATE_SHARE_REQUEST)
                                activity.selectedContentType = ContentSource.CAMERA
                                activity.prepareForPicker()
                                val intent = Intent(activity, RecordResponseActivity::class.java)
                                intent.putExtra("MEDIA_REQUESTED", MediaRequested.ANY)
                                launcher.launch(intent)
                                activity.onPickerLaunched()
                            }

                            else -> {
                            }
                        }
                    }
                }
            }

            3 -> {
                AppController.trackChooseAddContent(AddContentType.LINK, AddContentLocation.CREATE_SHARE_REQUEST)
                val inflater = LayoutInflater.from(content.getContext())
                val view = inflater.inflate(2131558561, null)
                val text = view.findViewById<View>(2131363402) as EditText
                val dialog = AlertDialog.Builder(content.getContext(), 2131951619).create()
                dialog.setTitle(content.getContext().getString(2131886528))
                dialog.setView(view)
                dialog.setButton(-2, content.getContext().getString(2131886467), DialogButtonListener(8, content, view))
                dialog.setButton(-1, content.getContext().getString(2131886259), LinkSaveListener(content, view, text, 0))
                dialog.setCancelable(false)
                dialog.show()
                // Save stays disabled until the watcher sees text; the button only exists after
                // show, so this must follow it.
                dialog.getButton(-1).setEnabled(false)
                text.addTextChangedListener(ButtonEnablingWatcher(dialog, 1))
                val currentLink = content.linkDetail
                // An existing link is prefilled and the keyboard is opened for editing.
                if (currentLink?.url != null) {
                    val linkDetail = content.linkDetail
                    text.setText(linkDetail?.url, TextView.BufferType.EDITABLE)
                    text.requestFocus()
                    val systemService = content.getContext().getSystemService("input_method")
                    (systemService as InputMethodManager).toggleSoftInput(2, 1)
                    text.append("")
                }
            }

            4 -> {
                content.showTextInput()
            }

            5 -> {
                content.clearSelection()
            }

            else -> {
            }
        }
    }

    fun onVideoTapped(playing: Boolean) {
        val hashMap = HashMap<String, String>()
        hashMap["isPlaying"] = "" + playing
        AppController.getInstance().trackEventWithProperties("Expert: Trimmer - Tap on Video", hashMap)
    }
}
