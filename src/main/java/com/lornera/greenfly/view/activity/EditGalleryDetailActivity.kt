/*
 * Lets the user edit a gallery's name, description, instructions, view-only, upload and public
 * switches and share schedule, and sends changed values to the UPDATE_GALLERY endpoint. onCreate
 * requires a non-empty "galleryId" extra, fires a one-entry shared-users request handled by
 * SharedUsersCallback, and launches loadGalleryDetail on the main thread. updateSaveMenuState
 * compares the form with the lateinit gallery to toggle showSaveMenu, which onCreateOptionsMenu
 * applies after each invalidateOptionsMenu. gallery is never assigned in this class, so that
 * comparison, the save path and updateSharingViews may only run once gallery is set.
 * updateShareCountText and updateScheduleText render shareCount and scheduledShareDate.
 */
package com.lornera.greenfly.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.domain.graphql.EditGalleryInput
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.domain.graphql.SharedUsersForGalleryRequest
import com.lornera.greenfly.domain.graphql.UserFilter
import com.lornera.greenfly.model.graphql.Gallery
import databinding.EditGalleryDetailBinding
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import core.common.tools.logging.Logger
import app.ui.handlers.ActionCallback
import app.ui.handlers.EditToggleCheckedListener
import app.ui.handlers.GalleryDetailClickListener
import app.ui.handlers.ReskinBaseActivity
import app.ui.handlers.SharedUsersCallback
import app.ui.handlers.UpdateGalleryCallback
import app.ui.handlers.loadGalleryDetail

class EditGalleryDetailActivity : ReskinBaseActivity() {

    companion object {
        /**
         * Starting value of shareCount before any count is known.
         */
        const val DEFAULT_COUNT = 0
    }

    val tag11 = "EditGalleryDetailActivity"

    lateinit var galleryId: String
    lateinit var gallery: Gallery
    /**
     * Read only by onCreateOptionsMenu; set by updateSaveMenuState and cleared after the save item
     * is handled.
     */
    var showSaveMenu: Boolean = false
    /**
     * Taken from the "galleryPublicGalleries" extra; when false, updateSharingViews leaves both
     * sharing layouts hidden.
     */
    var fromPublicGalleries: Boolean = false

