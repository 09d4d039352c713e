package com.lornera.greenfly.jobs

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.session.GlobalData
import backend.Backend
import com.lornera.greenfly.R
import com.lornera.greenfly.jobs.JobSupport.app
import com.lornera.greenfly.jobs.JobSupport.backend
import com.lornera.greenfly.jobs.JobSupport.idleUntil
import com.lornera.greenfly.jobs.JobSupport.launch
import com.lornera.greenfly.jobs.JobSupport.nextStarted
import com.lornera.greenfly.view.activity.ApprovalApproversActivity
import com.lornera.greenfly.view.activity.ApprovalDetailActivity
import com.lornera.greenfly.view.activity.ApprovalPropertiesActivity
import com.lornera.greenfly.view.activity.ApprovalSuggTextActivity
import core.common.tools.logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The approval screens, opened by the approval id they read, against the stand-in's seeded approvals (alice approves). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ApprovalScreensTest {
    private lateinit var server: Backend

    @Before
    fun signedIn() {
        server = backend()
        Logger.putString(app, "SP_MAIN_USERNAME", "alice@example.com")
        Logger.putString(app, "SP_MAIN_TOKEN", "tok-alice-101")
        app.getSharedPreferences("SP_NAME_MAIN", 0).edit().putInt("SP_MAIN_CONTACT_ID", 101).commit()
        GlobalData.instance = null
    }

    private fun open(id: String): ApprovalDetailActivity {
        val detail = launch(ApprovalDetailActivity::class.java, Intent(app, ApprovalDetailActivity::class.java).putExtra("approvalId", id))
        idleUntil("approval $id") { detail.findViewById<View>(R.id.approvalDetailHolder).visibility == View.VISIBLE }
        return detail
    }

    private fun ApprovalDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun ApprovalDetailActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** This test's requests are answered before the next test's start (JobSupport.settle). */
    @After
    fun settle() = JobSupport.settle()

    @Test
    fun declineThenChangeToApprove() {
        val detail = open("9501")
        assertEquals("Sent by Summit Games", detail.text(R.id.companyTitle))
        assertEquals("Bob Baker and 1 other", detail.text(R.id.contributorsTitle))
        assertEquals("Approvers (2)", detail.text(R.id.approversTitle))
        detail.findViewById<View>(R.id.dontApproveButton).performClick()
        idleUntil("the decline") { detail.shown(R.id.declinedButtonHolder) }
        assertEquals("REJECTED", server.store.get("approvals", "9501")["status"])

        detail.findViewById<View>(R.id.declinedChangeButton).performClick()
        detail.findViewById<View>(R.id.approveButton).performClick()
        idleUntil("the approval") { detail.shown(R.id.approvedButtonHolder) }
        assertEquals("APPROVED", server.store.get("approvals", "9501")["status"])
        assertEquals(listOf("USER", "SYSTEM_REJECTED", "SYSTEM_APPROVED"), server.store.rows("approvalComments") { it["approvalId"] == "9501" }.map { it["type"] })
    }

    @Test
    fun firstViewNoteThenACommentIsAdded() {
        val detail = open("9501")
        val note = ShadowDialog.getLatestDialog()
        assertEquals("Please check the wording before it goes out", note.findViewById<TextView>(R.id.message).text.toString())
        note.findViewById<View>(R.id.close).performClick()
        idleUntil("the note marked viewed") { server.store.rows("userPreferences") { it["key"] == "requestApproval_9501" }.any { "\"isViewed\":true" in it["value"].toString() } }
        assertEquals("Comments (1)", detail.text(R.id.commentsTitle))
        detail.findViewById<View>(R.id.commentsHolder).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        (shadowOf(dialog).view as EditText).setText("Looks good to me")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("the comment count") { detail.text(R.id.commentsTitle) == "Comments (2)" }
        val added = server.store.rows("approvalComments") { it["comment"] == "Looks good to me" }.single()
        assertEquals("101", added["contactId"])
    }

    @Test
    fun approversAndPropertiesOfAMediaRequest() {
        val detail = open("9501")
        detail.findViewById<View>(R.id.approversHolder).performClick()
        val approvers = launch(ApprovalApproversActivity::class.java, nextStarted("the approvers", ApprovalApproversActivity::class.java))
        val list = approvers.findViewById<RecyclerView>(R.id.recList)
        idleUntil("the approver rows") { list.childCount == 2 }
        val rows = (0..1).map { list.getChildAt(it) }.map { it.findViewById<TextView>(R.id.name).text.toString() + ": " + it.findViewById<TextView>(R.id.status).text }
        assertEquals(listOf("Alice Archer: Pending", "Pat Page: Approved"), rows)
        // A tap on an approver opens the conversation with them, in the request's company.
        list.getChildAt(1).performClick()
        val chat = nextStarted("the chat with the approver", com.lornera.greenfly.view.activity.ChatActivity::class.java)
        assertEquals(listOf("101", "104"), server.store.get("conversations", chat.getStringExtra("CONVERSATION_ID"))["participantIds"])

        detail.findViewById<View>(R.id.propertiesHolder).performClick()
        val properties = launch(ApprovalPropertiesActivity::class.java, nextStarted("the properties", ApprovalPropertiesActivity::class.java))
        assertEquals("Photo\nPortrait\n90 seconds", properties.findViewById<TextView>(R.id.requestFor).text.toString())
        assertEquals("Mute: on\nPrivate: off\nReminders: on", properties.findViewById<TextView>(R.id.options).text.toString())
        assertEquals("Pending", properties.findViewById<TextView>(R.id.approvalStatus).text.toString())
    }

    @Test
    fun shareRequestShowsItsSuggestedTexts() {
        val detail = open("9502")
        assertTrue(detail.shown(R.id.declinedButtonHolder))
        assertTrue(detail.shown(R.id.facebookHolder) && detail.shown(R.id.twitterHolder) && !detail.shown(R.id.instagramHolder))
        detail.findViewById<View>(R.id.sharesHolder).performClick()
        val texts = launch(ApprovalSuggTextActivity::class.java, nextStarted("the suggested texts", ApprovalSuggTextActivity::class.java))
        assertEquals("Our new kit is here", texts.findViewById<TextView>(R.id.facebookSuggText).text.toString())
        assertEquals(View.VISIBLE, texts.findViewById<View>(R.id.twitterHolder).visibility)
        assertEquals(View.GONE, texts.findViewById<View>(R.id.instagramHolder).visibility)
    }

    @Test
    fun approvalOfAnotherCompanyShowsTheDeletedNoteAndCloses() {
        server.store.get("approvals", "9502")["companyId"] = "9"
        val detail = launch(ApprovalDetailActivity::class.java, Intent(app, ApprovalDetailActivity::class.java).putExtra("approvalId", "9502"))
        idleUntil("the deleted note") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val note = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("This request has been deleted.", shadowOf(note).message.toString())
        note.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("the screen to close") { detail.isFinishing }
    }
}
