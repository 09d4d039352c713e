package com.lornera.greenfly.jobs

import android.Manifest
import backend.Uploads
import backend.S3
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.lornera.greenfly.sql.Upload
import com.lornera.greenfly.view.activity.MyActivityActivity
import org.robolectric.android.controller.ActivityController
import android.content.ContentProvider
import app.ui.handlers.ContentRequestAdapter
import com.lornera.greenfly.service.UploadService
import android.content.ContentValues
import android.content.Intent
import app.media.MediaKind
import `in`.myinnos.awesomeimagepicker.activities.AlbumActivity
import `in`.myinnos.awesomeimagepicker.activities.MediaActivity
import `in`.myinnos.awesomeimagepicker.views.CustomToolbar
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.lornera.greenfly.view.activity.MediaSubmitterActivity
import java.io.File
import java.net.URL
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.lornera.greenfly.R
import com.lornera.greenfly.jobs.JobSupport.app
import com.lornera.greenfly.jobs.JobSupport.backend
import com.lornera.greenfly.jobs.JobSupport.idleUntil
import com.lornera.greenfly.jobs.JobSupport.runUploadJobs
import com.lornera.greenfly.jobs.JobSupport.pickDevicePhotos
import com.lornera.greenfly.jobs.JobSupport.launch
import com.lornera.greenfly.jobs.JobSupport.nextStarted
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity
import com.lornera.greenfly.view.activity.FTUECameraActivity
import com.lornera.greenfly.view.activity.RecordResponseActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import app.expert.MediaViewHolder2
import org.robolectric.shadows.ShadowDialog
import android.widget.ListView
import app.expert.SharedItemViewHolder
import app.inbox.InboxCardsFragment
import app.ui.handlers.ListViewHolder
import com.lornera.greenfly.view.activity.SelectChannelsActivity
import com.lornera.greenfly.view.activity.SelectGalleriesActivity
import app.session.GlobalData
import app.data.parse.AppState
import com.lornera.greenfly.view.activity.MainActivity
import com.lornera.greenfly.view.custom.ToolbarUploadWatcher

