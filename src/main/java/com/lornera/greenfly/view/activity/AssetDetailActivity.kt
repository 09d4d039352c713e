/*
 * Shows the details of one media asset, looked up by the "ASSET_ID" extra in the application's
 * shared view model, and finishes at once if no asset is found. onCreate sets the lateinit asset
 * before inflating the binding, then fills the layout: title, a preview box sized by orientation,
 * captured date, description, owner buttons, manager statistics and notes. It then starts several
 * asynchronous loads: the MEDIA GraphQL request (owner only), the common tags, the gallery data
 * and, for editors, the description. Every later method reads asset and binding, so none of them
 * may run before onCreate has passed its early-finish check.
 */
package com.lornera.greenfly.view.activity

import com.google.gson.Gson

import analytics.AppController
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.InputType
import android.text.util.Linkify
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.model.asset.AssetInterface
import com.lornera.greenfly.model.enums.PrettyTimeDelim
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.service.endpoints.AddAndRemoveMediaTagsService
import com.lornera.greenfly.service.endpoints.GetCommonTagsForMediaService
import app.ui.handlers.AssetDetailActionListener
import app.ui.handlers.AssetDetailLoadCoroutine
import app.ui.handlers.AssetDetailResultHandler
import app.ui.handlers.AssetDetailMediaCallback
import app.ui.handlers.CommonTagsCallback
import app.ui.handlers.GalleryLoadCoroutine
import app.ui.handlers.loadMediaDescription
import app.ui.handlers.ReskinBaseActivity
import app.ui.handlers.AssetEditorActionListener
import app.ui.handlers.AddTagsResponseHandler
import app.ui.bindings.FormLayoutBinding
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import links.LinkClickMovementMethod
import core.common.tools.logging.Logger
import app.session.GlobalData
import app.session.AppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.HashMap

/**
 * Both lateinit fields are assigned only in onCreate, asset first and binding second, so a
 * finished-early instance has neither.
 */
class AssetDetailActivity : ReskinBaseActivity(), View.OnClickListener  {
    val logTag = "AssetDetailActivity"

    lateinit var binding: FormLayoutBinding

    /** Object contains the gallery object to display */
    lateinit var asset: Asset

    /** Gallery object to display */
    var assetInterface: AssetInterface? = null

    /** Activity result launcher */
    lateinit var  tagPickerLauncher : ActivityResultLauncher<Intent>

    /** Activity result launcher */
    lateinit var companyPickerLauncher : ActivityResultLauncher<Intent>

    companion object {
        /** Default flags value */
        const val DEFAULT_FLAGS: Int = 0
    }

    val tagList = ArrayList<Any?>()

    /** Params used for analytics */
    val analyticsParams = HashMap<String, String>()

    /** Size of smaller dimension */
    val narrowSizePx = AppHelper.dpToPx(17.0)

    /** Size of larger dimension */
    val wideSizePx= AppHelper.dpToPx(22.0)

