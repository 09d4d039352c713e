package com.lornera.greenfly.jobs

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import app.data.parse.MediaUtils
import app.session.UnifiedChannelUtil
import backend.Backend
import com.lornera.greenfly.jobs.JobSupport.idleUntil
import com.lornera.greenfly.jobs.JobSupport.runUploadJobs
import com.lornera.greenfly.view.activity.MediaPickerActivity
import com.lornera.greenfly.view.activity.MediaSubmitterActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import com.lornera.greenfly.jobs.JobSupport.app
import com.lornera.greenfly.jobs.JobSupport.backend
import com.lornera.greenfly.jobs.JobSupport.fromOtherApp
import com.lornera.greenfly.jobs.JobSupport.launch
import com.lornera.greenfly.jobs.JobSupport.nextStarted
import com.lornera.greenfly.model.enums.StorageType
import com.lornera.greenfly.view.activity.LoadingActivity
import com.lornera.greenfly.view.activity.MainActivity
import core.common.tools.logging.Logger
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.view.View
import android.widget.EditText
import com.lornera.greenfly.R
import com.lornera.greenfly.jobs.JobSupport.tap
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse

/** Another app shares pictures and a video to the app through LoadingActivity; home hands them to the submitter and they upload. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareInJobsTest {
    private lateinit var server: Backend

    @Before
    fun seed() {
        server = backend()
        LoadingActivity.photoUris = null
        LoadingActivity.videoUris = null
        Logger.putString(app, "SP_MAIN_USERNAME", "alice@example.com")
        Logger.putString(app, "SP_MAIN_TOKEN", "tok-alice-101")
        app.getSharedPreferences("com.lornera.greenfly", 0).edit().putBoolean("com.lornera.greenfly.onboard", true).commit()
    }

    /** Home hands a share to the picker, which skips picking: the submitter opens with the shared items. */
    private fun offered(home: Intent): MediaSubmitterActivity {
        launch(MainActivity::class.java, home)
        launch(MediaPickerActivity::class.java, nextStarted("the media picker", MediaPickerActivity::class.java))
        return launch(MediaSubmitterActivity::class.java, nextStarted("the submitter", MediaSubmitterActivity::class.java))
    }

    /** This test's requests are answered before the next test's start (JobSupport.settle). */
    @After
    fun settle() = JobSupport.settle()

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun eachShareIsCopiedIntoTheUploadsOfferedOnceWithItsOwnItemsAndUploaded() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE)
        UploadJobsTest.DevicePhotos.put(12)
        val clip = File(app.cacheDir, "clip.mp4").apply { writeBytes(byteArrayOf(0, 0, 0, 24, 102, 116, 121, 112)) }
        UploadJobsTest.DevicePhotos.photos.add(clip)
        // The host has no video decoder: its player knows the clip, 6 s at 64x48, by its file descriptor; the device has
        // room for its copy.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null)!!, 1_000_000, 500_000, 500_000)
        DataSource.setFileDescriptorTransform { _, _ -> "shared-clip" }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("shared-clip"), ShadowMediaPlayer.MediaInfo(6000, 0))
        ShadowMediaPlayer.setCreateListener { _, player -> ReflectionHelpers.setField(player, "videoWidth", 64); ReflectionHelpers.setField(player, "videoHeight", 48) }
        val uploads = MediaUtils.getStorageDir(app, StorageType.UPLOADS)
        val seeded = server.store.rows("media") { true }.map { it["id"] }.toSet()
        val added = { server.store.rows("media") { it["id"] !in seeded } }

        // Twelve pictures shared at once, each copied into the uploads as its own file; the submitter gets them and they
        // upload to the selected company.
        val pictures = (1..12).mapTo(ArrayList()) { Uri.parse("content://media/external/images/media/$it") }
        launch(LoadingActivity::class.java, fromOtherApp(Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, pictures)))
        val copies = LoadingActivity.photoUris!!.map { File(it.path!!) }
        assertEquals(List(12) { uploads }, copies.map { it.parentFile })
        assertEquals(List(12) { "jpg" }, copies.map { it.extension })
        for ((file, original) in copies.zip(UploadJobsTest.DevicePhotos.photos)) assertArrayEquals(original.readBytes(), file.readBytes())
        val first = offered(nextStarted("home after the pictures", MainActivity::class.java))
        assertEquals(copies.map { Uri.fromFile(it) }, MediaSubmitterActivity.submits.map { it.mediaUri })
        // The first page's description and Remove, tapped on the screen: eleven pictures are left to send.
        idleUntil("the submitter's first page") { (first.binding.listView.findViewHolderForAdapterPosition(0)?.itemView?.height ?: 0) > 0 }
        val page = first.binding.listView.findViewHolderForAdapterPosition(0)!!.itemView
        tap(page.findViewById(R.id.submitDescription))
        assertTrue(page.findViewById<View>(R.id.submitDescription).hasFocus())
        tap(page.findViewById(R.id.submitTrash))
        assertEquals(copies.drop(1).map { Uri.fromFile(it) }, MediaSubmitterActivity.submits.map { it.mediaUri })
        assertEquals("Add details to 11 items", first.binding.titleNext.text.toString())
        // A page's description over the limit keeps Next from sending; shortened, Next sends.
        idleUntil("the next page in place") { first.binding.listView.findViewHolderForAdapterPosition(0)?.itemView?.isShown == true }
        val description = first.binding.listView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.submitDescription)
        description.setText("Relay start, ".repeat(9) + "lap one")
        tap(first.binding.titleNext)
        runUploadJobs()
        assertEquals(0, added().size)
        assertFalse(first.isFinishing || first.binding.titleNext.hasOnClickListeners())
        description.setText("Relay start")
        tap(first.binding.titleNext)
        // Once they are queued the share is done: the uploads folder is cleaned up after them.
        idleUntil("the eleven uploads stored and their copies removed", 60_000) { runUploadJobs(); added().size == 11 && copies.none { it.exists() } }
        // Each picture is stored with its own bytes.
        val pictureBytes = UploadJobsTest.DevicePhotos.photos.take(12).drop(1).map { it.readBytes().toList() }.toSet()
        assertEquals(pictureBytes, added().map { java.net.URL(it["downloadUrl"].toString()).readBytes().toList() }.toSet())

        // A launcher start opens home, which offers nothing.
        launch(LoadingActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        launch(MainActivity::class.java, nextStarted("home from the launcher", MainActivity::class.java))
        idleUntil("home's companies") { UnifiedChannelUtil.selectedCompany != null }
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // A video shared next is offered alone.
        launch(LoadingActivity::class.java, fromOtherApp(Intent(Intent.ACTION_SEND).setType("video/*")
            .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + MediaStore.AUTHORITY + "/external/video/media/13"))))
        val video = File(LoadingActivity.videoUris!!.single().path!!)
        assertArrayEquals(clip.readBytes(), video.readBytes())
        val second = offered(nextStarted("home after the video", MainActivity::class.java))
        assertEquals(listOf(Uri.fromFile(video)), MediaSubmitterActivity.submits.map { it.mediaUri })
        second.binding.titleNext.performClick()
        idleUntil("the video stored", 60_000) { runUploadJobs(); added().size == 12 }
        // The description goes with the picture it was typed on; the clip goes as a video.
        assertEquals(setOf("Relay start", null), added().map { it["description"] }.toSet())
        assertEquals(List(11) { "IMAGE" } + "VIDEO", added().map { it["type"] }.sortedBy { it.toString() })
        assertEquals(setOf("1"), added().map { it["companyId"].toString() }.toSet())
    }
}
