package com.lornera.greenfly.jobs

import android.Manifest
import android.app.AlarmManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.lornera.greenfly.R
import com.lornera.greenfly.jobs.JobSupport.app
import com.lornera.greenfly.jobs.JobSupport.backend
import com.lornera.greenfly.jobs.JobSupport.idleUntil
import com.lornera.greenfly.jobs.JobSupport.launch
import com.lornera.greenfly.jobs.JobSupport.nextStarted
import com.lornera.greenfly.service.UploadService
import com.lornera.greenfly.sql.Upload
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity
import com.lornera.greenfly.view.activity.MediaPickerActivity
import com.lornera.greenfly.view.activity.MediaSubmitterActivity
import `in`.myinnos.awesomeimagepicker.activities.AlbumActivity
import `in`.myinnos.awesomeimagepicker.activities.MediaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** J33: uploads queued before a reboot go out after BOOT_COMPLETED; a failed one under its retry limit is requeued by the alarm and goes out. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadRestartJobsTest {
    private lateinit var server: Backend

    @Test
    fun queuedUploadsGoOutAfterARestart() {
        server = backend()
        UploadService.isUploading = false
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        JobSupport.logInAsAlice()
        submitPhotos(3)
        val scheduler = app.getSystemService(JobScheduler::class.java)
        val responses = { server.store.rows("media") { it["mediaRequestId"] == "6471" } }
        // The upload job queues the three photos and starts the first; then the phone restarts: the scheduler's
        // jobs are gone, and of the two uploads left in the queue one had failed once.
        idleUntil("the upload job") { scheduler.allPendingJobs.any { it.extras.containsKey("com.lornera.greenfly.INTENT_ACTION_UPLOAD") } }
        runUploadJobs(scheduler)
        scheduler.cancelAll()
        val left = Upload.getUploads(101L).filter { it.status == Upload.UploadStatus.QUEUED.getStatus() }
        assertEquals(2, left.size)
        left[1].setStatus(Upload.UploadStatus.FAILED.getStatus())
        left[1].setFailedCount(1)
        left[1].save()

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        idleUntil("the upload job set again") { scheduler.allPendingJobs.isNotEmpty() }
        idleUntil("the queued upload sent", 60_000) { runUploadJobs(scheduler); responses().size == 2 && !UploadService.isUploading }

        // The retry alarm goes off: the failed upload is queued again and goes out.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        idleUntil("the retry alarm") { alarms.scheduledAlarms.isNotEmpty() }
        alarms.scheduledAlarms.last().operation!!.send()
        idleUntil("the failed upload sent", 60_000) { runUploadJobs(scheduler); responses().size == 3 }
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
        val picker = launch(MediaPickerActivity::class.java, nextStarted("the media picker", MediaPickerActivity::class.java))
        val albumStart = shadowOf(picker).nextStartedActivityForResult
        val albums = launch(AlbumActivity::class.java, albumStart.intent)
        val albumList = albums.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil("the device's albums") { albumList.isVisible && albumList.childCount > 0 }
        albumList.getChildAt(0).performClick()
        val mediaStart = shadowOf(albums).nextStartedActivityForResult
        val media = launch(MediaActivity::class.java, mediaStart.intent)
        val grid = media.findViewById<RecyclerView>(R.id.recycler)
        idleUntil("the album's photos") { grid.childCount == count }
        grid.children.forEach { it.performClick() }
        fun find(view: View): View? = if (view is TextView && view.text.toString() == "Done" && view.isShown) view
            else (view as? android.view.ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        find(media.window.decorView)!!.performClick()
        shadowOf(albums).receiveResult(mediaStart.intent, shadowOf(media).resultCode, shadowOf(media).resultIntent)
        shadowOf(picker).receiveResult(albumStart.intent, shadowOf(albums).resultCode, shadowOf(albums).resultIntent)
        val submitter = launch(MediaSubmitterActivity::class.java, nextStarted("the submitter", MediaSubmitterActivity::class.java))
        submitter.binding.titleNext.performClick()
    }

    /** The device's job scheduler runs the upload jobs that the app scheduled. */
    private fun runUploadJobs(scheduler: JobScheduler) {
        for (job in scheduler.allPendingJobs) {
            scheduler.cancel(job.id)
            val params = Shadow.newInstanceOf(JobParameters::class.java)
            ReflectionHelpers.setField(params, "extras", job.extras)
            Robolectric.setupService(UploadService::class.java).onStartJob(params)
        }
    }
}