    /**
     * Overridden method called when the Activity is starting
     * @param savedInstanceState The saved instance
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.log(logTag, "Starting AssetDetailActivity")

        // A missing extra skips the lookup and leaves asset unset, which leads to the early finish
        // below.
        val mediaId = intent.getStringExtra("ASSET_ID")

        if (mediaId != null) {
            // Both findInAssetList and getAsset may return null; in either case asset stays
            // uninitialized.
            assetInterface = (application as MyApplication).sharedViewModel.findInAssetList(this, mediaId)
            assetInterface?.getAsset(this)?.also {
                asset = it
            }
        }

        // Check to make sure Gallery object was passed
        if ( !this::asset.isInitialized ) {
            Logger.log(logTag, "Error no media passed in")
            // The return comes before the binding is inflated, so no later line touches the
            // uninitialized binding, which would throw UninitializedPropertyAccessException.
            finish()
            return
        }

        // Inflate layout
        binding = FormLayoutBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        // Set toolbar
        setToolbarTitle(getString(R.string.title_activity_asset_detail))

        // Register activity result callbacks
        tagPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AssetDetailResultHandler(this, 0))

        // Both launchers are registered during onCreate, as the Activity Result API requires
        // before the activity starts; each gets its own AssetDetailResultHandler built with 0 or
        // 1.
        companyPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AssetDetailResultHandler(this, 1))

        // Display title
        if (asset.detail?.title.isNullOrEmpty()) {
            // With no title the whole extra row is hidden and no click listener is attached.
            binding.extraLayout.visibility = View.GONE
        } else {
            binding.extra3Text.setText(asset.detail?.title)
            binding.extra4Text.setOnClickListener(AssetDetailActionListener(this, 1))
        }

        // Get thumbnail size
        val  width = asset.metadata?.width ?: 0
        // Missing metadata gives zero dimensions, which sends the code to the branch that hides
        // the preview.
        val height = asset.metadata?.height ?: 0
        val portrait = asset.metadata?.isPortrait ?: false

        // Display photo [Large | Medium | Small] size
        val divisor = gcd(width, height).let { if (it == 0) 1 else it }
        // The divisor falls back to 1 when gcd returns 0 (both sides 0), so the division cannot
        // fail; for 1920x1080 the gcd is 120, giving the ratio 16:9.
        val w = width / divisor
        val h = height / divisor
        // Both dimensions must be positive; a 0x500 image hides the preview even though the ratio
        // was computed.
        if (width > 0 && height > 0 ) {
            binding.contentLayout.visibility = View.VISIBLE

            val maxDimen = wideSizePx
            val minDimen = narrowSizePx

            // Orientation comes from the metadata flag, not from comparing dimensions; square is
            // only tested when not portrait. Portrait gets a narrow by wide box, square narrow by
            // narrow, landscape wide by narrow.
            if(portrait) {
                binding.previewImage.layoutParams.width = minDimen
                binding.previewImage.layoutParams.height = maxDimen
                binding.footerSubtitleText.setText( getString(R.string.asset_detail_portrait) + " | " + w + ":" + h + " | " + width + "x" + height)
            } else if(width == height) {
                binding.previewImage.layoutParams.width = minDimen
                binding.previewImage.layoutParams.height = minDimen
                binding.footerSubtitleText.setText( getString(R.string.asset_detail_square) + " | " + w + ":" + h + " | " + width + "x" + height)
            } else {
                binding.previewImage.layoutParams.width = maxDimen
                binding.previewImage.layoutParams.height = minDimen
                binding.footerSubtitleText.setText( getString(R.string.asset_detail_landscape) + " | " + w + ":" + h + " | " + width + "x" + height)
            }

            // Set color
            binding.previewImage.setColorFilter(PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN))
            // The layout params were changed in place, so requestLayout is needed for the new size
            // to be applied.
            binding.previewImage.requestLayout()
        } else {
            binding.contentLayout.visibility = View.GONE
        }

        // If current user added media buttons
        val sessionObject = GlobalData.getInstance(this)
        val contactId = sessionObject.getContactId()

        // The contact id is compared as a string with asset.userId; the buttons show only for the
        // uploader and only when a request text exists.
        if(contactId.toString() == asset.userId && asset.detail?.request != null) {
            binding.buttonsLayout.visibility = View.VISIBLE
            binding.button1Text.setText(asset.detail?.request)
        }  else {
            binding.buttonsLayout.visibility = View.GONE
        }

        // Display captured
        if(asset.detail?.captured != null) {
            // With captured null the label keeps whatever text the layout inflated.
            binding.label1Text.setText(AppHelper.formatDateWithTime(this, asset.detail!!.captured!!, PrettyTimeDelim.AT))
        }

        // Display Description if set
        val manage = asset.detail?.company?.hasCompanyPermission(CompanyPermission.MANAGE) ?: false
        // Managers and the uploader get the description loaded asynchronously on the main thread;
        // everyone else sees the stored description read-only and loses the actions layout.
        if(manage || contactId.toString() == asset.userId) {
            // editable
            lifecycleScope.launch(Dispatchers.Main) {
                loadMediaDescription(this@AssetDetailActivity)
            }
        } else {
            if (asset.detail?.description.isNullOrEmpty()) {
                // An empty or null description hides the whole bottom section.
                binding.bottomLayout.visibility = View.GONE
            } else {
                binding.description.setText(asset.detail?.description)
            }
            binding.actionsLayout.visibility = View.GONE
        }

        // Setup notes editing
        binding.notesField.imeOptions = EditorInfo.IME_ACTION_DONE
        // setRawInputType sets the text class without changing how the field is displayed, so the
        // Done action shows while the field keeps its inflated layout behaviour.
        binding.notesField.setRawInputType(InputType.TYPE_CLASS_TEXT)
        // Editor actions, including Done, are handled by AssetEditorActionListener built with 0.
        binding.notesField.setOnEditorActionListener(
            AssetEditorActionListener(this, 0)
        )

        // Show asset stats if manage
        if(manage) {
            // Missing totals count as 0; each count above 0 turns orange and makes its row
            // clickable (codes 2, 3, 4), while zero counts stay plain and unclickable.
            val downloads = asset.detail?.totalDownloads ?: 0
            val shares = asset.detail?.totalShares ?: 0
            val favorites = asset.detail?.totalFavorites ?: 0

            binding.label2Text.setText(downloads.toString())
            if(downloads > 0) {
                binding.label2Text.setTextColor(this.getColor(R.color.orangeLineColor))
                binding.row1Layout.setOnClickListener(AssetDetailActionListener(this, 2))
            }
            binding.button2Text.setText(shares.toString())
            if(shares > 0) {
                binding.button2Text.setTextColor(this.getColor(R.color.orangeLineColor))
                binding.row3Layout.setOnClickListener(AssetDetailActionListener(this, 3))
            }
            binding.value1Text.setText(favorites.toString())
            if(favorites > 0) {
                binding.value1Text.setTextColor(this.getColor(R.color.orangeLineColor))
                binding.row2Layout.setOnClickListener(AssetDetailActionListener(this, 4))
            }

            // The statistics section is shown only for users with MANAGE permission.
            binding.section2Layout.visibility = View.VISIBLE
        }

        // The details layout is hidden for every asset.
        binding.detailsLayout.visibility = View.GONE

        if(contactId.toString() == asset.userId){
            // Only the uploader triggers this request; the GqlRequest carries the asset id as
            // "id", is serialized with Gson, and its response goes to AssetDetailMediaCallback.
            val request = GqlRequest(this, ApiEndpoint.MEDIA)
            request.addVariable("id", asset.id)
            val api = ApiRequest(this)
            api.setRequestJson2(Gson().toJson(request))
            // The cast throws ClassCastException if the layout's progress bar is not a
            // GSmoothProgressBar; loadCommonTags and addAndRemoveTags make the same cast.
            api.callEndpoint(ApiEndpoint.MEDIA, binding.itemData.progressBar as GSmoothProgressBar, AssetDetailMediaCallback(this))
        }

        // mediaType is "video" only for MediaType.VIDEO, and any other type is reported as
        // "image"; assetId is added only when present.
        analyticsParams["mediaType"] = if (asset.type === MediaType.VIDEO) "video" else "image"
        if(asset.id != null) {
            analyticsParams["assetId"] = asset.id!!
        }
        AppController.getInstance().trackEvent("Expert: Asset Details", analyticsParams)

        // These run last because they read the binding and the asset that onCreate has just set
        // up.
        loadCommonTags()
        refreshCompanyAccess()
        updateNotesSection()
    }

    /**
     * Interface definition for a callback to be invoked when a view is clicked.
     * @param view The view that was clicked.
     */
    public override fun onClick(view: View) {
        view.getId()
    }


