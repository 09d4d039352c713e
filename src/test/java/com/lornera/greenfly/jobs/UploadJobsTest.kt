package com.lornera.greenfly.jobs

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.lornera.greenfly.R
import com.lornera.greenfly.jobs.JobSupport.app
import com.lornera.greenfly.jobs.JobSupport.backend
import com.lornera.greenfly.jobs.JobSupport.idleUntil
import com.lornera.greenfly.jobs.JobSupport.launch
import com.lornera.greenfly.jobs.JobSupport.nextStarted
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity
import com.lornera.greenfly.view.activity.FTUEVideoActivity
import com.lornera.greenfly.view.activity.MediaPickerActivity
import com.lornera.greenfly.view.activity.login.LoginEmailPasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** J10-J13: answering a content request, uploading to the company, recording, the upload list; against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadJobsTest {
    private lateinit var server: Backend

    @Before
    fun signIn() {
        server = backend()
        val login = launch(LoginEmailPasswordActivity::class.java, Intent(app, LoginEmailPasswordActivity::class.java).putExtra("email", "alice@example.com"))
        login.findViewById<EditText>(R.id.passwordInput).setText("Password1")
        login.findViewById<TextView>(R.id.loginButton).performClick()
        nextStarted("the first screen after the login", FTUEVideoActivity::class.java)
    }

    @Test
    fun answerAContentRequestWithPhotos() {
        // The request's home card opens the detail screen with the request id (InboxAdapter).
        val detail = launch(ContentRequestDetailActivity::class.java, Intent(app, ContentRequestDetailActivity::class.java).putExtra("REQUEST_ID", 6471L))
        ShadowDialog.getLatestDialog()?.dismiss()
        val list = detail.findViewById<RecyclerView>(R.id.requestResponses)
        idleUntil("the request's details") { list.adapter!!.itemCount >= 3 && detail.findViewById<TextView>(R.id.requestStatusText).text.isNotEmpty() }
        assertEquals("Pending", detail.findViewById<TextView>(R.id.requestStatusText).text.toString())
        JobSupport.screenshot(detail, "j10-request")
        detail.findViewById<TextView>(R.id.respondButton).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<android.view.View>(2131362851).performClick()
        nextStarted("the media picker", MediaPickerActivity::class.java)
    }
}
