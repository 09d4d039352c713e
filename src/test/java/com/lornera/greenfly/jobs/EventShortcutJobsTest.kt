package com.lornera.greenfly.jobs

import android.content.Intent
import android.widget.EditText
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.lornera.greenfly.R
import com.lornera.greenfly.jobs.JobSupport.app
import com.lornera.greenfly.jobs.JobSupport.backend
import com.lornera.greenfly.jobs.JobSupport.idleUntil
import com.lornera.greenfly.jobs.JobSupport.launch
import com.lornera.greenfly.jobs.JobSupport.nextStarted
import com.lornera.greenfly.view.activity.talraren.EditTalraRenActivity
import com.lornera.greenfly.view.activity.talraren.EventShortcutsActivity
import app.graphql.ConversationRepository
import core.common.tools.logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPopupMenu

/** J28 (part): the event shortcuts of an organization, managed, cloned and removed against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        shadowOf(edit).clickMenuItem(R.id.action_save)
        idleUntil("the saved shortcut") { edit.isFinishing }
    }

    @Test
    fun shortcutsOfTheOrganizationAreManagedClonedAndRemoved() {
        server = backend()
        Logger.putString(app, "SP_MAIN_USERNAME", "alice@example.com")
        Logger.putString(app, "SP_MAIN_TOKEN", "tok-alice-101")
        ConversationRepository.resetSession(app)
        // Home's event-capture card with one organization that can capture opens its shortcuts.
        val shortcuts = launch(EventShortcutsActivity::class.java, Intent(app, EventShortcutsActivity::class.java).putExtra("orgId", "11"))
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
}
