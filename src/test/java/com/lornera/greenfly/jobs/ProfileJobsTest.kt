package com.lornera.greenfly.jobs

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.lornera.greenfly.R
import com.lornera.greenfly.view.activity.EditProfileActivity
import com.lornera.greenfly.view.activity.UserProfileDialogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import backend.Backend
import com.lornera.greenfly.control.views.ProfileView
import com.lornera.greenfly.jobs.JobSupport.app
import com.lornera.greenfly.jobs.JobSupport.backend
import com.lornera.greenfly.jobs.JobSupport.homeAsAlice
import com.lornera.greenfly.jobs.JobSupport.idleUntil
import com.lornera.greenfly.jobs.JobSupport.launch
import com.lornera.greenfly.jobs.JobSupport.nextStarted
import com.lornera.greenfly.jobs.JobSupport.tap
import com.lornera.greenfly.view.activity.ProfileActivity
import com.lornera.greenfly.model.graphql.SocialProfile
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The signed-in user's profile, its editing and another user's profile, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileJobsTest {
    private lateinit var server: Backend

    @Before
    fun seed() {
        server = backend()
    }

    /** This test's requests are answered before the next test's start (JobSupport.settle). */
    @After
    fun settle() = JobSupport.settle()

    @Test
    fun profileShowsTheUserEditsNameJobTitleFieldsAndSocialProfilesAndShowsAnotherUser() {
        val home = homeAsAlice()
        tap(home.inboxToolbar.getProfile())
        val profile = launch(ProfileActivity::class.java, nextStarted("the profile", ProfileActivity::class.java))
        val view = profile.binding.secondary as ProfileView
        idleUntil("the profile and its social profiles") { view.visibility == View.VISIBLE && profile.menuEnabled }
        assertEquals("Alice Archer", view.binding.name.text.toString())
        assertEquals(View.VISIBLE, view.binding.statisticsLayout.visibility)
        assertEquals(View.VISIBLE, view.binding.actionRow.visibility)
        assertEquals(View.VISIBLE, view.binding.noProfilesText.visibility)

        // Edit: a new first name and job title, the company's Position field, an Instagram handle.
        var edit = edit(profile)
        edit.binding.field1.setText("Alicia")
        edit.binding.nameField.setText("Goalkeeper coach")
        idleUntil("the company fields") { edit.binding.itemsList.childCount == 1 }
        edit.binding.itemsList.getChildAt(0).findViewById<View>(R.id.fieldSpinner).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        edit.findViewById<View>(R.id.editProfileAddSocial).performClick()
        val platforms = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(platforms).onMenuItemClickListener.onMenuItemClick(platforms.menu.findItem(R.id.instagram))
        idleUntil("the new handle row") { edit.binding.secondList.childCount == 1 }
        (edit.binding.secondList.getChildAt(0) as ViewGroup).getChildAt(0).let { (it as EditText).setText("alice.archer") }
        save(profile, edit)
        val alice = server.store.get("users", "101")
        assertEquals(listOf("Alicia", "Goalkeeper coach"), listOf(alice["firstName"], alice["biography"]))
        assertEquals("11002", server.store.get("companyUserFieldValues", "101-1-11001")["optionId"])
        val handle = server.store.rows("socialProfiles") { it["userId"] == "101" }.single()
        assertEquals(listOf("INSTAGRAM", "alice.archer"), listOf(handle["platformKey"], handle["platformProfileName"]))
        idleUntil("the reloaded profile") { view.binding.name.text.toString() == "Alicia Archer" && view.binding.contentList.childCount == 1 }
        assertEquals("Instagram: alice.archer", (view.binding.contentList.getChildAt(0) as TextView).text.toString())
        view.binding.contentList.getChildAt(0).performClick()
        assertEquals("https://instagram.com/alice.archer", shadowOf(app).nextStartedActivity.dataString)

        // Removed again: asked first, then deleted on the stand-in.
        edit = edit(profile)
        idleUntil("the handle row") { edit.binding.secondList.childCount == 1 }
        (edit.binding.secondList.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        save(profile, edit)
        assertTrue(server.store.rows("socialProfiles") { it["userId"] == "101" }.isEmpty())

        // Bob's profile, as the insights and downloaders lists open it.
        val bob = launch(UserProfileDialogActivity::class.java, Intent(app, UserProfileDialogActivity::class.java)
            .putExtra("userId", "102").putExtra("companyId", "1").putExtra("currentView", "Insights"))
        val card = bob.binding.profileView as ProfileView
        idleUntil("Bob's profile") { card.binding.name.text.toString() == "Bob Baker" }
        // His Instagram account, as the stand-in holds it.
        idleUntil("Bob's social accounts") { card.items.isNotEmpty() }
        val bobs = server.store.rows("socialProfiles") { it["userId"] == "102" }.single()
        assertEquals(listOf(bobs["platformProfileName"]), card.items.map { (it as SocialProfile).platformProfileName })
        assertEquals(View.GONE, card.binding.noProfilesText.visibility)
    }

    private fun edit(profile: ProfileActivity): EditProfileActivity {
        shadowOf(profile).clickMenuItem(R.id.menu_edit)
        val start = shadowOf(profile).nextStartedActivityForResult
        val edit = launch(EditProfileActivity::class.java, start.intent)
        edits[edit] = start
        return edit
    }

    private val edits = HashMap<EditProfileActivity, ShadowActivity.IntentForResult>()

    /** Saves, waits for the screen to close and hands its result back to the profile, as the system does. */
    private fun save(profile: ProfileActivity, edit: EditProfileActivity) {
        edit.findViewById<View>(R.id.editProfileSave).performClick()
        idleUntil("the profile saved") { edit.isFinishing }
        shadowOf(profile).receiveResult(edits[edit]!!.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        idleUntil("the profile reloaded") { profile.menuEnabled }
    }
}
