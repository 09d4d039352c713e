package com.lornera.greenfly.jobs

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import app.data.parse.MediaUtils
import com.lornera.greenfly.jobs.JobSupport.app
import com.lornera.greenfly.jobs.JobSupport.backend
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** J32: another app shares pictures and a video to the app through LoadingActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareInJobsTest {
    @Before
    fun seed() {
        backend()
        LoadingActivity.photoUris = null
        LoadingActivity.videoUris = null
        Logger.putString(app, "SP_MAIN_USERNAME", "alice@example.com")
        Logger.putString(app, "SP_MAIN_TOKEN", "tok-alice-101")
        app.getSharedPreferences("com.lornera.greenfly", 0).edit().putBoolean("com.lornera.greenfly.onboard", true).commit()
    }

    @Test
    fun sharedPicturesAndVideoAreCopiedIntoTheUploads() {
        UploadJobsTest.DevicePhotos.put(2)
        val clip = File(app.cacheDir, "clip.mp4").apply { writeBytes(byteArrayOf(0, 0, 0, 24, 102, 116, 121, 112)) }
        UploadJobsTest.DevicePhotos.photos.add(clip)
        val pictures = arrayListOf(Uri.parse("content://media/external/images/media/1"), Uri.parse("content://media/external/images/media/2"))
        launch(LoadingActivity::class.java, Intent(Intent.ACTION_SEND_MULTIPLE).setClass(app, LoadingActivity::class.java).setType("image/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, pictures))
        nextStarted("home after the pictures", MainActivity::class.java)
        launch(LoadingActivity::class.java, Intent(Intent.ACTION_SEND).setClass(app, LoadingActivity::class.java).setType("video/*")
            .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + MediaStore.AUTHORITY + "/external/video/media/3")))
        nextStarted("home after the video", MainActivity::class.java)

        val uploads = MediaUtils.getStorageDir(app, StorageType.UPLOADS)
        val copied = LoadingActivity.photoUris!!.map { File(it.path!!) } + LoadingActivity.videoUris!!.map { File(it.path!!) }
        assertEquals(3, copied.size)
        assertEquals(listOf(uploads, uploads, uploads), copied.map { it.parentFile })
        assertEquals(listOf("jpg", "jpg", "mp4"), copied.map { it.extension })
        for ((file, original) in copied.zip(UploadJobsTest.DevicePhotos.photos)) assertArrayEquals(original.readBytes(), file.readBytes())
    }
}
