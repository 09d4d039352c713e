package com.lornera.greenfly.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import backend.Backend
import com.google.android.material.tabs.TabLayout
import com.lornera.greenfly.R
import com.lornera.greenfly.jobs.JobSupport.app
import com.lornera.greenfly.jobs.JobSupport.backend
import com.lornera.greenfly.jobs.JobSupport.idleUntil
import com.lornera.greenfly.jobs.JobSupport.launch
import com.lornera.greenfly.jobs.JobSupport.nextStarted
import com.lornera.greenfly.jobs.JobSupport.tap
import com.lornera.greenfly.model.enums.AiAssistFlow
import com.lornera.greenfly.model.graphql.AiUserStatus
import com.lornera.greenfly.service.endpoints.AiAssistService
import com.lornera.greenfly.view.activity.AiAssistCaptureActivity
import com.lornera.greenfly.view.activity.AiAssistEnrollActivity
import com.lornera.greenfly.view.activity.AiAssistManageActivity
import com.lornera.greenfly.view.activity.AiAssistOptOutActivity
import com.lornera.greenfly.view.activity.AiAssistPrivacyActivity
import app.graphql.ConversationRepository
import app.inbox.AiAssistCaptureFragment
import core.common.tools.logging.Logger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** AI Assist enrolment with a selfie, the manage/agreement screens and opting out, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiAssistJobsTest {
    private lateinit var server: Backend
    private val row get() = server.store.get("aiStatuses", "9001")

    /** Alice signed in (the saved login the app's clients send), as after LoginResultCallback. */
    @Before
    fun signIn() {
        server = backend()
        Logger.putString(app, "SP_MAIN_USERNAME", "alice@example.com")
        Logger.putString(app, "SP_MAIN_TOKEN", "tok-alice-101")
        ConversationRepository.resetSession(app)
        // FileProvider keeps the roots of the app directory it first saw; each test has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** The status that home's AI card and the profile read (CurrentUser), and the intent they build from it. */
    private fun cardIntent(): Intent {
        val status: AiUserStatus = runBlocking { AiAssistService.get(app) }!!.data!!.currentUser!!.aiStatus!!
        return Intent(app, status.flow.clazz).putExtra("AI_USER_STATUS", status).putExtra("LOCATION", "home")
    }

    /** This test's requests are answered before the next test's start (JobSupport.settle). */
    @After
    fun settle() = JobSupport.settle()

    /** Cara, who has made no AI Assist choice yet (no status row on the stand-in), taps Join and agrees. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun enrolFromTheCardOptsInUploadsTheSelfieAndManageShowsIt() {
        Logger.putString(app, "SP_MAIN_USERNAME", "cara@example.com")
        Logger.putString(app, "SP_MAIN_TOKEN", "tok-cara-8002")
        ConversationRepository.resetSession(app)
        val caraRow = { server.store.rows("aiStatuses") { it["userId"] == "8002" }.single() }
        assertTrue(server.store.rows("aiStatuses") { it["userId"] == "8002" }.isEmpty())
        val start = cardIntent()
        assertEquals(AiAssistEnrollActivity::class.java.name, start.component!!.className)
        assertEquals("NO_ACTION", caraRow()["optInStatus"])
        val enroll = launch(AiAssistEnrollActivity::class.java, start)
        tap(enroll.findViewById(R.id.primaryButton))
        idleUntil("the terms") { enroll.findViewById<View>(R.id.agreeButton).isShown }
        tap(enroll.findViewById(R.id.agreeButton))
        val capture = launch(AiAssistCaptureActivity::class.java, nextStarted("the selfie step", AiAssistCaptureActivity::class.java))
        assertEquals("OPTED_IN", caraRow()["optInStatus"])

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        capture.findViewById<View>(R.id.aiCaptureButton).performClick()
        val camera = shadowOf(capture).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The camera's stand-in: the selfie lands in the file the app handed to the camera; first an empty one, which the server refuses.
        val photo = (capture.supportFragmentManager.findFragmentById(R.id.container) as AiAssistCaptureFragment).photoFile!!
        photo.writeBytes(ByteArray(0))
        shadowOf(capture).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        idleUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "No headshot photo" }
        assertEquals(null, caraRow()["headshotUrl"])
        val selfie = byteArrayOf(-1, -40, -1, -32, 1, 2, 3, 4, -1, -39)
        photo.writeBytes(selfie)
        capture.findViewById<View>(R.id.aiProcessRetry).performClick()
        idleUntil("the uploaded step") { capture.findViewById<View>(R.id.aiUploadedDone) != null }
        val url = caraRow()["headshotUrl"] as String
        assertTrue(selfie.contentEquals(java.net.URL(url).readBytes()))
        capture.findViewById<View>(R.id.aiUploadedDone).performClick()
        assertTrue(capture.isFinishing)

        val manageIntent = cardIntent()
        assertEquals(AiAssistManageActivity::class.java.name, manageIntent.component!!.className)
        val manage = launch(AiAssistManageActivity::class.java, manageIntent)
        assertEquals(url, manage.aiUserStatus.headshotUrl)
        assertNotNull(manage.binding.headshot.controller)
        assertEquals(View.GONE, manage.binding.footer.visibility)
    }

    @Test
    fun manageShowsSettingsAndHelpTheAgreementAndOptingOutSetsTheStatus() {
        row.putAll(mapOf("optInStatus" to "OPTED_IN", "onboardingStatus" to "INVALID_HEADSHOT", "headshotUrl" to "http://127.0.0.1:18080/files/h.jpg"))
        val manage = launch(AiAssistManageActivity::class.java, cardIntent())
        assertEquals(View.VISIBLE, manage.binding.footer.visibility)
        val tabs = manage.findViewById<TabLayout>(R.id.aiAssistTabs)
        assertEquals(manage.getString(R.string.ai_assist_help), tabs.getTabAt(1)!!.text)
        tabs.getTabAt(1)!!.select()
        assertEquals(View.VISIBLE, manage.binding.terms.visibility)
        assertEquals(View.GONE, manage.binding.headerLayout.visibility)
        manage.binding.actionText.performClick()
        nextStarted("a new selfie", AiAssistCaptureActivity::class.java)

        row["optInWorkflow"] = "WITHOUT_HEADSHOT"
        val agreement = cardIntent()
        assertEquals(AiAssistPrivacyActivity::class.java.name, agreement.component!!.className)
        val privacy = launch(AiAssistPrivacyActivity::class.java, agreement)
        assertTrue(privacy.findViewById<TextView>(R.id.bodyText).text.contains(privacy.getString(R.string.ai_assist_terms_service_agreement_link)))

        val optOut = launch(AiAssistOptOutActivity::class.java, null)
        optOut.findViewById<View>(R.id.optOutNoteText).performClick()
        idleUntil("the opted-out answer") { optOut.binding.titleText.text == optOut.getString(R.string.opted_out) }
        assertEquals("OPTED_OUT", row["optInStatus"])
        assertEquals(AiAssistFlow.ENROLL.name, (cardIntent().getSerializableExtra("AI_USER_STATUS") as AiUserStatus).flow.name)
        optOut.findViewById<View>(R.id.optOutNoteText).performClick()
        assertTrue(optOut.isFinishing)
    }
}
