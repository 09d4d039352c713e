package com.lornera.greenfly.view.activity

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import ai.user.status.ObjectAdapter
import app.expert.AssetPagerAdapter
import app.session.AssetViewerListener
import app.ui.handlers.AddMediaToGalleriesCallback
import app.ui.handlers.AssetObserver
import app.ui.handlers.AssetPagerListener
import app.ui.handlers.MenuItemClickHandler
import app.ui.handlers.ReskinBaseActivity
import com.lornera.greenfly.R
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.model.asset.AssetInterface
import com.lornera.greenfly.model.graphql.enums.MediaCollectionOrderBy
import com.lornera.greenfly.view.custom.AssetViewerFooter
import com.lornera.greenfly.view.custom.AssetViewerHeader
import com.lornera.greenfly.view.custom.HeaderClickListener
import com.lornera.greenfly.view.custom.toggleFavorite
import com.lornera.greenfly.model.Selectable
import kotlinx.coroutines.launch
import core.common.tools.logging.Logger
import java.io.File
import java.text.DateFormat

/**
 * Full screen viewer of a list of assets, swiped page by page: the list comes from the shared
 * view model (extra "assetList") or is one asset (extra "asset"). The header shows the asset and a
 * menu of what may be done with it; the footer its download and share actions. Subclasses say what
 * may be shared, deleted and edited and load more pages.
 */
open class AssetViewerActivity : ReskinBaseActivity() {
    val logTag = "AssetViewerActivity"

    lateinit var viewPager: ViewPager
    lateinit var footer: AssetViewerFooter
    /** The asset's header row; its loading bar shows a download's progress. */
    lateinit var header: AssetViewerHeader
    lateinit var topControls: View
    lateinit var bottomControls: View

    /** The footer area; hidden together with the header on a tap. */
    val footerLayout: View?
        get() = if (this::bottomControls.isInitialized) bottomControls else null

    /** Shown while more assets load. */
    var mediaCallback: View? = null

    /** The assets paged through. */
    @JvmField
    var assets: MutableList<AssetInterface?>? = null

    @JvmField
    var startPosition = 0

    /** The start page has not been selected yet; the first settled scroll selects it. */
    @JvmField
    var visible = true

    @JvmField
    var sortOrder: MediaCollectionOrderBy? = null
    @JvmField
    var isMyUploads = false
    var galleryChanged = false
    var pendingReload = false

    /** The photo being cropped. */
    @JvmField
    var cropFile: File? = null

    var croppedFile: File?
        get() = cropFile
        set(value) {
            cropFile = value
        }

    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView

