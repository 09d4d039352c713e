package com.lornera.greenfly.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import app.ui.handlers.SelectBaseActivity
import com.lornera.greenfly.view.activity.SelectChannelsActivity
import com.lornera.greenfly.view.activity.SelectGalleriesActivity
import com.lornera.greenfly.view.activity.SelectOrganizationActivity
import app.expert.HomeSection
import app.expert.InboxAdapter
import app.inbox.InboxCardsFragment
import com.lornera.greenfly.view.activity.SelectTagsActivity
import com.lornera.greenfly.view.activity.ShortcutHistoryMediaActivity
import android.widget.EditText
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.lornera.greenfly.R
import com.lornera.greenfly.jobs.JobSupport.app
import com.lornera.greenfly.jobs.JobSupport.backend
import com.lornera.greenfly.jobs.JobSupport.homeAsAlice
import com.lornera.greenfly.jobs.JobSupport.idleUntil
import com.lornera.greenfly.jobs.JobSupport.runUploadJobs
import com.lornera.greenfly.jobs.JobSupport.pickDevicePhotos
import com.lornera.greenfly.jobs.JobSupport.launch
import com.lornera.greenfly.jobs.JobSupport.nextStarted
import com.lornera.greenfly.jobs.JobSupport.tapText
import com.lornera.greenfly.view.activity.talraren.EditTalraRenActivity
import com.lornera.greenfly.view.activity.talraren.EventShortcutsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPopupMenu

