package com.lornera.greenfly.jobs

import android.view.View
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
import com.lornera.greenfly.model.enums.BottomTab
import com.lornera.greenfly.view.activity.FTUEVideoActivity
import com.lornera.greenfly.view.activity.MainActivity
import com.lornera.greenfly.view.activity.login.LoginEmailPasswordActivity
import android.content.Intent
import app.ui.handlers.ReskinBaseActivity
import app.expert.GalleryAdapter
import app.inbox.LibraryFragment
import org.robolectric.Robolectric
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import com.lornera.greenfly.view.activity.GalleryActivity
import org.junit.Assert.assertEquals
import android.content.ClipboardManager
import android.content.Context
import com.lornera.greenfly.view.activity.GalleryAssetViewerActivity
import org.robolectric.Shadows.shadowOf
import com.lornera.greenfly.view.activity.CreateGalleryActivity
import com.lornera.greenfly.model.graphql.BaseGallery
import org.junit.Assert.assertFalse
import android.content.DialogInterface
import org.robolectric.shadows.ShadowDialog
import com.lornera.greenfly.view.activity.GalleryDownloadersActivity
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** J14-J20: the library, galleries and media, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryJobsTest {
    private lateinit var server: Backend

    @Before
    fun seed() {
        server = backend()
        JobSupport.logInAsAlice()
    }

    /** The LIBRARY tab's fragment; home's drawer does not render yet, so a plain host holds it. */
    private fun library(): LibraryFragment {
        val host = Robolectric.buildActivity(LibraryHost::class.java).setup().visible().get()
        val fragment = LibraryFragment()
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun names(list: RecyclerView) = (list.adapter as GalleryAdapter?)?.getGalleryItems()?.map { it.name } ?: emptyList()

    @Test
    fun browseTheLibraryAndOpenAGallery() {
        val library = library()
        val list = library.binding.pullRefreshView
        idleUntil("the gallery list") { list.adapter != null && names(list).contains("Cup final") }
        assertEquals(listOf("Cup final", "Training camp", "Season finale"), names(list).drop(4))

        val search = library.binding.searchBarView.findViewById<EditText>(R.id.input)
        search.setText("final")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The first answer selected the user's first company, so the search runs in it.
        idleUntil("the search results") { names(list) == listOf("Season finale") }

        val columns = (list.layoutManager as GridLayoutManager).spanCount
        library.binding.optionsLayout.performClick()
        idleUntil("the other layout") { (list.layoutManager as GridLayoutManager).spanCount == 3 - columns && names(list).isNotEmpty() }

        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val gallery = launch(GalleryActivity::class.java, nextStarted("the gallery", GalleryActivity::class.java))
        val grid = gallery.binding.mediaRecycler
        idleUntil("the gallery's media") { (grid.adapter?.itemCount ?: 0) >= 4 }
        grid.measure(1080, 1920); grid.layout(0, 0, 1080, 1920)
        val rows = (0 until grid.childCount).map { grid.getChildAt(it) }
        assertEquals(listOf(null, "7105", null, "7106"), (grid.adapter as app.expert.GalleryMediaAdapter).getItems().map { it?.id })
        assertEquals(listOf("Tuesday, April 1", "Sunday, March 30"), rows.map { it.findViewById<TextView>(R.id.headerText) }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() })
    }

    /** A gallery opened as a tap in the library opens it (ActionClickListener3 kind 2's extras), with its media shown. */
    private fun gallery(id: String, name: String): GalleryActivity {
        val intent = Intent(app, GalleryActivity::class.java).putExtra("galleryId", id).putExtra("galleryName", name).putExtra("LOCATION", "library")
        val gallery = launch(GalleryActivity::class.java, intent)
        idleUntil("the gallery's media") { (gallery.binding.mediaRecycler.adapter?.itemCount ?: 0) > 0 && gallery.gallery != null }
        gallery.binding.mediaRecycler.run { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        return gallery
    }

    @Test
    fun copyAGalleryLink() {
        val gallery = gallery("7001", "Cup final")
        shadowOf(gallery).clickMenuItem(R.id.menu_gallery_copy_link)
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(app.getString(R.string.url_endpoint_production) + "/app/company/2/galleries/7001", clip.getItemAt(0).text.toString())
    }

    @Test
    fun viewMediaFullScreenAndItsDetails() {
        val gallery = gallery("7001", "Cup final")
        gallery.binding.mediaRecycler.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.mediaItem).performClick()
        val viewer = launch(GalleryAssetViewerActivity::class.java, nextStarted("the viewer", GalleryAssetViewerActivity::class.java))
        idleUntil("the first item marked viewed") { viewedBy("7101").contains("101") }
        viewer.viewPager.currentItem = 1
        idleUntil("the next item marked viewed") { viewedBy("7102").contains("101") }
    }

    private fun viewedBy(media: String) = server.store.get("media", media)["viewedBy"] as List<*>

    @Test
    fun createAGallery() {
        // The library's "create" button passes the selected company (LibraryClickHandler kind 6).
        val create = launch(CreateGalleryActivity::class.java, Intent(app, CreateGalleryActivity::class.java).putExtra("companyId", "2"))
        val name = create.findViewById<EditText>(R.id.galleryNameEditText)
        val button = create.findViewById<View>(R.id.rlSwitchLayout)
        name.setText("   ")
        assertFalse(button.hasOnClickListeners())
        name.setText("Summer Cup")
        create.findViewById<EditText>(R.id.descriptionEditText).setText("Five-a-side cup")
        button.performClick()
        idleUntil("the gallery created") { create.isFinishing }
        val made = server.store.rows("galleries") { it["name"] == "Summer Cup" }.single()
        assertEquals(listOf("2", "Five-a-side cup", "101"), listOf(made["companyId"], made["description"], made["creatorId"]))
        assertEquals(made["id"], (shadowOf(create).resultIntent.extras!!.get("GALLERY") as BaseGallery).id)
    }

    private fun confirm(what: String) {
        idleUntil(what) { ShadowDialog.getLatestDialog()?.isShowing == true }
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            else -> (dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
    }

    @Test
    fun manageAGallery() {
        val gallery = gallery("7002", "Training camp")
        val row = server.store.get("galleries", "7002")
        shadowOf(gallery).clickMenuItem(R.id.menu_gallery_favorite)
        idleUntil("the gallery unfavourited") { (row["favoritedBy"] as List<*>).isEmpty() }
        shadowOf(gallery).clickMenuItem(R.id.menu_gallery_hide)
        confirm("the hide dialog")
        idleUntil("the gallery hidden") { (row["hiddenBy"] as List<*>? ?: emptyList<Any>()).contains("101") }
        shadowOf(gallery).clickMenuItem(R.id.menu_gallery_delete)
        confirm("the delete dialog")
        idleUntil("the gallery deleted") { server.store.get("galleries", "7002") == null }
        idleUntil("the gallery closed with its result") { gallery.isFinishing && shadowOf(gallery).resultCode == 43 }
    }

    @Test
    fun seeWhoDownloadedAGallery() {
        // As the gallery details' "total downloads" opens it (GalleryDetailClickListener).
        val intent = Intent(app, GalleryDownloadersActivity::class.java).putExtra("galleryId", "7001").putExtra("companyId", "2")
        val downloaders = launch(GalleryDownloadersActivity::class.java, intent)
        idleUntil("the downloaders") { downloaders.viewModel.state.map { it.name } == listOf("Dev Dalton") }
        idleUntil("the total in the title") { downloaders.supportActionBar?.title.toString().contains(app.getString(R.string.total_downloads, 1)) }
    }
}

/** Holds the LIBRARY tab's fragment as home would, with the five entries of home's options menu that the fragment sets. */
class LibraryHost : ReskinBaseActivity() {
    override fun onClick(v: View?) {}
    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        repeat(5) { menu.add(it.toString()) }
        return true
    }
}
