package com.lornera.greenfly.jobs

import android.Manifest
import android.app.AlarmManager
import android.app.job.JobScheduler
import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.Backend
import com.lornera.greenfly.R
import com.lornera.greenfly.jobs.JobSupport.app
import com.lornera.greenfly.jobs.JobSupport.backend
import com.lornera.greenfly.jobs.JobSupport.idleUntil
import com.lornera.greenfly.jobs.JobSupport.runUploadJobs
import com.lornera.greenfly.jobs.JobSupport.pickDevicePhotos
import com.lornera.greenfly.jobs.JobSupport.launch
import com.lornera.greenfly.service.UploadService
import com.lornera.greenfly.sql.Upload
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Uploads queued before a reboot go out after BOOT_COMPLETED; a failed one under its retry limit is requeued by the alarm and goes out. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadRestartJobsTest {
    private lateinit var server: Backend

    /** This test's requests are answered before the next test's start (JobSupport.settle). */
    @After
    fun settle() = JobSupport.settle()

    @Test
    fun queuedUploadsGoOutAfterARestart() {
        server = backend()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        JobSupport.logInAsAlice()
        submitPhotos(3)
        val scheduler = app.getSystemService(JobScheduler::class.java)
        val responses = { server.store.rows("media") { it["mediaRequestId"] == "6471" } }
        // The upload job queues the three photos and starts the first; then the phone restarts: the scheduler's
        // jobs are gone, and of the two uploads left in the queue one had failed once.
        idleUntil("the upload job") { scheduler.allPendingJobs.any { it.extras.containsKey("com.lornera.greenfly.INTENT_ACTION_UPLOAD") } }
        runUploadJobs()
        scheduler.cancelAll()
        val left = Upload.getUploads(101L).filter { it.status == Upload.UploadStatus.QUEUED.getStatus() }
        assertEquals(2, left.size)
        left[1].setStatus(Upload.UploadStatus.FAILED.getStatus())
        left[1].setFailedCount(1)
        left[1].save()

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        idleUntil("the upload job set again") { scheduler.allPendingJobs.isNotEmpty() }
        idleUntil("the queued upload sent", 60_000) { runUploadJobs(); responses().size == 2 && !UploadService.isUploading }

        // The retry alarm goes off: the failed upload is queued again and goes out.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        idleUntil("the retry alarm") { alarms.scheduledAlarms.isNotEmpty() }
        alarms.scheduledAlarms.last().operation!!.send()
        idleUntil("the failed upload sent", 60_000) { runUploadJobs(); responses().size == 3 }
        assertTrue(Upload.getUploads(101L).none { it.status == Upload.UploadStatus.FAILED.getStatus() })
    }

    /** Respond to the request with [count] photos from the device's album. */
    private fun submitPhotos(count: Int) {
        val detail = launch(ContentRequestDetailActivity::class.java, Intent(app, ContentRequestDetailActivity::class.java).putExtra("REQUEST_ID", 6471L))
        ShadowDialog.getLatestDialog()?.dismiss()
        idleUntil("the request's details") { detail.findViewById<TextView>(R.id.requestStatusText).text.isNotEmpty() }
        UploadJobsTest.DevicePhotos.put(count)
        detail.findViewById<TextView>(R.id.respondButton).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(2131362851).performClick()
        val submitter = pickDevicePhotos(count)
        submitter.binding.titleNext.performClick()
    }
}