    lateinit var binding: EditGalleryDetailBinding
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    var shareCount: Int = DEFAULT_COUNT
    /**
     * Null means no schedule. It is compared to gallery.scheduledShareDate with equals, so two
     * Date objects for the same instant count as unchanged.
     */
    var scheduledShareDate: Date? = null
    /**
     * Single M and d give unpadded month and day; the time pattern is 12-hour with an AM/PM
     * marker. Both are built on first use in updateScheduleText.
     */
    val dateFormat = lazy { SimpleDateFormat("M/d/yyyy", Locale.ENGLISH) }
    val timeFormat = lazy { SimpleDateFormat("h:mm a", Locale.ENGLISH) }
    /**
     * Z writes the zone as a numeric offset without a colon, such as +0000. Used only to send the
     * schedule on save.
     */
    val isoDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH)

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        Logger.log(tag11, "Starting EditGalleryDetailActivity")

        // galleryId is lateinit and only assigned inside this branch, so an intent without the
        // "galleryId" extra leaves it unset; the check below treats that as missing and finishes.
        if (intent != null && intent.hasExtra("galleryId")) {
            // An extra that is present but not a String yields null here, which becomes "" and is
            // rejected by the check below.
            val serializable = intent.getStringExtra("galleryId")
            galleryId = serializable ?: ""
        }
        // The isInitialized test is required because reading an unassigned lateinit property
        // throws.
        if (!::galleryId.isInitialized || galleryId.isEmpty()) {
            Logger.log(tag11, "Error no gallery passed in")
            finish()
            return
        }

        // Defaults to false when the extra is absent.
        fromPublicGalleries = intent.getBooleanExtra("galleryPublicGalleries", false)

        // Register for the activity result
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActionCallback(0, this) as ActivityResultCallback<ActivityResult>)

        binding = EditGalleryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbarTitle(getString(R.string.edit_gallery_detail_activity_name))

        val footerText = getString(R.string.edit_gallery_detail_sharing_footer_text)
        // Placeholder footer; updateShareCountText replaces both text and color.
        binding.footerView.text = footerText

        // Start the job to get the shared count...
        val sharedUsersRequest = SharedUsersForGalleryRequest(
            this,
            ApiEndpoint.SHARED_USERS_FOR_GALLERY
        ).apply {
            // Asks for the first page with one user per page, so the response holds at most one
            // user entry.
            setUserFilter(UserFilter().apply {
                page = 1
                pageSize = 1
            })
            // Qualified with the activity because inside apply the receiver is the request, not
            // the activity.
            setGalleryId(this@EditGalleryDetailActivity.galleryId)
            setSharedWithCurrentGallery(true)
        }

        val usersReq = ApiRequest(this).apply {
            // The whole request object is serialized with Gson as the body.
            setRequestJson2(
                Gson().toJson(sharedUsersRequest)
            )
        }
        // Passes no progress bar, unlike the save request, so this call shows no progress
        // indicator here.
        usersReq.callEndpoint(ApiEndpoint.SHARED_USERS_FOR_GALLERY, null, SharedUsersCallback(this))

        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) { loadGalleryDetail(this@EditGalleryDetailActivity) }
    }

    fun updateShareCountText() {
        // Worked cases: shareCount 1 uses the single-user string; 5 uses the plural format with 5;
        // 0 or any negative value shows the no-users text in the secondary color.
        if (shareCount > 0) {
            val countText = when (shareCount) {
                1 -> getString(R.string.edit_gallery_detail_sharing_footer_single_user_format, 1)
                else -> getString(R.string.edit_gallery_detail_sharing_footer_user_format, shareCount)
            }
            binding.footerView.text = countText
            // Same color updateScheduleText uses for a set schedule.
            binding.footerView.setTextColor(Color.rgb(0x3C, 0x47, 0x52))
        } else {
            val zeroText = getString(R.string.edit_gallery_detail_sharing_footer_no_users_text)
            binding.footerView.text = zeroText
            val grayColor = getColor(R.color.systemSecondaryBackground)
            binding.footerView.setTextColor(grayColor)
        }
    }

    override fun onClick(v: View) {
        // Every view id falls into the empty else branch, so clicks routed here do nothing.
        when (v.id) {
            else -> {
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_save, menu)
        // Assumes the save entry is the first item of menu_save.
        val saveItem = menu.getItem(0)
        saveItem.isVisible = showSaveMenu
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_save -> {

                // Text is trimmed, so whitespace-only edits compare equal to the stored values.
                var newGalleryName = binding.listView.text.toString().trim()
                val newGalleryDescription = binding.searchDividerView.text.toString().trim()
                val newGalleryInstructions = binding.bottomDividerView.text.toString().trim()
                val newGalleryViewOnly = binding.bannerView.isChecked
                val newGalleryAllowUploads = binding.shimmerTopView.isChecked
                val newGalleryPublicGallery = binding.shimmerBottomView.isChecked

                // The empty name becomes the untitled string before comparing, so clearing the
                // name of a gallery already named with that string counts as no change.
                if (newGalleryName.isEmpty()) {
                    newGalleryName = getString(R.string.noniossections_untitled_gallery)
                }

                // The view-only switch is the inverse of allowDownloadAndShare, hence the negation
                // here and again in the input below. Like updateSaveMenuState, this check also
                // compares the scheduled dates.
                if (!((newGalleryName == gallery.name) &&
                            (newGalleryDescription == gallery.description) &&
                            (newGalleryInstructions == gallery.instructions) &&
                            (newGalleryViewOnly == !gallery.allowDownloadAndShare) &&
                            (newGalleryAllowUploads == gallery.allowUpload) &&
                            (newGalleryPublicGallery == gallery.isPublic) &&
                            (scheduledShareDate == gallery.scheduledShareDate))) {

                    // RESULT_OK and these extras are set before the request completes, and the
                    // activity is not finished here. The schedule is not among the extras.
                    val returnIntent = Intent()
                    returnIntent.putExtra("galleryName", newGalleryName)
                    returnIntent.putExtra("galleryDescription", newGalleryDescription)
                    returnIntent.putExtra("galleryInstructions", newGalleryInstructions)
                    returnIntent.putExtra("galleryViewOnly", newGalleryViewOnly)
                    returnIntent.putExtra("galleryAllowUploads", newGalleryAllowUploads)
                    returnIntent.putExtra("galleryPublicGalleries", newGalleryPublicGallery)
                    setResult(Activity.RESULT_OK, returnIntent)

                    val editGalleryInput = EditGalleryInput().apply {
                        // Null when the gallery has no company.
                        companyId = gallery.company?.id
                        name = newGalleryName
                        description = newGalleryDescription
                        instructions = newGalleryInstructions
                        allowDownloadAndShare = !newGalleryViewOnly
                        allowUpload = newGalleryAllowUploads
                        isPublic = newGalleryPublicGallery
                        // Only assigned when a schedule exists; with scheduledShareDate null this
                        // input leaves its own field at whatever default EditGalleryInput gives.
                        this@EditGalleryDetailActivity.scheduledShareDate?.let { scheduledDate ->
                            scheduledShareDate = isoDateFormat.format(scheduledDate)
                        }
                    }

                    // Sends the input and the gallery id as the "galleryInput" and "galleryId"
                    // variables.
                    val galReq = GqlRequest(
                        this,
                        ApiEndpoint.UPDATE_GALLERY
                    ).apply {
                        addVariable("galleryInput", editGalleryInput)
                        addVariable("galleryId", this@EditGalleryDetailActivity.galleryId)
                    }

                    val updateGalReq = ApiRequest(this).apply {
                        // Pretty printing only adds whitespace to the JSON body.
                        val jsonSerializer = GsonBuilder()
                        jsonSerializer.setPrettyPrinting()
                        setRequestJson2(jsonSerializer.create().toJson(galReq))
                        // The progress bar is cast to GSmoothProgressBar; the callback receives
                        // the new values except the name and schedule.
                        callEndpoint(
                            ApiEndpoint.UPDATE_GALLERY,
                            this@EditGalleryDetailActivity.binding.refreshContent.progressBar as GSmoothProgressBar,
                            UpdateGalleryCallback(
                                newGalleryInstructions,
                                newGalleryDescription,
                                newGalleryViewOnly,
                                newGalleryAllowUploads,
                                newGalleryPublicGallery,
                                this@EditGalleryDetailActivity
                            )
                        )
                    }

                }

                // Hides the save item whether or not a request was sent.
                showSaveMenu = false
                invalidateOptionsMenu()
            }
            android.R.id.home -> {
                // Toolbar up arrow behaves like the back button.
                onBackPressed()
            }
        }
        // Returns true for every item, including ids not handled above.
        return true
    }

    override fun onPause() {
        super.onPause()
        Logger.log(tag11, "# in EditGalleryDetailActivity.onPause")
    }

    override fun onResume() {
        super.onResume()
        Logger.log(tag11, "# in EditGalleryDetailActivity.onResume")
    }

    //
    //  Function to handle save menu state changes
    //
    fun updateSaveMenuState() {
        // Unlike the save path, an empty name is not replaced with the untitled string, so a blank
        // name field differs from any gallery.name that is not itself empty and shows the save
        // item.
        val newGalleryName = binding.listView.text.toString().trim()
        val newGalleryDescription = binding.searchDividerView.text.toString().trim()
        val newGalleryInstructions = binding.bottomDividerView.text.toString().trim()
        val newGalleryViewOnly = binding.bannerView.isChecked
        val newGalleryAllowUploads = binding.shimmerTopView.isChecked
        val newGalleryPublicGallery = binding.shimmerBottomView.isChecked
        // The last term compares the dates themselves, so changing an existing schedule alone
        // shows the save item.
        if ((newGalleryName == gallery.name) &&
                (newGalleryDescription == gallery.description) &&
                (newGalleryInstructions == gallery.instructions) &&
                (newGalleryViewOnly == !gallery.allowDownloadAndShare) &&
                (newGalleryAllowUploads == gallery.allowUpload) &&
                (newGalleryPublicGallery == gallery.isPublic) &&
                (scheduledShareDate == gallery.scheduledShareDate)) {

            // invalidateOptionsMenu makes onCreateOptionsMenu run again and apply showSaveMenu.
            showSaveMenu = false
            invalidateOptionsMenu()
        } else {
            showSaveMenu = true
            invalidateOptionsMenu()
        }
    }

    fun updateSharingViews() {

        // Both layouts are hidden first, so when fromPublicGalleries is false nothing in this
        // section shows.
        binding.leftLayout.visibility = View.GONE
        binding.rightLayout.visibility = View.GONE

        if (fromPublicGalleries) {

            binding.leftLayout.visibility = View.VISIBLE
            val isPublicEnabled = gallery.isPublic
            // This sets the switch before this call attaches its listener, so on a first call the
            // new listener does not see this change.
            binding.shimmerBottomView.isChecked = isPublicEnabled

            // Setup the listeners
            binding.clearIcon.setOnClickListener(GalleryDetailClickListener(this, 1))

            // EditToggleCheckedListener receives the number 2 with the activity.
            binding.shimmerBottomView.setOnCheckedChangeListener(EditToggleCheckedListener(this, 2))

            if (gallery.isPublic) {
                binding.rightLayout.visibility = View.VISIBLE
                // A missing publicSettings or totalViews shows 0.
                val totalViews = gallery.publicSettings?.totalViews ?: 0
                binding.titleText.text = totalViews.toString()
                binding.filterIcon.visibility = View.VISIBLE
                // Each GalleryDetailClickListener gets a distinct number: 1 for clearIcon, 2 here
                // and 3 for shareGroup.
                binding.filterIcon.setOnClickListener(GalleryDetailClickListener(this, 2))

                binding.shareGroup.visibility = View.VISIBLE
                binding.shareGroup.setOnClickListener(GalleryDetailClickListener(this, 3))
            } else {
                binding.filterIcon.visibility = View.GONE
                binding.shareGroup.visibility = View.GONE
            }
        }
    }

    fun updateScheduleText() {
        // With no schedule the prompt text shows in the secondary color and pullRefreshView is
        // hidden.
        if (scheduledShareDate == null) {
            val shareTimeFormat = getString(R.string.edit_gallery_detail_share_schedule_format)
            binding.subtitleText.text = shareTimeFormat
            binding.subtitleText.setTextColor(getColor(R.color.systemSecondaryBackground))
            binding.pullRefreshView.visibility = View.GONE
        } else {
            // Date and time are formatted separately and passed as the two arguments of the
            // set-schedule format.
            val sharedDate = dateFormat.value.format(scheduledShareDate)
            val formattedStr = getString(
                R.string.edit_gallery_detail_share_schedule_set_format,
                sharedDate,
                timeFormat.value.format(scheduledShareDate)
            )
            binding.subtitleText.text = formattedStr
            binding.subtitleText.setTextColor(Color.rgb(0x3C, 0x47, 0x52))
            binding.pullRefreshView.visibility = View.VISIBLE
        }
    }
}
