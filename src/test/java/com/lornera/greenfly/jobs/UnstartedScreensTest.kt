package com.lornera.greenfly.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.google.gson.Gson
import com.lornera.greenfly.R
import com.lornera.greenfly.jobs.JobSupport.app
import com.lornera.greenfly.jobs.JobSupport.launch
import com.lornera.greenfly.jobs.JobSupport.nextStarted
import com.lornera.greenfly.model.graphql.MediaRequest
import com.lornera.greenfly.view.activity.AttachmentWebViewActivity
import com.lornera.greenfly.view.activity.CountryCodeActivity
import com.lornera.greenfly.view.activity.FTUECameraActivity
import com.lornera.greenfly.view.activity.LoginFTUEVideoActivity
import com.lornera.greenfly.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import android.Manifest
import app.session.GlobalData
import com.lornera.greenfly.model.CameraInfo
import com.lornera.greenfly.view.activity.CommentActivity
import com.lornera.greenfly.view.activity.CommentSubmitActivity
import com.lornera.greenfly.view.activity.MediaSubmitterActivity
import com.lornera.greenfly.jobs.JobSupport.idleUntil
import org.robolectric.Robolectric

/** Screens that nothing in the app starts open by the intent they read and do their job. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UnstartedScreensTest {
    /** This test's requests are answered before the next test's start (JobSupport.settle). */
    @After
    fun settle() = JobSupport.settle()

    @Test
    fun countryPickerFiltersByNameAndReturnsTheDialCode() {
        val picker = launch(CountryCodeActivity::class.java, null)
        val list = picker.findViewById<ListView>(R.id.countryList)
        picker.findViewById<EditText>(R.id.countrySearchInput).setText("fra")
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
            .mapNotNull { it.findViewById<TextView?>(R.id.country_name)?.text?.toString() }
        assertEquals(listOf("France"), rows)
        (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
            .first { it.findViewById<TextView?>(R.id.country_name) != null }.performClick()
        assertEquals(10000, shadowOf(picker).resultCode)
        assertEquals("33", shadowOf(picker).resultIntent.getStringExtra("extra_registerone"))
    }

    @Test
    fun attachmentShowsTheRequestAndOpensItsCamera() {
        val request = Gson().fromJson("""{"id":"6001","content":"Film the warm-up","attachmentUrl":"http://127.0.0.1:18080/web/guidelines","mediaRequested":"VIDEO"}""", MediaRequest::class.java)
        val screen = launch(AttachmentWebViewActivity::class.java, Intent(app, AttachmentWebViewActivity::class.java).putExtra("REQUEST", request))
        assertEquals("Film the warm-up", screen.findViewById<TextView>(R.id.attachmentContentText).text.toString())
        assertEquals(request.attachmentUrl, shadowOf(screen.findViewById<WebView>(R.id.attachmentWebView)).lastLoadedUrl)
        screen.findViewById<View>(R.id.attachmentOpenButton).performClick()
        nextStarted("the camera's first-run tips", FTUECameraActivity::class.java)

        val page = launch(AttachmentWebViewActivity::class.java, Intent(app, AttachmentWebViewActivity::class.java).putExtra("URL", "http://127.0.0.1:18080/web/terms"))
        assertEquals(View.GONE, page.findViewById<View>(R.id.attachmentButtonBar).visibility)
    }

    @Test
    fun loginFirstRunVideoOpensTheInbox() {
        val video = launch(LoginFTUEVideoActivity::class.java, null)
        video.findViewById<View>(R.id.tv_view_inbox).performClick()
        nextStarted("home", MainActivity::class.java)
    }

    @Test
    fun aCommentIsRecordedAndHandedToTheSubmitter() {
        val server = JobSupport.backend()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        JobSupport.logInAsAlice()
        // The upload check that the login scheduled runs now, as the device runs it soon after (it deletes upload files no upload names yet).
        JobSupport.runUploadJobs()
        // The device has room for a recording (the camera wants 200 MB free).
        val dir = app.getExternalFilesDir(null) ?: app.filesDir
        org.robolectric.shadows.ShadowStatFs.registerStats(dir.path, 1_000_000, 500_000, 500_000)
        // The device's back camera and its 720p recording profile.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, android.hardware.Camera.CameraInfo().apply { facing = 0 })
        org.robolectric.shadows.ShadowCamcorderProfile.addProfile(0, android.media.CamcorderProfile.QUALITY_720P,
            org.robolectric.shadows.ShadowCamcorderProfile.createProfile(30, 5, 2, 2, 8_000_000, 30, 1280, 720, 3, 96_000, 44_100, 1))
        // The camera reads its question from GlobalData, as the request screens leave it there.
        GlobalData.getInstance(app).setCameraInfo(CameraInfo().apply { id = "6471"; text = "Send us your best warm-up photos"; duration = 5 })
        // Not made visible: the media info's layout listener sets its height on every layout pass, which never idles here.
        val camera = Robolectric.buildActivity(CommentActivity::class.java, Intent(app, CommentActivity::class.java).putExtra("VIDEO_ID", 7105L)
            .putExtra("COMMENT", "Nice run")).create().start().postCreate(null).resume().get()
        // The preview's surface comes up, as the window would make it.
        val surface = shadowOf(camera.focusView as android.view.SurfaceView).fakeSurfaceHolder
        surface.callbacks.toList().forEach { it.surfaceCreated(surface); it.surfaceChanged(surface, 0, 1280, 720) }
        camera.findViewById<View>(R.id.record_button).performClick()
        // Recording, and ready for the stop: a tap before startRecording clears saving is ignored and the clip runs its full length.
        // Its timer has counted the first second down too: a stop between a tick's send and its count-down loses the last tick, and the clip is never handed on.
        idleUntil("recording") { camera.recording && !camera.saving && camera.orientation < camera.maxRecordSeconds }
        // Robolectric's recorder writes nothing: the clip lands in the file the app gave it.
        camera.outputFile.writeBytes(ByteArray(2048) { it.toByte() })
        camera.findViewById<View>(R.id.record_button).performClick()
        // The camera hands the clip to the submitter as a comment on the video; Next queues its upload.
        val toSubmitter = nextStarted("the submitter", MediaSubmitterActivity::class.java)
        assertEquals(listOf(7105L, true), listOf(toSubmitter.getLongExtra("VIDEO_ID", 0), toSubmitter.getBooleanExtra("IS_COMMENT", false)))
        val submitter = launch(MediaSubmitterActivity::class.java, toSubmitter)
        submitter.binding.titleNext.performClick()
        idleUntil("the submitter's end") { submitter.isFinishing }
        shadowOf(camera).receiveResult(toSubmitter, shadowOf(submitter).resultCode, null)
        // The camera gives way to the comment's confirmation, and the clip reaches the server as a comment on video 7105.
        nextStarted("the comment's confirmation", CommentSubmitActivity::class.java)
        assertTrue(camera.isFinishing)
        val comments = { server.store.rows("media") { it["videoId"]?.toString()?.toDouble() == 7105.0 } }
        idleUntil("the comment stored", 60_000) { JobSupport.runUploadJobs(); comments().size == 1 }
        assertEquals(listOf("VIDEO", 2048), listOf(comments()[0]["type"], comments()[0]["size"]))
    }

}