/** The event shortcuts of an organization, created, managed, cloned and removed; a shortcut's uploads carry its id and list as its recent uploads. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class EventShortcutJobsTest {
    private lateinit var server: Backend

    private fun pick(shortcuts: EventShortcutsActivity, item: Int) {
        val list = shortcuts.binding.eventShortcutsCard.binding.list
        idleUntil("the shortcut card") { list.childCount > 0 }
        list.getChildAt(0).performClick()
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))
    }

    private fun saveAs(title: String) {
        val edit = launch(EditTalraRenActivity::class.java, nextStarted("the shortcut editor", EditTalraRenActivity::class.java))
        val titleInput = edit.findViewById<EditText>(R.id.listView)
        idleUntil("the shortcut's fields") { titleInput.text.isNotEmpty() }
        titleInput.setText(title)
        // The toolbar's one Save.
        tapText(edit, app.getString(R.string.save))
        idleUntil("the saved shortcut") { edit.isFinishing }
    }

    /** This test's requests are answered before the next test's start (JobSupport.settle). */
    @After
    fun settle() = JobSupport.settle()

    @Test
    fun shortcutsOfTheOrganizationAreManagedClonedAndRemoved() {
        server = backend()
        // Summit Games can capture too: alice has two capture organizations.
        @Suppress("UNCHECKED_CAST")
        (server.store.get("companies", "2")["features"] as MutableList<Any>).add("EVENT_CAPTURE_MODE")
        // Home's event-capture card opens the organization picker; the picked one opens its shortcuts.
        val home = homeAsAlice()
        val inbox = home.currentFragment as InboxCardsFragment
        val card = { (inbox.binding.recyclerView.adapter as? InboxAdapter)?.sections?.get(HomeSection.EVENT_CAPTURE_MODE) }
        idleUntil("the event-capture card") { card() != null }
        card()!!.performClick()
        val picker = launch(SelectOrganizationActivity::class.java, nextStarted("the organization picker", SelectOrganizationActivity::class.java))
        idleUntil("the two organizations") { picker.tabs[0].list.size == 2 }
        idleUntil("the organization rows") { findRow(picker.binding.recyclerView, "Northwind Group") != null }
        findRow(picker.binding.recyclerView, "Northwind Group")!!.findViewById<View>(R.id.content).performClick()
        val start = nextStarted("the organization's shortcuts", EventShortcutsActivity::class.java)
        assertEquals("11", start.getStringExtra("orgId"))
        val shortcuts = launch(EventShortcutsActivity::class.java, start)
        pick(shortcuts, R.id.menuEditItem)
        saveAs("Goal cam")
        assertEquals("Goal cam", server.store.get("talraRens", "9101")["title"])

        pick(shortcuts, R.id.menuCloneShortcut)
        saveAs("Goal cam 2")
        val clone = server.store.rows("talraRens") { it["title"] == "Goal cam 2" }.single()
        assertEquals(listOf("1"), clone["companyIds"])

        pick(shortcuts, R.id.menuRemoveShortcut)
        idleUntil("the removed shortcut") { server.store.get("talraRens", "9101") == null }
        assertNull(server.store.get("talraRens", "9101"))
    }

    /** Picks the rows named [names] in the picker that [host] started, Done, and hands its answer back to [host]. */
    private fun <T : Activity> pickIn(host: Activity, type: Class<T>, vararg names: String) {
        val start = shadowOf(host).nextStartedActivityForResult
        val picker = launch(type, start.intent) as SelectBaseActivity
        val list = picker.binding.recyclerView
        idleUntil("the picker's rows") { list.childCount > 0 }
        for (name in names) {
            idleUntil("the row $name") { picker.tabs[0].list.any { it?.selectableName == name } }
            list.scrollToPosition(picker.tabs[0].list.indexOfFirst { it?.selectableName == name })
            idleUntil("the row $name shown") { findRow(list, name) != null }
            findRow(list, name)!!.findViewById<View>(R.id.content).performClick()
        }
        picker.findViewById<View>(R.id.selectDone).performClick()
        shadowOf(host).receiveResult(start.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    private fun findText(view: View, text: String): View? = if (view is TextView && view.text.toString().startsWith(text)) view
        else (view as? ViewGroup)?.children?.firstNotNullOfOrNull { findText(it, text) }

    private fun findRow(list: RecyclerView, text: String): View? = list.children.firstOrNull { findText(it, text) != null }

    @Test
    fun aNewShortcutIsCreatedAndItsUploadsCarryItsId() {
        server = backend()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The device gives the application context the manifest's application theme (the submitter's tag chips are inflated with it).
        app.setTheme(R.style.AppTheme)
        JobSupport.logInAsAlice()
        val shortcuts = launch(EventShortcutsActivity::class.java, Intent(app, EventShortcutsActivity::class.java).putExtra("orgId", "11"))
        shortcuts.findViewById<View>(R.id.newShortcutButton).performClick()
        val edit = launch(EditTalraRenActivity::class.java, nextStarted("the shortcut editor", EditTalraRenActivity::class.java))
        edit.binding.listView.setText("Goal cam")
        edit.binding.nameText.performClick()
        pickIn(edit, SelectChannelsActivity::class.java, "Northwind Sports")
        edit.binding.descriptionText.performClick()
        pickIn(edit, SelectGalleriesActivity::class.java, "Season finale")
        edit.binding.bannerView.performClick()
        pickIn(edit, SelectTagsActivity::class.java, "goal")
        // Save & Select Uploads: the shortcut is created, then the media picker opens for it.
        tapText(edit, app.getString(R.string.event_shortcut_save_select_uploads))
        val created = { server.store.rows("talraRens") { it["title"] == "Goal cam" }.singleOrNull() }
        idleUntil("the created shortcut") { created() != null }
        assertEquals(listOf("1"), created()!!["companyIds"])
        assertEquals(listOf("7003"), created()!!["galleryIds"])
        assertEquals(listOf("goal"), (created()!!["mediaTemplate"] as Map<*, *>)["tags"])
        val id = created()!!["id"]
        UploadJobsTest.DevicePhotos.put(1)
        val submitter = pickDevicePhotos(1)
        submitter.binding.titleNext.performClick()
        val uploaded = { server.store.rows("media") { it["talraRenId"] == id } }
        idleUntil("the shortcut's upload stored", 60_000) { runUploadJobs(); uploaded().size == 1 }
        assertEquals("1", uploaded()[0]["companyId"].toString())

        // View recent uploads lists it under its month.
        val again = launch(EventShortcutsActivity::class.java, Intent(app, EventShortcutsActivity::class.java).putExtra("orgId", "11"))
        val list = again.binding.eventShortcutsCard.binding.list
        idleUntil("the new shortcut's card") { findRow(list, "Goal cam") != null }
        findRow(list, "Goal cam")!!.performClick()
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menuViewUploads))
        val history = launch(ShortcutHistoryMediaActivity::class.java, nextStarted("the recent uploads", ShortcutHistoryMediaActivity::class.java))
        idleUntil("the upload listed") { history.mediaAdapter.visibleMedia.size == 1 }
        assertEquals(uploaded()[0]["id"].toString(), history.mediaAdapter.visibleMedia[0].id.toString())
    }
}