    /**
     * This hook is called whenever an item in your options menu is selected.
     * @param item The menu item selected
     * @return Return false to allow normal menu processing to proceed, true to consume it here.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home arrow behaves like Back; the method returns true for every
                // item, including ones it does not handle.
                onBackPressed();
            }
        }

        return true
    }

    /**
     * Calculate GCD
     */
    fun gcd(p: Int, q: Int): Int {
        // Euclid's algorithm by recursion: gcd(1920,1080) goes to (1080,840), (840,240),
        // (240,120), (120,0) and returns 120; gcd(0,0) returns 0.
        return if (q == 0) p else gcd(q, p % q)
    }

    /**
     * Method called when the Activity is paused
     */
    @Override
    override fun onPause() {
        super.onPause()
        Logger.log(logTag, "# in AssetDetailActivity.onPause")
    }


    /**
     * Method called when the Activity is resuming
     */
    @Override
    override fun onResume() {
        super.onResume()
        Logger.log(logTag, "# in AssetDetailActivity.onResume")
    }

    fun updateAssetTags(list: ArrayList<Selectable>) {
        // Null selectableIds are skipped; a null or empty asset id returns before any load.
        // Otherwise AssetDetailLoadCoroutine runs in lifecycleScope, which is cancelled when the
        // activity is destroyed.
        val id = asset.id ?: ""
        val selectedIds = ArrayList<String>()

        list.forEach {
            it.selectableId?.let{ selectedIds.add(it) }
        }

        if(id.isEmpty()) return

        lifecycleScope.launch(Dispatchers.Main) {
            AssetDetailLoadCoroutine(this@AssetDetailActivity, id, selectedIds).load()
        }
    }

