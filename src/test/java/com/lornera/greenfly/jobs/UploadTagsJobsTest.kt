package com.lornera.greenfly.jobs

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaFormat
import android.media.MediaPlayer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.widget.Button
import android.widget.SeekBar
import app.data.parse.MediaUtils
import app.expert.MediaSubmitViewHolder
import com.lornera.greenfly.model.enums.StorageType
import com.lornera.greenfly.model.submitter.MediaSubmit
import com.lornera.greenfly.view.activity.GalleryActivity
import com.lornera.greenfly.view.activity.VideoTrimmerActivity
import java.io.File
import java.net.URL
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.inbox.InboxCardsFragment
import app.ui.handlers.SelectBaseActivity
import backend.Backend
import com.lornera.greenfly.R
import com.lornera.greenfly.jobs.JobSupport.app
import com.lornera.greenfly.jobs.JobSupport.backend
import com.lornera.greenfly.jobs.JobSupport.idleUntil
import com.lornera.greenfly.jobs.JobSupport.launch
import com.lornera.greenfly.jobs.JobSupport.pickDevicePhotos
import com.lornera.greenfly.jobs.JobSupport.runUploadJobs
import com.lornera.greenfly.service.UploadService
import com.lornera.greenfly.view.activity.CreateTagActivity
import com.lornera.greenfly.view.activity.MainActivity
import com.lornera.greenfly.view.activity.MediaSubmitterActivity
import com.lornera.greenfly.view.activity.SelectTagsActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Uploads to the company with tags (a seeded one and a new one), from a gallery's "Add content", and a trimmed video. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadTagsJobsTest {
    private lateinit var server: Backend

    @Before
    fun signIn() {
        server = backend()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        app.setTheme(R.style.AppTheme)
        JobSupport.logInAsAlice()
        UploadService.isUploading = false
    }

    @After
    fun forgetTheVideo() {
        DataSource.reset()
    }

    /** This test's requests are answered before the next test's start (JobSupport.settle). */
    @After
    fun settle() = JobSupport.settle()

    @Test
    fun uploadPhotosWithAPickedAndANewTag() {
        val seeded = server.store.rows("media") { true }.map { it["id"] }.toSet()
        val submitter = fromHomeFab(1)
        submitter.binding.descriptionEditText.setText("Corner kick")
        submitter.binding.addTagsButton.performClick()
        val start = shadowOf(submitter).nextStartedActivityForResult
        val picker = launch(SelectTagsActivity::class.java, start.intent)
        val list = picker.binding.recyclerView
        idleUntil("the company's tags") { picker.tabs[0].list.any { it?.selectableName == "goal" } && list.childCount > 0 }
        JobSupport.screenshot(picker, "j11-tags")
        list.scrollToPosition(picker.tabs[0].list.indexOfFirst { it?.selectableName == "goal" })
        idleUntil("the row goal shown") { row(list, "goal") != null }
        row(list, "goal")!!.findViewById<View>(R.id.content).performClick()
        // A new tag: the create button opens CreateTagActivity; the stand-in stores it and it comes back selected.
        picker.findViewById<View>(R.id.selectCreate).performClick()
        val createStart = shadowOf(picker).nextStartedActivityForResult
        val create = launch(CreateTagActivity::class.java, createStart.intent)
        (create.binding.etTag as EditText).setText("corner")
        (create.binding.btnCreate as View).performClick()
        idleUntil("the tag created") { create.isFinishing }
        assertEquals(1, server.store.rows("tags") { it["tag"] == "corner" && it["companyId"].toString() == "1" }.size)
        shadowOf(picker).receiveResult(createStart.intent, shadowOf(create).resultCode, shadowOf(create).resultIntent)
        picker.findViewById<View>(R.id.selectDone).performClick()
        shadowOf(submitter).receiveResult(start.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        submitter.binding.titleNext.performClick()
        val uploads = { server.store.rows("media") { it["id"] !in seeded } }
        idleUntil("the upload stored", 60_000) { runUploadJobs(); uploads().size == 1 }
        assertEquals(setOf("goal", "corner"), (uploads()[0]["tags"] as List<*>).toSet())
    }

    @Test
    fun addATrimmedVideoFromAGallery() {
        val seeded = server.store.rows("media") { true }.map { it["id"] }.toSet()
        val gallery = launch(GalleryActivity::class.java, Intent(app, GalleryActivity::class.java).putExtra("galleryId", "7003").putExtra("galleryName", "Season finale"))
        idleUntil("the gallery and its company") { gallery.gallery != null && gallery.company != null }
        DeviceVideo.put()
        // The device has room for the copies; Robolectric plays no video: its player knows the video (6 s, 64x48) by its file descriptor.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null)!!, 1_000_000, 500_000, 500_000)
        DataSource.setFileDescriptorTransform { _, _ -> "final-lap" }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("final-lap"), ShadowMediaPlayer.MediaInfo(6000, 0))
        ShadowMediaPlayer.setCreateListener { _, player -> ReflectionHelpers.setField(player, "videoWidth", 64); ReflectionHelpers.setField(player, "videoHeight", 48) }
        // The gallery's add-content button -> "From device" -> the device's album -> the video: the submitter.
        gallery.binding.addContentFab.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        assertEquals(listOf("From camera", "From device"), (0 until menu.menu.size()).map { menu.menu.getItem(it) }.filter { it.isVisible }.map { it.title.toString() })
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.action_capture_old_method))
        val submitter = pickDevicePhotos(1)
        submitter.binding.descriptionEditText.setText("Final lap")
        // The upload checks that the app scheduled before run now, as on a device (with nothing queued they clear the uploads folder).
        runUploadJobs()
        // The video's trim button -> the trimmer on the video: the start handle to 1 s -> OK.
        val cards = submitter.binding.listView
        (cards.findViewHolderForAdapterPosition(0) as MediaSubmitViewHolder).submitView.trim.performClick()
        val trimStart = shadowOf(submitter).nextStartedActivityForResult
        val trimmer = launch(VideoTrimmerActivity::class.java, trimStart.intent)
        val player = MediaPlayer().apply { setDataSource("final-lap"); prepare() }
        shadowOf(trimmer.binding.videoTrimmer.mVideoView).onPreparedListener.onPrepared(player)
        val startBar = views(trimmer.binding.videoTrimmer).filterIsInstance<SeekBar>().first()
        shadowOf(startBar).onSeekBarChangeListener.run { onStartTrackingTouch(startBar); onProgressChanged(startBar, 1000, true); onStopTrackingTouch(startBar) }
        JobSupport.screenshot(trimmer, "j11-trimmer")
        // Robolectric has no video decoder: the device's extractor knows the video's track for the copy the
        // trimmer makes of it (named by the time in ms).
        val uploadsDir = MediaUtils.getStorageDir(app, StorageType.UPLOADS)
        val now = System.currentTimeMillis()
        val samples = ByteArray(4096) { it.toByte() }
        val format = MediaFormat.createVideoFormat("video/avc", 64, 48)
        for (ms in now until now + 20_000) ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, Uri.fromFile(File(uploadsDir, "$ms.mp4")), null), format, samples)
        views(trimmer.binding.videoTrimmer).filterIsInstance<Button>().first().performClick()
        idleUntil("the video trimmed", 30_000) { trimmer.isFinishing }
        shadowOf(submitter).receiveResult(trimStart.intent, shadowOf(trimmer).resultCode, shadowOf(trimmer).resultIntent)
        val submit = MediaSubmitterActivity.submits[0] as MediaSubmit
        assertEquals(listOf(1000, 6000), listOf(submit.trimStartMs, submit.trimEndMs))
        val trimmedSize = File(submit.trimmedMedia!!).length()
        submitter.binding.titleNext.performClick()
        val uploads = { server.store.rows("media") { it["id"] !in seeded } }
        idleUntil("the video stored", 60_000) { runUploadJobs(); uploads().size == 1 }
        assertEquals(listOf("VIDEO", "Final lap", listOf("7003")), uploads()[0].let { listOf(it["type"], it["description"], (it["galleryIds"] as List<*>).map { id -> id.toString() }) })
        assertEquals(trimmedSize, URL(uploads()[0]["viewUrl"] as String).readBytes().size.toLong())
    }

    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.children?.flatMap { views(it) }?.toList() ?: listOf())

    /** The device's MediaStore as the picker reads it: one video that the test put there, served from a file. */
    class DeviceVideo : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, columns: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            val cursor = MatrixCursor(columns)
            if (uri.pathSegments.contains("video")) {
                val values = mapOf(MediaStore.MediaColumns._ID to 1L, MediaStore.MediaColumns.BUCKET_ID to 7L, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME to "Camera",
                    MediaStore.MediaColumns.DISPLAY_NAME to video.name, MediaStore.MediaColumns.MIME_TYPE to "video/mp4", MediaStore.MediaColumns.DATE_ADDED to 1_700_000_000L,
                    MediaStore.MediaColumns.SIZE to video.length(), MediaStore.MediaColumns.DURATION to 6000L, MediaStore.MediaColumns.DATE_TAKEN to 1_700_000_000_000L)
                cursor.addRow(columns!!.map { values[it] })
            }
            return cursor
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(video, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "video/mp4"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            val video: File get() = File(app.cacheDir, "final-lap.mp4")

            fun put() {
                video.writeBytes(ByteArray(8192) { (it % 251).toByte() })
                Robolectric.setupContentProvider(DeviceVideo::class.java, MediaStore.AUTHORITY)
            }
        }
    }

    /** Home's post button -> "upload" in its sheet -> the device's album -> [count] photos: the submitter. */
    private fun fromHomeFab(count: Int): MediaSubmitterActivity {
        val home = launch(MainActivity::class.java, null)
        val inbox = home.supportFragmentManager.fragments.filterIsInstance<InboxCardsFragment>().first()
        idleUntil("home's post button") { inbox.binding.fab.isShown }
        UploadJobsTest.DevicePhotos.put(count)
        inbox.binding.fab.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(2131362678).performClick()
        return pickDevicePhotos(count)
    }

    private fun find(view: View, text: String): View? = if (view is TextView && view.text.toString().startsWith(text)) view
        else (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it, text) }

    private fun row(list: RecyclerView, text: String): View? = list.children.firstOrNull { find(it, text) != null }
}
