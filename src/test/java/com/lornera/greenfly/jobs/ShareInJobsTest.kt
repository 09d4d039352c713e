package com.lornera.greenfly.jobs

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import app.data.parse.MediaUtils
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
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** J32: another app shares pictures and a video to the app through LoadingActivity; home hands them to the submitter and they upload. */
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

    /** Nothing in the app clears the shared uris; home would open them again in the next test class. */
    @After
    fun clear() {
        LoadingActivity.photoUris = null
        LoadingActivity.videoUris = null
    }

    @Test
    fun sharedPicturesAndVideoAreCopiedIntoTheUploadsAndUploaded() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE)
        UploadJobsTest.DevicePhotos.put(2)
        val clip = File(app.cacheDir, "clip.mp4").apply { writeBytes(byteArrayOf(0, 0, 0, 24, 102, 116, 121, 112)) }
        UploadJobsTest.DevicePhotos.photos.add(clip)
        val pictures = arrayListOf(Uri.parse("content://media/external/images/media/1"), Uri.parse("content://media/external/images/media/2"))
        launch(LoadingActivity::class.java, fromOtherApp(Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, pictures)))
        nextStarted("home after the pictures", MainActivity::class.java)
        launch(LoadingActivity::class.java, fromOtherApp(Intent(Intent.ACTION_SEND).setType("video/*")
            .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + MediaStore.AUTHORITY + "/external/video/media/3"))))
        val home = nextStarted("home after the video", MainActivity::class.java)

        val uploads = MediaUtils.getStorageDir(app, StorageType.UPLOADS)
        val copied = LoadingActivity.photoUris!!.map { File(it.path!!) } + LoadingActivity.videoUris!!.map { File(it.path!!) }
        assertEquals(3, copied.size)
        assertEquals(listOf(uploads, uploads, uploads), copied.map { it.parentFile })
        assertEquals(listOf("jpg", "jpg", "mp4"), copied.map { it.extension })
        for ((file, original) in copied.zip(UploadJobsTest.DevicePhotos.photos)) assertArrayEquals(original.readBytes(), file.readBytes())

        // Home hands them to the picker, which skips picking: the submitter gets all three (the host has no video decoder:
        // its player knows the clip, 6 s at 64x48, by its file descriptor; the device has room for its copy), and they
        // upload to the selected company.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null)!!, 1_000_000, 500_000, 500_000)
        DataSource.setFileDescriptorTransform { _, _ -> "shared-clip" }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("shared-clip"), ShadowMediaPlayer.MediaInfo(6000, 0))
        ShadowMediaPlayer.setCreateListener { _, player -> ReflectionHelpers.setField(player, "videoWidth", 64); ReflectionHelpers.setField(player, "videoHeight", 48) }
        launch(MainActivity::class.java, home)
        launch(MediaPickerActivity::class.java, nextStarted("the media picker", MediaPickerActivity::class.java))
        val submitter = launch(MediaSubmitterActivity::class.java, nextStarted("the submitter", MediaSubmitterActivity::class.java))
        assertEquals(copied.map { Uri.fromFile(it) }, MediaSubmitterActivity.submits.map { it.mediaUri })
        val seeded = server.store.rows("media") { true }.map { it["id"] }.toSet()
        submitter.binding.descriptionEditText.setText("Shared from the gallery")
        submitter.binding.titleNext.performClick()
        val added = { server.store.rows("media") { it["id"] !in seeded } }
        idleUntil("the three uploads stored", 60_000) { runUploadJobs(); added().size == 3 }
        // The description goes with the picture it was typed on; the clip goes as a video.
        assertEquals(setOf("Shared from the gallery", null), added().map { it["description"] }.toSet())
        assertEquals(listOf("IMAGE", "IMAGE", "VIDEO"), added().map { it["type"] }.sortedBy { it.toString() })
        assertEquals(setOf("1"), added().map { it["companyId"].toString() }.toSet())
    }
}