    fun updateNotesSection() {
        // save is true only with MANAGE permission; miss is true for null or empty notes; the
        // footer shows if either save is true or notes exist.
        var save = asset.detail?.company?.hasCompanyPermission(CompanyPermission.MANAGE) ?: false
        var miss = asset.detail?.notes.isNullOrEmpty()

        if(save || !miss) {
            binding.footerLayout.visibility = View.VISIBLE

            // Managers get the editable notes field with the title hidden; others get read-only
            // notes text with the edit field hidden.
            if(save) {
                binding.footerTitleText.visibility = View.GONE
                binding.notesField.setText(asset.detail?.notes)
            } else {
                binding.notesLayout.visibility = View.GONE
                binding.footerTitleText.setText(asset.detail?.notes)

                // The movement method is set before Linkify adds the spans, and a tapped link is
                // opened through AppHelper.openUrl.
                binding.footerTitleText.let {
                    val ms = LinkClickMovementMethod()
                    it.movementMethod = ms
                    // Linkify.ALL turns web addresses, email addresses and phone numbers in the
                    // notes into clickable spans.
                    Linkify.addLinks(it, Linkify.ALL);
                    ms.onLinkClickListener = LinkClickMovementMethod.OnLinkClickListener { url -> AppHelper.openUrl(this, url) }
                }
            }

            // The caption is shown and clickable (code 5) only when notes exist, even for
            // managers.
            if (miss) {
                binding.caption2Text.visibility = View.GONE
            } else {
                binding.caption2Text.visibility = View.VISIBLE
                binding.caption2Text.setOnClickListener(AssetDetailActionListener(this, 5))
            }
        } else {
            binding.footerLayout.visibility = View.GONE
        }
    }
    fun loadCommonTags() {
        // A missing company id or asset id is sent as an empty string rather than skipping the
        // request.
        val callback: GetCommonTagsForMediaService = CommonTagsCallback(this)
        val companyId = asset.detail?.company?.id ?: ""

        val idList = ArrayList<String>()
        idList.add(asset.id ?: "")
        callback.get(this, companyId, idList, binding.itemData.progressBar as GSmoothProgressBar)
    }


    fun refreshCompanyAccess() {
        // Without company details the check is skipped and the data is loaded
        val companySet = asset.detail?.company?.let { company ->
            company.hasCompanyPermission(CompanyPermission.MANAGE)
        } ?: true

        // With no company the permission check is skipped and the gallery load runs; a company
        // without MANAGE hides section1 instead.
        if (companySet) {
            lifecycleScope.launch(Dispatchers.Main, block = GalleryLoadCoroutine(this@AssetDetailActivity))
        } else {
            binding.section1Layout.visibility = View.GONE
        }
    }

    fun addAndRemoveTags(oldSelected: ArrayList<Selectable>, newSelected: ArrayList<Selectable>, tagChanged: Boolean) {
        // A null asset id returns before tracking or sending anything.
        if(asset.id == null) return

        val idList = ArrayList<String>()
        idList.add(asset.id ?: "")

        // When tagChanged is true an undo analytics event is tracked before the request.
        val isUndo = tagChanged
        if(isUndo) {
            AppController.getInstance().trackEvent("Expert: Gallery - Undo Tags")
        }

        val tagsNew = ArrayList<String>()

        // Names from oldSelected go into tagsNew and names from newSelected into tagsOld; entries
        // with a null name are dropped.
        oldSelected.forEach { it.selectableName?.let { tagsNew.add(it) } }

        val tagsOld = ArrayList<String>()

        newSelected.forEach { it.selectableName?.let{tagsOld.add(it)}}

        var service: AddAndRemoveMediaTagsService = AddTagsResponseHandler(this, oldSelected, newSelected, tagChanged)
        // The response handler keeps both original Selectable lists and the tagChanged flag, along
        // with the single-element id list.
        service.addAndRemoveTags(this, idList, tagsNew, tagsOld, binding.itemData.progressBar as GSmoothProgressBar)
    }

    /**
     * Open Media User Latest Action Activity
     * @param tabFilter extra flag that is set to true
     */
    fun openUserLatestActions(tabFilter: String) {
        // companyId may be null; the boolean extra is keyed by whatever tabFilter string the
        // caller passes.
        val intent = Intent(this, MediaUserLatestActionsActivity::class.java)
        val companyId = asset.detail?.company?.id
        intent.putExtra("companyId", companyId)
        intent.putExtra("MEDIA_ID", asset.id)
        intent.putExtra(tabFilter, true)
        // CLEAR_TOP with SINGLE_TOP reuses an existing MediaUserLatestActionsActivity on the back
        // stack, clearing the activities above it and delivering this intent to it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }
}
