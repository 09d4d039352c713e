package com.lornera.greenfly.jobs

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import backend.Backend
import backend.S3
import com.lornera.greenfly.R
import com.lornera.greenfly.jobs.JobSupport.app
import com.lornera.greenfly.jobs.JobSupport.backend
import com.lornera.greenfly.jobs.JobSupport.fromOtherApp
import com.lornera.greenfly.jobs.JobSupport.idleUntil
import com.lornera.greenfly.jobs.JobSupport.launch
import com.lornera.greenfly.jobs.JobSupport.nextStarted
import com.lornera.greenfly.jobs.JobSupport.screenshot
import com.lornera.greenfly.jobs.JobSupport.tap
import com.lornera.greenfly.jobs.JobSupport.tapText
import com.lornera.greenfly.jobs.JobSupport.shownViews
import android.widget.CompoundButton
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.model.enums.ActionPathType
import com.lornera.greenfly.model.enums.BottomTab
import com.lornera.greenfly.view.activity.FTUEVideoActivity
import com.lornera.greenfly.view.activity.LoadingActivity
import com.lornera.greenfly.view.activity.SelectRequestContributorsActivity
import com.lornera.greenfly.view.activity.MainActivity
import com.lornera.greenfly.view.activity.login.LoginEmailPasswordActivity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.ui.callbacks.FooterCallback
import app.ui.handlers.ShortcutAdapter
import app.ui.handlers.ReskinBaseActivity
import app.expert.GalleryAdapter
import app.expert.GalleryMediaAdapter
import app.inbox.LibraryFragment
import app.session.GlobalData
import app.filter.ui.GalleryOptions
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import androidx.appcompat.widget.SwitchCompat
import com.lornera.greenfly.view.activity.GalleryDetailActivity
import org.robolectric.Robolectric
import org.robolectric.util.ReflectionHelpers
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import com.lornera.greenfly.view.activity.GalleryActivity
import org.junit.Assert.assertEquals
import android.content.ClipboardManager
import android.content.Context
import com.lornera.greenfly.view.activity.GalleryAssetViewerActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.lornera.greenfly.view.activity.CreateGalleryActivity
import com.lornera.greenfly.model.graphql.BaseGallery
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.content.DialogInterface
import org.robolectric.shadows.ShadowDialog
import com.lornera.greenfly.view.activity.GalleryDownloadersActivity
import org.junit.Before
import org.junit.After
import com.lornera.greenfly.view.activity.BulkEditNotesActivity
import com.lornera.greenfly.view.activity.MoveGalleriesActivity
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.view.activity.SelectGalleriesActivity
import android.Manifest
import android.app.DownloadManager
import com.google.gson.Gson
import com.lornera.greenfly.service.DownloadService
import com.lornera.greenfly.view.activity.EditGalleryDetailActivity
import com.lornera.greenfly.view.activity.GalleryMembersActivity
import com.lornera.greenfly.view.activity.SelectShareGalleryPeopleActivity
import com.lornera.greenfly.view.activity.SelectGalleryPeopleActivity
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowPopupMenu
import com.lornera.greenfly.view.activity.AssetDetailActivity
import com.lornera.greenfly.view.activity.MediaUserLatestActionsActivity
import com.lornera.greenfly.view.activity.SelectTagsActivity
import com.lornera.greenfly.model.graphql.Tag
import org.junit.Test
import com.lornera.greenfly.view.activity.AddToGalleriesActivity
import com.lornera.greenfly.view.activity.UserProfileDialogActivity
import com.lornera.greenfly.control.views.ProfileView
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The library, galleries and media, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class LibraryJobsTest {
    private lateinit var server: Backend

    @Before
    fun seed() {
        server = backend()
        // Material's SnackbarManager is one per process: a snackbar of an earlier test's screen would hold the queue.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)
        JobSupport.logInAsAlice()
    }

    /** Home keeps its last tab in a static; the other tests start home on its first tab. */
    @After
    fun homeBackOnItsFirstTab() {
        MainActivity.currentTab = BottomTab.INBOX
        LibraryFragment.galleryFilter = GalleryOptions(false, false, false)
    }

    private fun names(list: RecyclerView) = (list.adapter as GalleryAdapter?)?.getGalleryItems()?.map { it.name } ?: emptyList()

    /** The rows of [list] that the window laid out on the screen. */
    private fun shownRows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.isShown && it.getGlobalVisibleRect(Rect()) }

    /** Row [position] of [list], scrolled onto the screen as a user's swipe would bring it. */
    private fun rowAt(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        idleUntil("row $position on the screen") { list.findViewHolderForAdapterPosition(position)?.itemView?.let { it in shownRows(list) } == true }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Alice's saved login, started from the launcher as a returning user: home, then its LIBRARY tab. */
    private fun libraryTab(): LibraryFragment {
        val home = JobSupport.homeAsAlice()
        home.bottomNavigation.selectedItemId = BottomTab.LIBRARY.number
        idleUntil("the LIBRARY tab") { home.supportFragmentManager.findFragmentById(R.id.mainContent) is LibraryFragment }
        return home.supportFragmentManager.findFragmentById(R.id.mainContent) as LibraryFragment
    }

    /** This test's requests are answered before the next test's start (JobSupport.settle). */
    @After
    fun settle() = JobSupport.settle()

    @Test
    fun browseTheLibraryAndOpenAGallery() {
        val library = libraryTab()
        val list = library.binding.pullRefreshView
        // Home's company is Northwind Sports: its one gallery, after the four fixed entries, each a row on the screen.
        idleUntil("the gallery list") { list.adapter != null && names(list).contains("Season finale") }
        assertEquals(listOf("Season finale"), names(list).drop(4))
        names(list).forEachIndexed { position, name -> assertTrue(name, shownText(rowAt(list, position), name)) }
        screenshot(library.requireActivity(), "j14-library")

        val search = library.binding.searchBarView.findViewById<EditText>(R.id.input)
        search.setText("zzz")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil("the no-match words") { names(list).isEmpty() && shownText(library.binding.noResultsLayout, "No galleries match your search.") }
        search.setText("final")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil("the search results") { names(list) == listOf("Season finale") }

        val columns = (list.layoutManager as GridLayoutManager).spanCount
        // The layout switch leaves the push choice as it was: here the opposite of the list flag that the switch saves.
        GlobalData.getInstance(app).pushEnabled = columns != 2
        library.binding.optionsLayout.performClick()
        idleUntil("the other layout") { (list.layoutManager as GridLayoutManager).spanCount == 3 - columns && names(list).isNotEmpty() }
        assertEquals(columns != 2, GlobalData.getInstance(app).pushEnabled)

        tap(rowAt(list, 0))
        val gallery = launch(GalleryActivity::class.java, nextStarted("the gallery", GalleryActivity::class.java))
        val grid = gallery.binding.mediaRecycler
        // The loading row that asks for the next page holds no header.
        val headers = { shownRows(grid).mapNotNull { it.findViewById<TextView?>(R.id.headerText) }.filter { it.isShown }.map { it.text.toString() } }
        idleUntil("the gallery's media on the screen") { (grid.adapter?.itemCount ?: 0) >= 4 && headers().size == 2 }
        // Day headers (no id) and items; the loading row (a null entry) is not among them.
        assertEquals(listOf(null, "7105", null, "7106"), (grid.adapter as app.expert.GalleryMediaAdapter).getItems().filterNotNull().map { it.id })
        assertEquals(listOf("Tuesday, April 1", "Sunday, March 30"), headers())
        assertEquals(2, shownRows(grid).count { it.findViewById<View?>(R.id.mediaItem)?.isShown == true })
        // One "Filter", "Add content" and month name on the screen, no "New items" pill or "Refresh" while nothing is new and
        // no "Instructions" heading for a gallery without instructions.
        val words = shownWords(gallery.window.decorView)
        assertEquals(listOf(1, 0, 1, 1, 0, 0), listOf("Filter", "Refresh", "Add content", "April 2025", "New items", "Instructions").map { word -> words.count { it == word } })
        screenshot(gallery, "j14-gallery")
        // Details, for a member who doesn't manage galleries: the gallery's name, description and what members may do.
        shadowOf(gallery).clickMenuItem(R.id.menu_gallery_details)
        val details = launch(GalleryDetailActivity::class.java, nextStarted("the gallery's details", GalleryDetailActivity::class.java))
        idleUntil("the details loaded") { details.binding.title.text.toString() == "Season finale" }
        val fields = listOf(details.binding.descriptionText, details.binding.uploadText, details.binding.downloadText)
        assertEquals(listOf("Shared with contributors", "Allowed", "Allowed"), fields.map { it.text.toString() })
        assertTrue(shownViews(details.window.decorView).containsAll(fields))
        tap(details.binding.backButton)
        idleUntil("the details closed") { details.isFinishing }
        // Months shows the month rows in the grid's place, Days the grid again; the toolbar's arrow closes the gallery.
        tapText(gallery, "Months")
        idleUntil("the month rows") { shownRows(gallery.binding.monthsRecycler).flatMap { shownWords(it) }.containsAll(listOf("April 2025", "March 2025")) }
        assertFalse(grid.isShown)
        tapText(gallery, "Days")
        idleUntil("the grid again") { headers().size == 2 && !gallery.binding.monthsRecycler.isShown }
        // A pull on the grid from its top loads the gallery again: an item added on the stand-in shows, and the spinner stops.
        val items = { (grid.adapter as app.expert.GalleryMediaAdapter).getItems().mapNotNull { it?.id } }
        server.store.insert("media", LinkedHashMap(server.store.get("media", "7106")).apply { put("id", "7107") })
        drag(grid, down = true)
        // The spinner slides into place and then starts the load, when its slide ends; that end comes from a frame's draw,
        // and Robolectric draws none: the test ends it as the device's next frame would.
        val spinner = gallery.binding.mediaRefresh.children.single { it.javaClass.simpleName == "CircleImageView" }
        idleUntil("the spinner in place") { gallery.binding.mediaRefresh.isRefreshing && spinner.animation == null }
        ReflectionHelpers.callInstanceMethod<Unit>(spinner, "onAnimationEnd")
        idleUntil("the gallery loaded by the pull") { "7107" in items() && !gallery.binding.mediaRefresh.isRefreshing }
        // All photos: the same grid without the day headers.
        tapText(gallery, "All photos")
        idleUntil("the flat grid") { headers().isEmpty() && shownRows(grid).count { it.findViewById<View?>(R.id.mediaItem)?.isShown == true } == 3 }
        // The viewer reports a change (42): "New items" and "Refresh" show, and a tap on Refresh loads the gallery again and hides both.
        tap(shownRows(grid).first())
        val viewer = nextStarted("the viewer", GalleryAssetViewerActivity::class.java)
        server.store.insert("media", LinkedHashMap(server.store.get("media", "7106")).apply { put("id", "7108") })
        shadowOf(gallery).receiveResult(viewer, 42, null)
        idleUntil("the refresh offered") { shownWords(gallery.window.decorView).containsAll(listOf("New items", "Refresh")) }
        tapText(gallery, "Refresh")
        idleUntil("the gallery loaded again") { "7108" in items() }
        assertEquals(listOf<String>(), shownWords(gallery.window.decorView).filter { it == "New items" || it == "Refresh" })
        // Add content -> From device -> two photos -> Next, the gallery under the picker and the submitter; back on top, it
        // shows the bar of its two uploads while they run, and once the device's upload jobs have stored them, Refresh; a tap
        // lists them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE)
        UploadJobsTest.DevicePhotos.put(2)
        tapText(gallery, "Add content")
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick((0 until menu.menu.size()).map { menu.menu.getItem(it) }.single { it.title == "From device" })
        val system = InstrumentationRegistry.getInstrumentation()
        system.callActivityOnPause(gallery)
        val submitter = JobSupport.pickDevicePhotos(2)
        S3.hold = true
        tap(submitter.binding.titleNext)
        idleUntil("the submitter closed") { submitter.isFinishing }
        system.callActivityOnResume(gallery)
        idleUntil("the uploads' bar", 60_000) { JobSupport.runUploadJobs(); S3.held.get() > 0 && "Uploads: 2" in shownWords(gallery.window.decorView) }
        assertFalse(shownWords(gallery.window.decorView).contains("Refresh"))
        S3.hold = false
        val uploaded = { server.store.rows("media") { (it["galleryIds"] as List<*>).map { id -> id.toString() } == listOf(gallery.selectedUserId) && it["id"] !in listOf("7105", "7106", "7107", "7108") }.map { it["id"].toString() } }
        idleUntil("the two uploads stored", 60_000) { JobSupport.runUploadJobs(); uploaded().size == 2 }
        idleUntil("the refresh offered after the uploads") { shownWords(gallery.window.decorView).contains("Refresh") }
        tapText(gallery, "Refresh")
        idleUntil("the gallery loaded after the uploads") { items().containsAll(uploaded()) }
        tap(shownViews(gallery.window.decorView).single { it.contentDescription == app.getString(androidx.appcompat.R.string.abc_action_bar_up_description) })
        idleUntil("the gallery closed") { gallery.isFinishing }
    }

    /** The counts that the library's "My uploads" and "Favorite items" entries show on the screen. */
    private fun shownCounts(list: RecyclerView) = listOf(R.string.library_label_my_uploads, R.string.library_label_favorite_assets).map { name ->
        (list.getChildViewHolder(rowAt(list, names(list).indexOf(app.getString(name)))) as app.expert.GalleryViewHolder).count.takeIf { it.isShown }?.text.toString() }

    /** The library's "Favorite items" and "Favorite galleries" entries show only Alice's favourites. */
    @Test
    fun openTheFavourites() {
        val finale = server.store.get("galleries", "7003")
        server.store.insert("galleries", LinkedHashMap(finale).apply { put("id", "7004"); put("name", "Press day") })
        finale["favoritedBy"] = listOf("101")
        server.store.get("media", "7106")["favoritedBy"] = listOf("101")
        val library = libraryTab()
        val list = library.binding.pullRefreshView
        idleUntil("the gallery list") { names(list).contains("Press day") }
        // Northwind Sports, where Alice is a member: no upload of hers, one favourite item (of two items).
        assertEquals(listOf("0", "1"), shownCounts(list))
        val openEntry = { name: String -> tap(rowAt(list, names(list).indexOf(name))) }
        openEntry(app.getString(R.string.library_label_favorite_assets))
        val items = launch(GalleryActivity::class.java, nextStarted("the favourite items", GalleryActivity::class.java))
        idleUntil("the favourite items") { (items.binding.mediaRecycler.adapter as GalleryMediaAdapter?)?.getItems()?.mapNotNull { it?.id } == listOf("7106") }
        openEntry(app.getString(R.string.library_label_favorite_galleries))
        idleUntil("the favourite galleries") { library.isFavoritesView() && names(list) == listOf("Season finale") }
        library.getToolbar()!!.getBackArrow().performClick()
        idleUntil("all galleries again") { !library.isFavoritesView() && names(list).contains("Press day") }
        // Summit Games, chosen in the drawer, which Alice manages: her one upload and no favourite item (of four items).
        val home = library.requireActivity() as MainActivity
        tap(home.inboxToolbar.getToolbarCompany())
        idleUntil("the drawer's companies") { home.recyclerView.childCount == 2 }
        tap(home.recyclerView.getChildAt(1))
        idleUntil("the library of Summit Games") { names(list).contains("Cup final") }
        assertEquals(listOf("1", "0"), shownCounts(list))
    }

    /** The library of Summit Games, which Alice manages: its Filter shows the gallery options that it filters by. */
    @Test
    fun theLibrarysFilterShowsItsOptions() {
        val home = JobSupport.homeOnSummitGamesAsAlice()
        home.bottomNavigation.selectedItemId = BottomTab.LIBRARY.number
        idleUntil("the LIBRARY tab") { home.supportFragmentManager.findFragmentById(R.id.mainContent) is LibraryFragment }
        val library = home.supportFragmentManager.findFragmentById(R.id.mainContent) as LibraryFragment
        JobSupport.idleUntilQuiet("the library loaded")
        // Public galleries only, as the Done of an earlier library screen's filter left it.
        LibraryFragment.galleryFilter = GalleryOptions(false, false, true)
        tap(library.binding.filterButton)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<SwitchCompat>(R.id.publicSwitch).isChecked)
    }

    /** A reload (as after an upload) with the list swiped on before its answer: the list fills again. */
    @Test
    fun reloadTheLibraryWhileItIsScrolled() {
        for (i in 1..12) server.store.insert("galleries", LinkedHashMap(server.store.get("galleries", "7003")).apply { put("id", "79$i"); put("name", "Round $i") })
        val library = libraryTab()
        val list = library.binding.pullRefreshView
        idleUntil("the longer list") { names(list).contains("Round 12") }
        library.reload(true)
        list.scrollBy(0, list.height)
        idleUntil("the list again") { names(list).contains("Round 12") }
    }

    /** A gallery opened as a tap in the library opens it (ActionClickListener3 kind 2's extras), with its media shown. */
    private fun gallery(id: String, name: String): GalleryActivity {
        val intent = Intent(app, GalleryActivity::class.java).putExtra("galleryId", id).putExtra("galleryName", name).putExtra("LOCATION", "library")
        val gallery = launch(GalleryActivity::class.java, intent)
        idleUntil("the gallery's media") { (gallery.binding.mediaRecycler.adapter?.itemCount ?: 0) > 0 && gallery.gallery != null && shownRows(gallery.binding.mediaRecycler).isNotEmpty() }
        // The page asked after the items comes and goes: a tap while the grid changes can miss its item.
        JobSupport.idleUntilQuiet("the gallery's first loads")
        return gallery
    }

    /** The gallery's "Select" menu entry, then a tap on each of [ids]. */
    private fun select(gallery: GalleryActivity, vararg ids: String) {
        shadowOf(gallery).clickMenuItem(R.id.menu_gallery_select)
        val grid = gallery.binding.mediaRecycler
        idleUntil("select mode") { gallery.isBulkBarVisible() }
        val items = (grid.adapter as app.expert.GalleryMediaAdapter).getItems()
        for (id in ids) tap(thumbnail(grid, items.indexOfFirst { it?.id == id }))
        assertEquals(ids.toSet(), GalleryMediaAdapter.selectedMedia.keys)
    }

    /** The thumbnail at [position] of the gallery's [grid], on the screen. */
    private fun thumbnail(grid: RecyclerView, position: Int): View = rowAt(grid, position).findViewById(R.id.mediaItem)

    /** The viewer as a tap on the gallery's item [id] (its first unless told) opens it. */
    private fun viewer(id: String = "7101"): GalleryAssetViewerActivity {
        val grid = gallery("7001", "Cup final").binding.mediaRecycler
        tap(thumbnail(grid, (grid.adapter as GalleryMediaAdapter).getItems().indexOfFirst { it?.id == id }))
        return launch(GalleryAssetViewerActivity::class.java, nextStarted("the viewer", GalleryAssetViewerActivity::class.java))
    }

    /** The viewer's menu button, then the entry [item] of its menu. */
    private fun viewerMenu(viewer: GalleryAssetViewerActivity, item: Int) {
        viewer.findViewById<View>(R.id.assetMenu).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
    }

    @Test
    fun copyAGalleryAndAMediaLink() {
        val viewer = viewer()
        viewerMenu(viewer, 7)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val prefix = app.getString(R.string.url_endpoint_production)
        val itemLink = clipboard.primaryClip!!.getItemAt(0).text.toString()
        assertEquals("$prefix/app/company/2/galleries/7001/media/7101/viewer", itemLink)
        val gallery = gallery("7001", "Cup final")
        shadowOf(gallery).clickMenuItem(R.id.menu_gallery_copy_link)
        assertEquals("$prefix/app/company/2/galleries/7001", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // A copied link opened from another app opens home, which opens the gallery, also when home was left on the
        // LIBRARY tab; an item's link opens the item in the viewer, through its gallery or, for a viewer outside a
        // gallery, the media collection.
        libraryTab().requireActivity().finish()
        val opened = { link: String ->
            launch(LoadingActivity::class.java, fromOtherApp(Intent(Intent.ACTION_VIEW, Uri.parse(link))))
            launch(MainActivity::class.java, nextStarted("home", MainActivity::class.java))
            nextStarted("the gallery", GalleryActivity::class.java)
        }
        assertEquals("7001", opened(clipboard.primaryClip!!.getItemAt(0).text.toString()).getStringExtra("galleryId"))
        for (link in listOf(itemLink, prefix + String.format(ActionPathType.MEDIA_VIEWER.deeplinkPath, "2", "7101"))) {
            launch(GalleryActivity::class.java, opened(link))
            assertEquals("7101", (nextStarted("the item", GalleryAssetViewerActivity::class.java).getSerializableExtra("asset") as Asset).id)
        }
        // A link to a gallery that does not exist shows the app's error and closes the gallery.
        val missing = launch(GalleryActivity::class.java, opened("$prefix/app/company/2/galleries/99999"))
        idleUntil("the missing gallery closed") { missing.isFinishing }
        assertEquals(app.getString(R.string.gallery_load_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun favouriteAnItemAndSeeItsUploader() {
        val viewer = viewer()
        // The header's heart (AssetViewerHeader's FavoritedToggle): the stand-in stores it, the heart turns solid.
        val heart = viewer.header.getFavoritedToggle()
        tap(heart)
        idleUntil("the item favourited") { (server.store.get("media", "7101")["favoritedBy"] as List<*>?)?.contains("101") == true }
        idleUntil("the heart shown favourite") { heart.binding.iconView.currentTextColor == app.getColor(R.color.status_green) && !heart.animating }
        // The uploader's picture opens the uploader's profile.
        viewer.header.getAvatarHolder().performClick()
        val profile = launch(UserProfileDialogActivity::class.java, nextStarted("the uploader's profile", UserProfileDialogActivity::class.java))
        idleUntil("the uploader's name") { (profile.binding.profileView as ProfileView).binding.name.text.toString() == "Bob Baker" }
    }

    @Test
    fun addAnItemToAGalleryAndMakeItTheCover() {
        val viewer = viewer()
        // The viewer's "add to gallery": the gallery picker answers with "Training camp".
        viewerMenu(viewer, 5)
        val picker = nextStarted("the gallery picker", AddToGalleriesActivity::class.java)
        val training = Gson().fromJson("""{"id":"7002","name":"Training camp"}""", Gallery::class.java)
        shadowOf(viewer).receiveResult(picker, android.app.Activity.RESULT_OK, Intent().putExtra("SELECTABLE_ITEMS", arrayListOf(training)))
        idleUntil("the item in both galleries") { server.store.get("media", "7101")["galleryIds"] == listOf("7001", "7002") }
        idleUntil("the added snackbar") { shownText(viewer.window.decorView, app.getString(R.string.gallery_selector_add_success_message_1, 1)) }
        assertEquals(42, shadowOf(viewer).resultCode)
        // "Set as gallery cover": the gallery's cover is the item shown.
        viewerMenu(viewer, 11)
        idleUntil("the cover set") { server.store.get("galleries", "7001")["thumbnailMediaId"] == "7101" }
        idleUntil("the cover's snackbar") { shownText(viewer.window.decorView, app.getString(R.string.gallery_set_thumbnail_done)) }
    }

    /** The viewer's "info" entry: the details of the item shown. */
    private fun details(viewer: GalleryAssetViewerActivity): AssetDetailActivity {
        viewerMenu(viewer, 9)
        val detail = launch(AssetDetailActivity::class.java, nextStarted("the details", AssetDetailActivity::class.java))
        idleUntil("the details' galleries and tags") { chips(detail.binding.tagGroup).isNotEmpty() && chips(detail.binding.chipGroup2).isNotEmpty() }
        return detail
    }

    /** The shown snackbar's "Undo" (earlier snackbars, e.g. "notes saved", may still be in the content view). */
    private fun undo(detail: AssetDetailActivity): View? {
        val content = detail.findViewById<android.view.ViewGroup>(android.R.id.content)
        return (0 until content.childCount).mapNotNull { content.getChildAt(it).findViewById<TextView>(com.google.android.material.R.id.snackbar_action) }
            .firstOrNull { it.isShown && it.text.toString() == app.getString(R.string.undo) }
    }

    private fun shownText(view: View, text: String): Boolean = view is TextView && view.isShown && view.text.toString() == text
        || (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).any { shownText(g.getChildAt(it), text) } } == true

    private fun shownWords(view: View): List<String> = if (!view.isShown) emptyList() else if (view is TextView) listOf(view.text.toString())
        else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shownWords(g.getChildAt(it)) } } ?: emptyList()

    private fun chips(group: View) = (group as android.view.ViewGroup).let { g -> (0 until g.childCount).map { (g.getChildAt(it) as TextView).text.toString() } }

    /** A finger's drag through [view]'s window: from the right of its middle to its left, [down] from its top, or [up] from its bottom. */
    private fun drag(view: View, down: Boolean = false, up: Boolean = false) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val start = android.os.SystemClock.uptimeMillis()
        for (step in 0..10) {
            val action = if (step == 0) MotionEvent.ACTION_DOWN else if (step == 10) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            val x = if (down || up) at[0] + view.width / 2f else at[0] + view.width * (0.9f - 0.08f * step)
            val y = if (down) at[1] + view.height * (0.05f + 0.06f * step) else if (up) at[1] + view.height * (0.9f - 0.08f * step) else at[1] + view.height / 2f
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 30L, action, x, y, 0))
        }
    }

    @Test
    fun viewMediaFullScreenAndItsDetails() {
        val viewer = viewer()
        idleUntil("the first item marked viewed") { viewedBy("7101").contains("101") }
        // A finger dragged right to left across the picture turns to the next item and favourites nothing.
        drag(viewer.viewPager)
        idleUntil("the next item marked viewed") { viewedBy("7102").contains("101") }
        assertEquals("Kick-off", viewer.findViewById<TextView>(R.id.assetTitle).text.toString())
        assertEquals(null, server.store.get("media", "7101")["favoritedBy"])
        viewer.viewPager.currentItem = 0
        val detail = details(viewer)
        assertEquals(listOf("Cup final"), chips(detail.binding.tagGroup))
        assertEquals(listOf("final", "fans"), chips(detail.binding.chipGroup2))
        idleUntil("the description") { detail.binding.inputField.text.toString() == "Trophy lift" }
        assertEquals("1", detail.binding.label2Text.text.toString())
        detail.binding.row1Layout.performClick()
        val actions = launch(MediaUserLatestActionsActivity::class.java, nextStarted("who downloaded it", MediaUserLatestActionsActivity::class.java))
        idleUntil("the downloaders") { actions.viewModel.state.map { it.name } == listOf("Dev Dalton") }
    }

    /** Opened on the gallery's second item, the viewer's header and footer are that item's. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun viewTheSecondItemOfAGallery() {
        val viewer = viewer("7102")
        idleUntil("the item marked viewed") { viewedBy("7102").contains("101") }
        assertEquals("Kick-off", viewer.findViewById<TextView>(R.id.assetTitle).text.toString())
        assertEquals("7102", (viewer.footer.callback as FooterCallback).asset.id)
    }

    @Test
    fun editMediaMetadata() {
        val detail = details(viewer())
        idleUntil("the description") { detail.binding.inputField.text.toString() == "Trophy lift" }
        detail.binding.inputField.setText("Captain lifts the cup")
        detail.binding.inputField.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idleUntil("the description saved") { server.store.get("media", "7101")["description"] == "Captain lifts the cup" }
        idleUntil("the description's snackbar") { shownText(detail.window.decorView, app.getString(R.string.asset_description_saved_message)) }
        detail.binding.notesField.setText("use for promo")
        detail.binding.notesField.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idleUntil("the notes saved") { server.store.get("media", "7101")["notes"] == "use for promo" }
        // The notes' answer comes after the stand-in stores them; its snackbar would take the place of the tags' one.
        idleUntil("the notes' snackbar") { shownText(detail.window.decorView, app.getString(R.string.asset_notes_saved_message)) }

        // The tag picker (ClickDispatcher 19) answers with the tag added: "training".
        detail.binding.extra1Text.performClick()
        val picker = nextStarted("the tag picker", SelectTagsActivity::class.java)
        val training = Tag().apply { id = "7203"; tag = "training" }
        shadowOf(detail).receiveResult(picker, android.app.Activity.RESULT_OK, Intent().putExtra("SELECTABLE_ITEMS_ADDED", arrayListOf(training)))
        idleUntil("the tag added") { (server.store.get("media", "7101")["tags"] as List<*>).contains("training") }
        idleUntil("the tags shown") { chips(detail.binding.chipGroup2).contains("training") }
        // The snackbar's "Undo" takes the tag off again.
        idleUntil("the tags' Undo") { undo(detail) != null }
        undo(detail)!!.performClick()
        idleUntil("the tag removed") { !(server.store.get("media", "7101")["tags"] as List<*>).contains("training") }
        idleUntil("the tags shown without it") { !chips(detail.binding.chipGroup2).contains("training") }

        // The galleries' edit opens the gallery picker (AssetDetailActionListener 6); it answers with "Training camp" added.
        detail.binding.value2Text.performClick()
        val galleries = nextStarted("the gallery picker", SelectGalleriesActivity::class.java)
        val gson = Gson()
        val picked = arrayListOf("""{"id":"7001","name":"Cup final"}""", """{"id":"7002","name":"Training camp"}""").map { gson.fromJson(it, Gallery::class.java) }
        shadowOf(detail).receiveResult(galleries, android.app.Activity.RESULT_OK, Intent().putExtra("SELECTABLE_ITEMS", ArrayList(picked)).putExtra("SELECTABLE_ITEMS_ADDED", arrayListOf(picked[1])))
        idleUntil("the media in both galleries") { server.store.get("media", "7101")["galleryIds"] == listOf("7001", "7002") }
        idleUntil("both galleries shown") { chips(detail.binding.tagGroup) == listOf("Cup final", "Training camp") }

        // Several at once, from the gallery's select mode: notes (BulkEditNotesActivity), then a move (MoveGalleriesActivity).
        val gallery = gallery("7001", "Cup final")
        select(gallery, "7102", "7103")
        screenshot(gallery, "j16-select")
        assertTrue("the instructions on screen", gallery.binding.instructionsText.let { it.isShown && it.getGlobalVisibleRect(Rect()) && it.text.toString() == "Upload photos of the final" })
        val firstOpen = ShadowDialog.getLatestDialog() // the instructions the gallery shows when it first opens
        tap(gallery.binding.instructionsContainer)
        idleUntil("the instructions' dialog") { ShadowDialog.getLatestDialog().let { it !== firstOpen && it.isShowing } }
        assertEquals("Upload photos of the final", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.gallery_instructions_alert_instructions).text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        tap(gallery.binding.bulkEditButton)
        val notes = launch(BulkEditNotesActivity::class.java, nextStarted("the bulk notes", BulkEditNotesActivity::class.java))
        notes.binding.editField.setText("use for promo")
        shadowOf(notes).clickMenuItem(R.id.actionSave)
        idleUntil("the notes of both saved") { listOf("7102", "7103").all { server.store.get("media", it)["notes"] == "use for promo" } }
        tap(gallery.binding.bulkDownloadButton) // the bar's close (GalleryMenuClickListener kind 6)
        select(gallery, "7103")
        tap(gallery.binding.bulkRemoveButton) // kind 1: move
        val move = nextStarted("the move picker", MoveGalleriesActivity::class.java)
        shadowOf(gallery).receiveResult(move, android.app.Activity.RESULT_OK, Intent().putExtra("SELECTABLE_ITEMS", arrayListOf(picked[1])))
        idleUntil("the media moved") { server.store.get("media", "7103")["galleryIds"] == listOf("7002") }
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
        // "Add contributors": Dev Dalton ticked in the picker's people, then Done.
        create.binding.contributorsLabelButton.performClick()
        val picking = nextStarted("the contributors picker", SelectRequestContributorsActivity::class.java)
        val picker = launch(SelectRequestContributorsActivity::class.java, picking)
        val people = picker.binding.recyclerView
        val dev = { (people.adapter as ShortcutAdapter?)?.getItems()?.indexOfFirst { it.selectableName == "Dev Dalton" }
            ?.takeIf { it >= 0 }?.let { people.scrollToPosition(it); shadowOf(Looper.getMainLooper()).idle(); people.findViewHolderForAdapterPosition(it)?.itemView } }
        idleUntil("Dev Dalton in the people") { dev() != null }
        dev()!!.findViewById<View>(R.id.content).performClick()
        picker.findViewById<View>(R.id.selectDone).performClick()
        shadowOf(create).receiveResult(picking, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(app.getString(R.string.contributor_summary_singular, 1), create.binding.contributorsLabelButton.text.toString())
        button.performClick()
        idleUntil("the gallery created") { create.isFinishing }
        val made = server.store.rows("galleries") { it["name"] == "Summer Cup" }.single()
        assertEquals(listOf("2", "Five-a-side cup", "101", listOf("7050")), listOf(made["companyId"], made["description"], made["creatorId"], made["sharedWith"]))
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
        row["allowUpload"] = true
        row["scheduledShareDate"] = "2030-01-01T10:00:00.000Z"
        // "Details" opens the editable details for a gallery manager: its switches as the gallery has them and its
        // downloads as a count, not as a switch.
        shadowOf(gallery).clickMenuItem(R.id.menu_gallery_details)
        val edit = launch(EditGalleryDetailActivity::class.java, nextStarted("the gallery's details", EditGalleryDetailActivity::class.java))
        idleUntil("the details loaded") { edit.binding.listView.text.toString() == "Training camp" }
        val switches = shownViews(edit.window.decorView).filterIsInstance<CompoundButton>().associate { it.text.toString() to it.isChecked }
        assertEquals(mapOf(app.getString(R.string.gallery_option_view_only_title) to false, app.getString(R.string.gallery_option_allow_upload_title) to true,
            app.getString(R.string.gallery_option_public_title) to false), switches)
        // Renamed only, then the toolbar's Save: the description and Allow uploads stay as they were.
        edit.binding.listView.setText("Summer Cup")
        tapText(edit, app.getString(R.string.save))
        assertFalse(shownViews(edit.window.decorView).any { it.contentDescription == app.getString(androidx.appcompat.R.string.abc_action_menu_overflow_description) })
        idleUntil("the gallery renamed") { row["name"] == "Summer Cup" }
        assertEquals(listOf("Pre-season training", true), listOf(row["description"], row["allowUpload"]))
        // Its share date moved a day on and nothing else: Save shows and sends the new date.
        shadowOf(gallery).clickMenuItem(R.id.menu_gallery_details)
        val dated = launch(EditGalleryDetailActivity::class.java, nextStarted("the details again", EditGalleryDetailActivity::class.java))
        idleUntil("the details loaded again") { dated.binding.listView.text.toString() == "Summer Cup" }
        tap(dated.binding.subtitleText)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2030, 0, 2) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the time picker") { ShadowDialog.getLatestDialog() is TimePickerDialog }
        (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        tapText(dated, app.getString(R.string.save))
        idleUntil("the new share date") { row["scheduledShareDate"].toString().startsWith("2030-01-02") }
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

    /** The gallery's Filter, through the window: Capture date, Video, then a person, then Reset filters, each applied with OK. */
    @Test
    fun filterAGallery() {
        val photo = server.store.get("media", "7101")
        // Two items added in another order than captured (the seed's three were added as captured, June 1 and 2).
        server.store.insert("media", LinkedHashMap(photo).apply { put("id", "7109"); put("type", "VIDEO"); put("duration", 8.0)
            put("captured", "2025-06-01T10:00:00.000Z"); put("created", "2025-06-02T16:00:00.000Z") })
        server.store.insert("media", LinkedHashMap(photo).apply { put("id", "7110"); put("contributorId", "101")
            put("captured", "2025-06-03T10:00:00.000Z"); put("created", "2025-05-30T12:00:00.000Z") })
        val gallery = gallery("7001", "Cup final")
        val items = { (gallery.binding.mediaRecycler.adapter as GalleryMediaAdapter).getItems().mapNotNull { it?.id }.sorted() }
        // Day headers (no id) and items, in the grid's order.
        val entries = { (gallery.binding.mediaRecycler.adapter as GalleryMediaAdapter).getItems().filterNotNull().map { it.id } }
        idleUntil("the gallery's five items") { items() == listOf("7101", "7102", "7103", "7109", "7110") }
        // By Added date, the default: newest added first, each day's header once; Months names the months items were added.
        assertEquals(listOf(null, "7109", "7101", "7102", null, "7103", null, "7110"), entries())
        tapText(gallery, "Months")
        idleUntil("the month rows") { shownRows(gallery.binding.monthsRecycler).flatMap { shownWords(it) }.containsAll(listOf("June 2025", "May 2025")) }
        tapText(gallery, "Days")
        tapText(gallery, "Filter")
        val sheet = ShadowDialog.getLatestDialog()
        idleUntil("the filter sheet") { sheet.isShowing }
        val inSheet = { text: String -> shownViews(sheet.window!!.decorView).single { it is TextView && it.text.toString() == text } }
        // Capture date, OK: newest captured first, under the days of capture.
        tap(inSheet("Capture date"))
        tap(inSheet("OK"))
        idleUntil("the grid by capture date") { entries() == listOf(null, "7110", null, "7101", "7102", null, "7103", "7109") }
        tapText(gallery, "Filter")
        // Each type's word once; the chosen one reads apart (white on its tinted tab).
        tap(inSheet("Video"))
        assertEquals(listOf(-1, -16777216), listOf("Video", "Photo").map { (inSheet(it) as TextView).currentTextColor })
        tap(inSheet("OK"))
        idleUntil("only the video") { items() == listOf("7109") }
        assertTrue(shownText(gallery.binding.mediaRecycler, "0:08"))
        assertEquals(-1, gallery.binding.filterButton.currentTextColor)
        // The people section's Change opens the gallery's people; Alice Archer, Done, back in the sheet: Photo or video, OK.
        tapText(gallery, "Filter")
        tap(inSheet("Change"))
        val start = nextStarted("the people picker", SelectGalleryPeopleActivity::class.java)
        val picker = launch(SelectGalleryPeopleActivity::class.java, start)
        val list = picker.binding.recyclerView
        val alice = { (list.adapter as ShortcutAdapter?)?.getItems()?.indexOfFirst { it.selectableName == "Alice Archer" }
            ?.takeIf { it >= 0 }?.let { list.findViewHolderForAdapterPosition(it)?.itemView } }
        idleUntil("Alice Archer in the people") { alice() != null }
        tap(alice()!!.findViewById(R.id.content))
        tap(picker.findViewById(R.id.selectDone))
        shadowOf(gallery).receiveResult(start, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idleUntil("the sheet again") { sheet.isShowing }
        tap(inSheet("Photo or video"))
        tap(inSheet("OK"))
        idleUntil("only Alice's item") { items() == listOf("7110") }
        // Alice pinned two: Reset filters, the sheet dragged open, Pinned, OK lists those two, each once, and the page
        // asked after them brings no other.
        for (id in listOf("7101", "7110")) server.store.get("media", id)["favoritedBy"] = mutableListOf("101")
        tapText(gallery, "Filter")
        tap(inSheet("Reset filters"))
        drag(sheet.findViewById(com.google.android.material.R.id.design_bottom_sheet), up = true)
        JobSupport.idleUntilQuiet("the sheet open")
        tap(inSheet("Pinned"))
        tap(inSheet("OK"))
        idleUntil("the pinned items") { items() == listOf("7101", "7110") }
        JobSupport.idleUntilQuiet("the page after them")
        assertEquals(listOf("7101", "7110"), items())
        // Reset filters, Capture date and a range (the 1st to the 2nd of the calendar's first month, after every item).
        tapText(gallery, "Filter")
        tap(inSheet("Reset filters"))
        tap(inSheet("Capture date"))
        tap(inSheet("Any date"))
        val calendar = ShadowDialog.getLatestDialog().window!!.decorView
        for (day in listOf("1", "2")) tap(shownViews(calendar).first { it is TextView && it.text.toString() == day })
        tap(shownViews(calendar).single { it is TextView && it.text.toString() in listOf("Save", "OK") })
        idleUntil("the sheet again") { sheet.isShowing }
        // The sheet reads the two days picked. Two items come in: one captured on the range's last day (added long before),
        // one captured on the day after and added in the last second of the range.
        val utc = { pattern: String -> SimpleDateFormat(pattern, Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") } }
        val range = shownViews(sheet.window!!.decorView).single { it is TextView && Regex("\\w{3} \\d{2}, \\d{4} - .*").matches(it.text) }
        val (first, last) = (range as TextView).text.split(" - ").map { utc("MMM dd, yyyy").parse(it)!!.time }
        assertEquals(24 * 3600_000L, last - first)
        val at = { millis: Long -> utc("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(Date(millis)) }
        server.store.insert("media", LinkedHashMap(photo).apply { put("id", "7111"); put("captured", at(last + 12 * 3600_000L)) })
        server.store.insert("media", LinkedHashMap(photo).apply { put("id", "7112"); put("captured", at(last + 24 * 3600_000L + 30_000L))
            put("created", at(last + 24 * 3600_000L - 500)) })
        // OK: only the item captured on the last day. By Added date, OK: only the item added within the range.
        tap(inSheet("OK"))
        idleUntil("the item captured on the range's last day") { items() == listOf("7111") }
        tapText(gallery, "Filter")
        tap(inSheet("Added date"))
        tap(inSheet("OK"))
        idleUntil("the item added on the range's last day") { items() == listOf("7112") }
        // Reset filters, OK: all seven, and the Filter button no longer set.
        tapText(gallery, "Filter")
        tap(inSheet("Reset filters"))
        tap(inSheet("OK"))
        idleUntil("all seven") { items().size == 7 }
        assertEquals(-16777216, gallery.binding.filterButton.currentTextColor)
    }

    /** A gallery of 80 items: the first load lists 75; a drag to the end asks once for the rest, listed below; a drag there asks nothing. */
    @Test
    fun scrollAGalleryToItsEnd() {
        server.store.insert("galleries", LinkedHashMap(server.store.get("galleries", "7003")).apply { put("id", "7005"); put("name", "Press day") })
        val photo = server.store.get("media", "7106")
        for (i in 0 until 80) {
            val at = String.format("2025-02-%02dT%02d:00:00.000Z", 28 - i / 24, 23 - i % 24)
            server.store.insert("media", LinkedHashMap(photo).apply { put("id", "${8100 + i}"); put("galleryIds", listOf("7005")); put("captured", at); put("created", at) })
        }
        val gallery = gallery("7005", "Press day")
        val grid = gallery.binding.mediaRecycler
        val items = { (grid.adapter as GalleryMediaAdapter).getItems().mapNotNull { it?.id } }
        // Where each of the gallery's requests starts, as the app sends it.
        val starts = { ShadowLog.getLogs().mapNotNull { Regex("\"galleryId\":\"7005\".*\"startIndex\":(\\d+)").find(it.msg)?.groupValues?.get(1)?.toInt() } }
        JobSupport.idleUntilQuiet("the first page")
        assertEquals((8100 until 8175).map { "$it" }, items())
        val first = starts().size
        // Dragged up to the end: the rest is asked once, from the 75 shown, and listed below them; the next page, from 80,
        // brings nothing, and that stops the asking: a further drag asks nothing and the grid stays where it was.
        var drags = 0
        while ((items().size == 75 || grid.canScrollVertically(1)) && drags++ < 40) { drag(grid, up = true); JobSupport.idleUntilQuiet("the drag") }
        assertEquals((8100 until 8180).map { "$it" }, items())
        assertEquals(listOf(75, 80), starts().drop(first))
        val last = (grid.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
        drag(grid, up = true)
        JobSupport.idleUntilQuiet("the drag at the end")
        assertEquals(listOf(75, 80), starts().drop(first))
        assertEquals(last, (grid.layoutManager as GridLayoutManager).findLastVisibleItemPosition())
    }

    /** The people picker (SelectShareGalleryPeopleActivity): each name tapped in its tab (0 people, 1 groups), then Done. */
    private fun pickPeople(members: android.app.Activity, vararg taps: Pair<Int, String>) {
        val start = nextStarted("the people picker", SelectShareGalleryPeopleActivity::class.java)
        val picker = launch(SelectShareGalleryPeopleActivity::class.java, start)
        val list = picker.binding.recyclerView
        for ((tab, name) in taps) {
            picker.findViewById<com.google.android.material.tabs.TabLayout>(R.id.selectTabs).getTabAt(tab)!!.select()
            val row = { (list.adapter as app.ui.handlers.ShortcutAdapter).getItems().indexOfFirst { it.selectableName == name }
                .takeIf { it >= 0 }?.let { list.scrollToPosition(it); shadowOf(Looper.getMainLooper()).idle(); list.findViewHolderForAdapterPosition(it)?.itemView } }
            idleUntil(name) { row() != null }
            row()!!.findViewById<View>(R.id.content).performClick()
        }
        picker.findViewById<View>(R.id.selectDone).performClick()
        shadowOf(members).receiveResult(start, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun shareAGalleryAndSeeWhoDownloaded() {
        val gallery = gallery("7001", "Cup final")
        val row = server.store.get("galleries", "7001")
        // Dev downloads the second item too: the details count two items downloaded.
        server.store.get("media", "7102")["downloadedBy"] = mutableListOf("7050")
        shadowOf(gallery).clickMenuItem(R.id.menu_gallery_details)
        val edit = launch(EditGalleryDetailActivity::class.java, nextStarted("the gallery's details", EditGalleryDetailActivity::class.java))
        idleUntil("the items downloaded") { shownText(edit.binding.searchBarView, "2") }
        shadowOf(gallery).clickMenuItem(R.id.menu_gallery_share)
        val members = launch(GalleryMembersActivity::class.java, nextStarted("the members", GalleryMembersActivity::class.java))
        val shown = { members.binding.recyclerView.let { l -> (0 until l.childCount).map { (l.getChildAt(it) as TextView).text.toString() } } }
        idleUntil("the members") { members.supportActionBar?.title.toString() == app.getString(R.string.label_gallery_members_list, 1) && shown() == listOf("Bob Baker") }
        shadowOf(members).clickMenuItem(R.id.manage_group_members)
        pickPeople(members, 0 to "Dev Dalton", 1 to "Press")
        idleUntil("Dev and the Press group added") { row["sharedWith"] == listOf("102", "7050") && row["sharedGroups"] == listOf("7301") }
        idleUntil("the new count") { members.supportActionBar?.title.toString() == app.getString(R.string.label_gallery_members_list, 2) }
        shadowOf(members).clickMenuItem(R.id.manage_group_members)
        pickPeople(members, 0 to "Bob Baker")
        idleUntil("Bob removed") { row["sharedWith"] == listOf("7050") }
        // The summary shows for a while only; the rows come with the reload after it.
        idleUntil("the removal's summary") { shownText(members.window.decorView, "1 person removed") }
        idleUntil("the rows after the removal") { shown() == listOf("Dev Dalton", "Press") }

        // As the gallery details' "total downloads" opens it (GalleryDetailClickListener).
        val intent = Intent(app, GalleryDownloadersActivity::class.java).putExtra("galleryId", "7001").putExtra("companyId", "2")
        val downloaders = launch(GalleryDownloadersActivity::class.java, intent)
        idleUntil("the downloaders") { downloaders.viewModel.state.map { it.name } == listOf("Dev Dalton") }
        idleUntil("the total in the title") { downloaders.supportActionBar?.title.toString().contains(app.getString(R.string.total_downloads, 2)) }
    }

    @Test
    fun downloadMediaToTheDevice() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        DownloadService.downloadTimer?.cancel()
        DownloadService.timerRunning = false
        val viewer = viewer()
        idleUntil("the footer's download") { viewer.footer.binding.downloadLayout.visibility == View.VISIBLE }
        tap(viewer.footer.binding.downloadButton)
        val manager = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        idleUntil("the download queued") { manager.requestCount == 1 }
        val request = shadowOf((0L..100L).firstNotNullOf { manager.getRequest(it) })
        assertEquals("http://127.0.0.1:18080/files/library/7101.png", request.uri.toString())
        // The device finishes it; the app's download job polls the DownloadManager and records it on the stand-in.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        Robolectric.setupService(DownloadService::class.java).onStartJob(null)
        idleUntil("the download recorded") { (server.store.get("media", "7101")["downloadedBy"] as List<*>).contains("101") }

        // Several at once from the gallery's select mode (GalleryMenuClickListener kind 5): each goes to the DownloadManager.
        val gallery = gallery("7001", "Cup final")
        select(gallery, "7102", "7103")
        tap(gallery.binding.bulkAddToGalleryButton)
        idleUntil("both queued") { manager.requestCount == 3 }
        val urls = (0L..100L).mapNotNull { manager.getRequest(it) }.map { shadowOf(it).uri.toString() }
        assertEquals(listOf("7101", "7102", "7103").map { "http://127.0.0.1:18080/files/library/$it.png" }, urls.sorted())
        // The device finishes them: each is recorded on the stand-in, and the download dialog says they are done.
        (0L..100L).mapNotNull { manager.getRequest(it) }.forEach { shadowOf(it).status = DownloadManager.STATUS_SUCCESSFUL }
        DownloadService.downloadTimer?.cancel()
        DownloadService.timerRunning = false
        Robolectric.setupService(DownloadService::class.java).onStartJob(null)
        idleUntil("both downloads recorded") { listOf("7102", "7103").all { (server.store.get("media", it)["downloadedBy"] as List<*>).contains("101") } }
        idleUntil("the dialog's done message") { shownText(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.gallery_download_started)) }
        DownloadService.downloadTimer?.cancel()
        DownloadService.timerRunning = false
    }
}