/** Answering a content request, uploading to the company, recording, the upload list; against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadJobsTest {
    private lateinit var server: Backend

    @Before
    fun signIn() {
        server = backend()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        JobSupport.logInAsAlice()
        // The login's upload check may still be running: this test's uploads must not wait behind it.
        UploadService.isUploading = false
    }

    /** This test's requests are answered before the next test's start (JobSupport.settle). */
    @After
    fun settle() = JobSupport.settle()

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun answerAContentRequestWithPhotos() {
        val (screen, list) = openRequest()
        val detail = screen.get()
        assertEquals("Pending", detail.findViewById<TextView>(R.id.requestStatusText).text.toString())
        JobSupport.screenshot(detail, "j10-request")
        // The description typed for the first photo goes to both through "Apply to all".
        submitPhotos(detail, 2) { it.binding.applyToAllButton.performClick() }
        val responses = { server.store.rows("media") { it["mediaRequestId"] == "6471" } }
        idleUntil("the two responses stored", 60_000) { runUploadJobs(); responses().size == 2 }
        assertEquals(listOf("Warm-up, north stand", "Warm-up, north stand"), responses().map { it["description"] })
        assertEquals(DevicePhotos.photos.map { it.length() }.toSet(), responses().map { URL(it["viewUrl"] as String).readBytes().size.toLong() }.toSet())
        val adapter = list.adapter as ContentRequestAdapter
        idleUntil("the responses listed on the request") { adapter.medias.size == 2 }
        screen.pause().resume()
        idleUntil("the request answered") { detail.findViewById<TextView>(R.id.requestStatusText).text == "Complete" }
        // Scrolled down under the request, the phone-sized screen shows both responses' rows as the user's own.
        val rows = { list.children.map { list.getChildViewHolder(it) }.filterIsInstance<MediaViewHolder2>().filter { it.contentLayout.isShown } }
        idleUntil("the responses' rows") { list.scrollToPosition(adapter.itemCount - 1); rows().count { it.captionText.text == app.getString(R.string.content_request_you) } == 2 }
        JobSupport.screenshot(detail, "j10-answered")
    }

    @Test
    fun retryAFailedUploadFromTheUploadList() {
        Uploads.failNextResponses = 1
        submitPhotos(openRequest().first.get(), 1)
        val contact = GlobalData.getInstance(app).contactId.toLong()
        idleUntil("the upload failed", 60_000) { runUploadJobs(); Upload.getUploads(contact).any { it.status == Upload.UploadStatus.FAILED.status } }
        // Home's toolbar upload bar tells of the failure and opens the upload list.
        val home = launch(MainActivity::class.java, null)
        val bar = home.findViewById<ToolbarUploadWatcher>(R.id.upload_watcher)
        assertEquals("Upload failed", bar.views.subtitle.text.toString())
        bar.views.layout.performClick()
        val uploads = launch(MyActivityActivity::class.java, nextStarted("the upload list", MyActivityActivity::class.java))
        val rows = uploads.findViewById<RecyclerView>(R.id.activityList)
        idleUntil("the failed upload listed") { rows.findViewHolderForAdapterPosition(0) != null }
        val row = rows.findViewHolderForAdapterPosition(0) as SharedItemViewHolder
        assertEquals(app.getString(2131887543), row.congratulationsText.text.toString())
        JobSupport.screenshot(uploads, "j13-failed")
        // Its menu's Retry queues it again, and it uploads.
        row.cardLayout.performClick()
        chooseFromMenu("Retry")
        idleUntil("the retried upload stored", 60_000) { runUploadJobs(); server.store.rows("media") { it["mediaRequestId"] == "6471" }.size == 1 }
        idleUntil("the upload gone from the device's queue") { Upload.getUploads(contact).isEmpty() }
    }

    @Test
    fun speedDialogAndDeleteOfAnUploadInFlight() {
        S3.hold = true
        val bar = launch(MainActivity::class.java, null).findViewById<ToolbarUploadWatcher>(R.id.upload_watcher)
        // Company 1 keeps photos at full resolution: a 6 MB photo goes unchanged, in 5 MB parts, and the stand-in holds
        // their PUTs: the transfer is in flight.
        val company = server.store.rows("companies") { it["id"] == "1" }[0]
        company["features"] = (company["features"] as List<*>) + "HIGH_RES_IMAGE_PROCESSING"
        submitPhotos(openRequest().first.get(), 1, 6_000_000)
        idleUntil("the file on its way to storage", 60_000) { runUploadJobs(); S3.held.get() > 0 }
        // Home's upload bar shows the transfer's speed: its icon opens the speed dialog, and that dialog's second button the tips.
        idleUntil("the upload's speed on the bar") { bar.viewModel.speedInBytes > 0 }
        assertEquals("Uploads: 1", bar.views.count.text.toString())
        bar.views.icon.performClick()
        idleUntil("the speed dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val speed = ShadowDialog.getLatestDialog()
        tapInDialog(app.getString(R.string.upload_tips_title))
        idleUntil("the tips in its place") { !speed.isShowing && ShadowDialog.getLatestDialog().isShowing }
        tapInDialog(app.getString(R.string.got_it))
        idleUntil("the tips closed") { !ShadowDialog.getLatestDialog().isShowing }
        // The upload list: the uploading item's menu deletes it, which cancels its transfer.
        val uploads = launch(MyActivityActivity::class.java, null)
        val rows = uploads.findViewById<RecyclerView>(R.id.activityList)
        idleUntil("the upload listed") { rows.findViewHolderForAdapterPosition(0) != null }
        (rows.findViewHolderForAdapterPosition(0) as SharedItemViewHolder).cardLayout.performClick()
        chooseFromMenu("Delete")
        // The transfer's cancel (after fresh credentials) lets the next upload start, and the upload is off the device's queue.
        idleUntil("the transfer cancelled") { !UploadService.isUploading }
        assertEquals(0, Upload.getUploads(GlobalData.getInstance(app).contactId.toLong()).size)
        // Let go, the held parts find their upload aborted: no object is stored and no response is posted.
        S3.hold = false
        idleUntil("the held parts let go") { S3.held.get() == 0 }
        val settled = System.currentTimeMillis() + 3_000
        idleUntil("the parts' answers handled") { System.currentTimeMillis() > settled }
        assertEquals(0, server.store.rows("media") { it["mediaRequestId"] == "6471" }.size)
    }

    @Test
    fun recordAResponseWithTheInAppCamera() {
        val detail = openRequest().first.get()
        // The device runs the upload job that the login scheduled at once (it clears the temporary upload files).
        runUploadJobs()
        detail.findViewById<TextView>(R.id.respondButton).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonMoreLayout).performClick()
        // The first time, the safety tips come before the camera.
        val tips = launch(FTUECameraActivity::class.java, nextStarted("the safety tips", FTUECameraActivity::class.java))
        JobSupport.screenshot(tips, "j12-safety-tips")
        tips.findViewById<View>(R.id.ftueCameraGotItButton).performClick()
        val camera = launch(RecordResponseActivity::class.java, nextStarted("the camera", RecordResponseActivity::class.java))
        JobSupport.screenshot(camera, "j12-camera")
        // The device's back camera shows its preview on the camera screen's surface.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, android.hardware.Camera.CameraInfo())
        val surface = camera.findViewById<android.view.SurfaceView>(R.id.surface_view)
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
        camera.recordButton.performClick()
        val submitter = launch(MediaSubmitterActivity::class.java, nextStarted("the submitter", MediaSubmitterActivity::class.java))
        // The picture goes on to the submitter, and from there to the stand-in as the request's response.
        val details = submitter.intent.getSerializableExtra("mediaSubmitterDetails") as com.lornera.greenfly.model.submitter.MediaSubmitterDetails
        assertEquals(AppState.videoPath, details.mediaSubmits[0].media)
        JobSupport.screenshot(submitter, "j12-submitter")
        submitter.binding.descriptionEditText.setText("Kick-off from the stand")
        submitter.binding.titleNext.performClick()
        val responses = { server.store.rows("media") { it["mediaRequestId"] == "6471" } }
        idleUntil("the recorded response stored", 60_000) { runUploadJobs(); responses().size == 1 }
        assertEquals("Kick-off from the stand", responses()[0]["description"])
        assertEquals("IMAGE", responses()[0]["type"])
    }

    /** The request's home card opens the detail screen with the request id (InboxAdapter). */
    private fun openRequest(): Pair<ActivityController<ContentRequestDetailActivity>, RecyclerView> {
        val screen = Robolectric.buildActivity(ContentRequestDetailActivity::class.java, Intent(app, ContentRequestDetailActivity::class.java).putExtra("REQUEST_ID", 6471L)).setup()
        val detail = screen.get()
        ShadowDialog.getLatestDialog()?.dismiss()
        val list = detail.findViewById<RecyclerView>(R.id.requestResponses)
        idleUntil("the request's details") { list.adapter!!.itemCount >= 3 && detail.findViewById<TextView>(R.id.requestStatusText).text.isNotEmpty() }
        return Pair(screen, list)
    }

    @Test
    fun uploadPhotosToTheCompanyFromHome() {
        val home = launch(MainActivity::class.java, null)
        val inbox = home.supportFragmentManager.fragments.filterIsInstance<InboxCardsFragment>().first()
        idleUntil("home's post button") { inbox.binding.fab.isShown }
        DevicePhotos.put(2)
        val seeded = server.store.rows("media") { true }.map { it["id"] }.toSet()
        inbox.binding.fab.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(2131362678).performClick()
        pickPhotos(2, "Fans at the gate") { submitter ->
            // Channels and galleries: the company stays picked, then the gallery "Season finale".
            submitter.binding.editDestinationsButton.performClick()
            val channelsStart = shadowOf(submitter).nextStartedActivityForResult
            val channels = launch(SelectChannelsActivity::class.java, channelsStart.intent)
            idleUntil("the channels") { channels.binding.recyclerView.adapter!!.itemCount > 0 }
            JobSupport.screenshot(channels, "j11-channels")
            channels.findViewById<View>(R.id.selectDone).performClick()
            idleUntil("the channels picked") { channels.isFinishing }
            shadowOf(submitter).receiveResult(channelsStart.intent, shadowOf(channels).resultCode, shadowOf(channels).resultIntent)
            val galleriesStart = shadowOf(submitter).nextStartedActivityForResult
            val galleries = launch(SelectGalleriesActivity::class.java, galleriesStart.intent)
            idleUntil("the company's galleries") { galleries.binding.recyclerView.childCount > 0 }
            JobSupport.screenshot(galleries, "j11-galleries")
            val list = galleries.binding.recyclerView
            fun shows(view: View, text: String): Boolean = (view as? TextView)?.text?.toString() == text || (view as? ViewGroup)?.children?.any { shows(it, text) } == true
            (list.getChildViewHolder(list.children.first { shows(it, "Season finale") }) as ListViewHolder).binding.content.performClick()
            galleries.findViewById<View>(R.id.selectDone).performClick()
            idleUntil("the gallery picked") { galleries.isFinishing }
            shadowOf(submitter).receiveResult(galleriesStart.intent, shadowOf(galleries).resultCode, shadowOf(galleries).resultIntent)
        }
        val uploads = { server.store.rows("media") { it["id"] !in seeded } }
        idleUntil("the two uploads stored", 60_000) { runUploadJobs(); uploads().size == 2 }
        assertEquals(setOf("1"), uploads().map { it["companyId"].toString() }.toSet())
        assertEquals("Fans at the gate", uploads()[0]["description"])
        assertEquals(setOf("UPLOAD"), uploads().map { it["category"] }.toSet())
        assertEquals(setOf(listOf("7003")), uploads().map { (it["galleryIds"] as List<*>).map { id -> id.toString() } }.toSet())
        // My uploads: the upload list shows them from the stand-in's activity.
        val list = launch(MyActivityActivity::class.java, null)
        val rows = list.findViewById<RecyclerView>(R.id.activityList)
        idleUntil("my uploads listed") { (rows.findViewHolderForAdapterPosition(1) as SharedItemViewHolder?)?.congratulationsText?.text?.contains("Fans at the gate") == true }
        JobSupport.screenshot(list, "j11-my-uploads")
    }

    /** The device's album for one photo, as a new request's photo choice opens the picker: its title asks for a photo. */
    @Test
    fun pickOnePhotoForANewRequest() {
        DevicePhotos.put(1)
        val albums = launch(AlbumActivity::class.java, Intent(app, AlbumActivity::class.java).putExtra("limit", 1).putExtra("mediaType", MediaKind.IMAGES))
        val albumList = albums.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil("the device's albums") { albumList.isShown && albumList.childCount > 0 }
        albumList.getChildAt(0).performClick()
        val media = launch(MediaActivity::class.java, shadowOf(albums).nextStartedActivityForResult.intent)
        assertEquals(app.getString(R.string.picker_select_photo), media.findViewById<CustomToolbar>(R.id.toolbar).title.toString())
    }

    /** Respond -> Photos -> the device's album -> [count] photos -> Done -> a description -> [beforeNext] -> Next. */
    private fun submitPhotos(detail: ContentRequestDetailActivity, count: Int, padding: Int = 0, beforeNext: (MediaSubmitterActivity) -> Unit = {}) {
        DevicePhotos.put(count, padding)
        detail.findViewById<TextView>(R.id.respondButton).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(2131362851).performClick()
        pickPhotos(count, "Warm-up, north stand", beforeNext)
    }

    /** The media picker -> the device's album -> [count] photos -> Done -> [description] -> Next. */
    private fun pickPhotos(count: Int, description: String, beforeNext: (MediaSubmitterActivity) -> Unit = {}) {
        val submitter = pickDevicePhotos(count)
        submitter.binding.descriptionEditText.setText(description)
        beforeNext(submitter)
        submitter.binding.titleNext.performClick()
    }

    /** Taps the Compose button that shows [text] in the dialog on top, through its click action (as accessibility services do). */
    private fun tapInDialog(text: String) {
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { root(it) }
        val nodes = root(ShadowDialog.getLatestDialog().window!!.decorView)!!.semanticsOwner.getAllSemanticsNodes(true)
        val button = nodes.first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        button.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Picks [title] in the popup menu that is showing (the app's AppCompat PopupMenu). */
    private fun chooseFromMenu(title: String) {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        fun find(view: View): ListView? = view as? ListView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        val list = find(shadowOf(app).latestPopupWindow.contentView)!!
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as android.view.MenuItem).title == title }
        list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
    }

    /** The device's MediaStore as the picker reads it: the photos that the test put there, served from files. */
    class DevicePhotos : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, columns: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            val cursor = MatrixCursor(columns)
            if (uri.pathSegments.contains("images")) photos.forEachIndexed { i, file ->
                val values = mapOf(MediaStore.MediaColumns._ID to i + 1L, MediaStore.MediaColumns.BUCKET_ID to 7L, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME to "Camera",
                    MediaStore.MediaColumns.DISPLAY_NAME to file.name, MediaStore.MediaColumns.MIME_TYPE to "image/jpeg", MediaStore.MediaColumns.DATE_ADDED to 1_700_000_000L + i,
                    MediaStore.MediaColumns.SIZE to file.length(), MediaStore.MediaColumns.DURATION to 0L, MediaStore.MediaColumns.DATE_TAKEN to 1_700_000_000_000L + i)
                cursor.addRow(columns!!.map { values[it] })
            }
            return cursor
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(photos[uri.lastPathSegment!!.toInt() - 1], ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            val photos = ArrayList<File>()

            /** [count] photos; [padding] bytes after each picture make a file big enough for a multipart transfer. */
            fun put(count: Int, padding: Int = 0) {
                photos.clear()
                repeat(count) { i ->
                    val file = File(app.cacheDir, "warmup-$i.jpg")
                    val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40 * i, 120, 60)) }
                    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it); it.write(ByteArray(padding)) }
                    photos.add(file)
                }
                Robolectric.setupContentProvider(DevicePhotos::class.java, MediaStore.AUTHORITY)
            }
        }
    }
}