    /** The details screen; result 42 is passed on to this viewer's caller. */
    @JvmField
    val detailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AssetViewerListener(this, 0))

    private val addToGalleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AssetViewerListener(this, 1))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting AssetViewerActivity")
        setContentView(R.layout.activity_asset_viewer)
        viewPager = findViewById(R.id.assetPager)
        footer = findViewById(R.id.assetFooter)
        header = findViewById(R.id.assetHeader)
        topControls = findViewById(R.id.assetTopControls)
        bottomControls = findViewById(R.id.assetBottomControls)
        mediaCallback = findViewById(R.id.assetLoading)
        titleView = findViewById(R.id.assetTitle)
        subtitleView = findViewById(R.id.assetSubtitle)
        findViewById<View>(R.id.assetClose).setOnClickListener { dismiss() }
        findViewById<View>(R.id.assetMenu).setOnClickListener { showMenu(it) }
        isMyUploads = intent.getBooleanExtra("IS_MYUPLOADS", false)

        val sharedViewModel = (application as MyApplication).sharedViewModel
        val single = intent.getSerializableExtra("asset") as AssetInterface?
        if (single != null) {
            assets = arrayListOf(single)
            startPosition = 0
        } else if (intent.getStringExtra("assetList") == "true") {
            assets = ArrayList(sharedViewModel.assetList.value ?: emptyList())
            startPosition = sharedViewModel.startPosition
        }
        val list = assets ?: return
        if (list.isEmpty()) {
            return
        }
        if (startPosition !in list.indices) {
            startPosition = 0
        }
        sharedViewModel.assetList.observe(this, AssetObserver(this, 0))
        viewPager.adapter = AssetPagerAdapter(this, list, ObjectAdapter(0, this))
        currentPosition = startPosition
        // Set before the listener, which would select a page the pager has not made yet; its first
        // layout's settled scroll selects the start page (AssetPagerListener kind 0).
        viewPager.currentItem = startPosition
        viewPager.addOnPageChangeListener(AssetPagerListener(this, 0))
        viewPager.post {
            if (visible) {
                visible = false
                selectPage(startPosition)
            }
        }
    }

    override fun onClick(view: View) {
    }

    open fun canShare(): Boolean = false

    open fun canDelete(): Boolean = false

    open fun canEdit(): Boolean = false

    fun getAssetAt(position: Int): AssetInterface? = assets?.getOrNull(position)

    /** The page shown changed: header and footer show its asset. */
    open fun selectPage(position: Int) {
        currentPosition = position
        updateHeader()
        bindFooter(position)
    }

    /** Shows the title and the date of the asset shown. */
    fun updateHeader() {
        val asset = getAssetAt(currentPosition)?.getAsset(this) ?: return
        val detail = asset.detail
        titleView.text = detail?.title ?: ""
        val date = detail?.captured ?: detail?.created
        subtitleView.text = if (date != null) DateFormat.getDateInstance(DateFormat.MEDIUM).format(date) else ""
        // The uploader's picture opens the uploader's profile; the heart marks the item favourite.
        header.getAvatarHolder().setOnClickListener(HeaderClickListener(header, asset, 0))
        val toggle = header.getFavoritedToggle()
        toggle.setFavorited(asset.favorited)
        toggle.setOnClickListener {
            val item = getAssetAt(currentPosition) ?: return@setOnClickListener
            val shown = item.getAsset(this)
            shown.favorited = !shown.favorited
            item.updateAsset(shown)
            lifecycleScope.launch { toggleFavorite(toggle, shown.id ?: return@launch, shown.favorited) }
        }
    }

    open fun bindFooter(position: Int) {
        val asset = getAssetAt(position)?.getAsset(this) ?: return
        footer.callback = AssetViewerListener(this, 0)
        footer.bind(asset, ArrayList(), null)
    }

    /** Closes the viewer. */
    fun dismiss() {
        finish()
    }

    /** Opens the details and notes of the asset. */
    fun openDetails(asset: Asset) {
        val intent = Intent(this, AssetDetailActivity::class.java)
        intent.putExtra("ASSET_ID", asset.id)
        detailLauncher.launch(intent)
    }

    /** A cropped copy of the asset was saved. */
    open fun onCropDownloaded(assetId: String) {}

    open fun pageScrollStateChanged(position: Int) {}

    open fun pageScrolled(position: Int) {}

    /** Shares the asset's link through the apps of the device. */
    open fun shareAsset(asset: Asset) {
        val link = asset.viewUrl ?: asset.downloadUrl ?: return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, link)
        startActivity(Intent.createChooser(intent, getString(R.string.asset_viewer_share)))
    }

    /** Saves the asset to the device's downloads; with crop set, the cropped copy is already saved. */
    fun downloadAsset(asset: Asset, crop: Boolean) {
        if (crop && cropFile != null) {
            onCropDownloaded(asset.id ?: return)
            return
        }
        val uri = Uri.parse(asset.downloadUrl ?: return)
        val request = DownloadManager.Request(uri)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.lastPathSegment ?: (asset.id ?: "asset"))
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        (getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }

    /** Picks galleries to add the asset at position to. */
    fun addToGallery(position: Int) {
        val asset = getAssetAt(position)?.getAsset(this) ?: return
        val intent = Intent(this, AddToGalleriesActivity::class.java)
        intent.putExtra("ASSET_ID", asset.id)
        intent.putExtra("companyId", asset.detail?.company?.id)
        intent.putExtra("com.lornera.greenfly.common.ComParams.REAL_GALLERIES_ONLY_ALLOWED", true)
        addToGalleryLauncher.launch(intent)
    }

    /** The galleries were picked: the item is added to them and the viewer's caller reloads. */
    fun handleGalleryPickerResult(result: Any?, move: Boolean) {
        val data = (result as ActivityResult?)?.data
        @Suppress("UNCHECKED_CAST")
        val picked = data?.getSerializableExtra("SELECTABLE_ITEMS") as ArrayList<Selectable>?
        val asset = getAssetAt(currentPosition)?.getAsset(this)
        if (result?.resultCode == RESULT_OK && picked != null && asset?.id != null) {
            val recents = data?.getSerializableExtra("SELECTABLE_ITEMS_RECENTS") as ArrayList<*>? ?: ArrayList<Any>()
            AddMediaToGalleriesCallback(this, picked, recents, 0).addMediaToGalleriesService(this, picked.map { it.selectableId }, listOf(asset.id!!), null)
        }
        galleryChanged = true
        pendingReload = move
        setResult(42)
    }

    /** Opens the details to edit the asset. */
    fun editAsset(asset: Asset) {
        openDetails(asset)
    }

    fun showAssetInfo(position: Int) {
        val asset = getAssetAt(position)?.getAsset(this) ?: return
        openDetails(asset)
    }

    private fun showMenu(anchor: View) {
        val asset = getAssetAt(currentPosition)?.getAsset(this) ?: return
        val popup = PopupMenu(this, anchor)
        val menu = popup.menu
        menu.add(Menu.NONE, 1, 1, R.string.asset_viewer_send_message)
        if (canShare()) {
            menu.add(Menu.NONE, 2, 2, R.string.asset_viewer_share)
        }
        menu.add(Menu.NONE, 3, 3, R.string.asset_viewer_download)
        if (canEdit()) {
            menu.add(Menu.NONE, 5, 5, R.string.asset_viewer_add_to_gallery)
            menu.add(Menu.NONE, 6, 6, R.string.asset_viewer_edit)
            menu.add(Menu.NONE, 11, 11, R.string.asset_viewer_set_cover)
        }
        menu.add(Menu.NONE, 7, 7, R.string.asset_viewer_copy_link)
        menu.add(Menu.NONE, 9, 9, R.string.asset_viewer_info)
        if (canDelete()) {
            menu.add(Menu.NONE, 10, 10, R.string.asset_viewer_delete)
        }
        popup.setOnMenuItemClickListener(MenuItemClickHandler(0, this, asset))
        popup.show()
    }

    companion object {
        /** Position of the asset shown. */
        @JvmField
        var currentPosition = 0

        /** The properties sent with asset events. */
        @JvmStatic
        fun buildTrackingProps(asset: Asset): Map<String, Any?> {
            val props = HashMap<String, Any?>()
            props["assetId"] = asset.id
            props["mediaType"] = asset.type?.name
            props["companyId"] = asset.detail?.company?.id
            return props
        }
    }
}
