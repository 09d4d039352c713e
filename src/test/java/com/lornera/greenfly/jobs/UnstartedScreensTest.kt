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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J34: screens that nothing in the app starts open by the intent they read and do their job. */
@RunWith(RobolectricTestRunner::class)
class UnstartedScreensTest {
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
}
