package com.lornera.greenfly.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.handlers.SelectBaseActivity
import app.ui.handlers.SelectGalleryResultHandler
import app.ui.handlers.SelectGalleryTab
import com.lornera.greenfly.R
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.SelectableTab
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import core.common.tools.logging.Logger

/**
 * Picks a gallery of a company (extra companyId): its recent galleries first, then the others,
 * searchable; My uploads and All assets too unless only real galleries are allowed. Users who may
 * manage galleries can create one here. Returns SELECTABLE_ITEM (one gallery) or SELECTABLE_ITEMS.
 */
open class SelectGalleryActivity : SelectBaseActivity(false) {
    var companyId: String? = null

    /** A gallery left out of the list (the one the media is in). */
    var galleryId: String? = null

    var excludeEmptyGalleries = false
    var showMyUploads = true
    var allowAllGalleries = true

    /** Only galleries that accept uploads are listed. */
    var canUploadToGalleryOnly: Boolean? = null

    private var maxSelected = 0
    private var allowCreatingGallery = true
    private val companyPermissions = ArrayList<CompanyPermission>()

    lateinit var tab: SelectGalleryTab

    private val createGalleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SelectGalleryResultHandler(this, 1))

    /** The gallery's item picker (GalleryMediaSelectActivity); its pick goes back to this screen's caller. */
    private val mediaSelectLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SelectGalleryResultHandler(this, 0))

    /** The gallery list of this screen. */
    open fun createTab(): SelectGalleryTab = SelectGalleryTab(this)

    override fun getScreenTitle(): String = getString(R.string.select_gallery_title)

    override fun getSearchHint(): String = getString(R.string.select_gallery_search_hint)

    override fun getDefaultTabIndex(): Int = maxSelected

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting SelectGalleryActivity")
        companyId = intent.getStringExtra("companyId")
        galleryId = intent.getStringExtra("galleryId")
        excludeEmptyGalleries = intent.getBooleanExtra("EXCLUDE_EMPTY_GALLERIES", false)
        maxSelected = intent.getIntExtra("SELECTED_MAX", 0)
        allowCreatingGallery = intent.getBooleanExtra(EXTRA_ALLOW_CREATING_NEW_GALLERY, true)
        val realGalleriesOnly = intent.getBooleanExtra("com.lornera.greenfly.common.ComParams.REAL_GALLERIES_ONLY_ALLOWED", false) ||
            intent.getBooleanExtra(EXTRA_SELECT_GALLERIES_ONLY, false)
        showMyUploads = !realGalleriesOnly
        allowAllGalleries = !realGalleriesOnly
        if (intent.hasExtra(EXTRA_CAN_UPLOAD_TO_GALLERY_ONLY)) {
            canUploadToGalleryOnly = intent.getBooleanExtra(EXTRA_CAN_UPLOAD_TO_GALLERY_ONLY, false)
        }
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("COMPANY_PERMISSIONS") as ArrayList<CompanyPermission>?)?.let { companyPermissions.addAll(it) }
        if (companyId == null) {
            Logger.log(logTag, "Error no company id passed in")
            finish()
            return
        }
        tab = createTab()
        addTab(tab)
        tab.getData(null)
        setupTabs()
    }

    /**
     * With SELECTED_MAX (the chat's "+", the share request's library) a gallery's tap opens its items
     * to pick SELECTED_MAX of them; otherwise the gallery itself is returned.
     */
    override fun finishWithResult(data: Intent) {
        val gallery = data.getSerializableExtra("SELECTABLE_ITEM") as Selectable?
        if (maxSelected == 0 || gallery == null) {
            super.finishWithResult(data)
            return
        }
        val intent = Intent(this, GalleryMediaSelectActivity::class.java)
        intent.putExtra("companyId", companyId)
        intent.putExtra("galleryId", gallery.selectableId)
        intent.putExtra("galleryName", gallery.selectableName)
        intent.putExtra("SELECTED_MAX", maxSelected)
        intent.putExtra("SELECTABLE_ITEMS_RECENTS", data.getSerializableExtra("SELECTABLE_ITEMS_RECENTS"))
        mediaSelectLauncher.launch(intent)
    }

    /** Whether a new gallery may be created from here. */
    fun canManageGalleries(): Boolean =
        allowCreatingGallery && companyPermissions.contains(CompanyPermission.MANAGE_GALLERIES)

    /** Shows the create button once the list is loaded. */
    fun refreshSearch(showCreate: Boolean) {
        setFabVisible(showCreate && canManageGalleries())
    }

    /** Marks a gallery that was selected when the screen opened. */
    fun addSelectable(tab: SelectableTab, selectable: Selectable) {
        addInitialSelection(tab, selectable)
    }

    /** The create button: a new gallery of this company, selected once made. */
    override fun onSearchCleared() {
        val intent = Intent(this, CreateGalleryActivity::class.java)
        intent.putExtra("companyId", companyId)
        createGalleryLauncher.launch(intent)
    }

    companion object {
        const val EXTRA_ALLOW_CREATING_NEW_GALLERY = "com.lornera.greenfly.view.activity.SelectGalleryActivity.ALLOW_CREATING_NEW_GALLERY"
        const val EXTRA_SELECT_GALLERIES_ONLY = "com.lornera.greenfly.view.activity.SelectGalleryActivity.SELECT_GALLERIES_ONLY"
        const val EXTRA_CAN_UPLOAD_TO_GALLERY_ONLY = "com.lornera.greenfly.view.activity.SelectGalleryActivity.CAN_UPLOAD_TO_GALLERY_ONLY"
    }
}
