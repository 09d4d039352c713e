package com.lornera.greenfly.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornera.greenfly.R
import analytics.AppController
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.session.ShareCallback
import app.ui.handlers.GalleryMembersCallback
import app.ui.handlers.ReskinBaseActivity
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.imagepipeline.request.ImageRequest
import app.layout.ContentBinding
import core.common.tools.logging.Logger
import com.google.gson.Gson
import app.ui.conversation.ConversationAdapter
import com.lornera.greenfly.domain.graphql.GalleryGroupFilter
import com.lornera.greenfly.domain.graphql.GallerySharesRequest
import com.lornera.greenfly.domain.graphql.GalleryUserFilter
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.GalleryGroup
import com.lornera.greenfly.model.graphql.GalleryUser
import com.lornera.greenfly.view.custom.GFShimmer

/**
 * Lists the users and groups a gallery is shared with.
 */
class GalleryMembersActivity : ReskinBaseActivity() {

  val TAG = "GalleryMembersActivity"

  companion object {
    const val DEFAULT_SHARED_COUNT = 0
  }

  lateinit var companyId: String
  lateinit var galleryId: String

  var sharedUserCount = 0
  var menuEnabled = false

  lateinit var imageRequest: ImageRequest
  lateinit var binding: ContentBinding

  // Request code for the people selector
  val SELECT_REQUEST = 7654

  // Selected items to pass over to the people selector
  val initiallySelectedUsers= ArrayList<Selectable>()
  val initiallySelectedGroups = ArrayList<Selectable>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    Logger.debug(TAG, "Starting GalleryMembersActivity")

    // Hook binding with layout
    binding = ContentBinding.inflate(layoutInflater)
    setContentView(binding.root as RelativeLayout)

    // Check for extra parameters
    if (intent.hasExtra("galleryId") && intent.hasExtra("companyId")) {
      companyId = intent.getStringExtra("companyId") as String
      galleryId = intent.getStringExtra("galleryId") as String
      sharedUserCount = intent.getIntExtra("sharedUserCount", DEFAULT_SHARED_COUNT)
      AppController.getInstance().trackEvent("Expert: Add Contributors Selector - View Group Members")
    } else {
      Logger.debug(TAG, "Error no company id or gallery id passed in")
      finish()
      return
    }

    // Set the custom app toolbar
    setToolbarTitle(getString(R.string.view_group_members, sharedUserCount))

    // Get image loading ready
    imageRequest = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.fallback_post_image).build()

    // Basic adapter setup
    (binding.recyclerView as RecyclerView).setHasFixedSize(false)

    // Set default detail layout
    val mLayoutManager = LinearLayoutManager(this)
    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
    (binding.recyclerView as RecyclerView).setLayoutManager(mLayoutManager)

    // Use our default adapted for fragment results
    val homeAdapter = ConversationAdapter(5, this)
    (binding.recyclerView as RecyclerView).setAdapter(homeAdapter)

    // Sets RESULT_OK with the count received in the intent up front, so the caller gets a result
    // even when this screen is left without any membership change.
    finishWithResult()

    // Load the current users and groups of the gallery
    loadGalleryShares()

    // Immediately open the member selector if no users were shared for whatever reason
    if (sharedUserCount == DEFAULT_SHARED_COUNT) {
      openMemberSelector()
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Cancelled results and other request codes are ignored; membership changes only go out after
    // the selector returns RESULT_OK.
    if (requestCode == SELECT_REQUEST && resultCode == RESULT_OK) {
      try {
        // If data or any of the three extras is null, the cast throws, the catch below logs it,
        // and no update is sent.
        val added = data?.getSerializableExtra("SELECTABLE_ITEMS_ADDED") as ArrayList<Selectable>
        val removed = data?.getSerializableExtra("SELECTABLE_ITEMS_REMOVED") as ArrayList<Selectable>
        val recents = data?.getSerializableExtra("SELECTABLE_ITEMS_RECENTS") as ArrayList<Selectable>

        // Send the membership changes
        if (added.size > 0 || removed.size > 0) {
          updateSharedMembers(added, removed, recents)
        }
      } catch (ex: Exception) {
        Logger.error(TAG, "Error managing users in gallery", ex)
      }
    }
  }

  /**
   * Send a mutation to update the gallery membership
   */
  fun updateSharedMembers(added: ArrayList<Selectable>, removed: ArrayList<Selectable>, recents: ArrayList<Selectable>) {
    val addedUserIds = ArrayList<String>()
    val addedGroupIds = ArrayList<String>()

    // Extract added
    for (selectable in added) {
      // Items without an id, or of any type other than GalleryUser or GalleryGroup, are dropped
      // without notice.
      if (selectable.selectableId != null) {
        val idOfSelectable = selectable.selectableId!!
        if (selectable is GalleryUser) {
          addedUserIds.add(idOfSelectable)
        } else if (selectable is GalleryGroup) {
          addedGroupIds.add(idOfSelectable)
        }
      }
    }

    // Extract removed
    val removedUserIds = ArrayList<String>()
    val removedGroupIds = ArrayList<String>()
    for (selectable in removed) {
      if (selectable.selectableId != null) {
        val idOfSelectable = selectable.selectableId!!
        if (selectable is GalleryUser) {
          removedUserIds.add(idOfSelectable)
        } else if (selectable is GalleryGroup) {
          removedGroupIds.add(idOfSelectable)
        }
      }
    }

    // Set up request
    val endPoint = ApiEndpoint.MANAGE_SHARED_USERS_IN_GALLERY
    val manageSharedUsersRequest = GqlRequest(this, endPoint)
    manageSharedUsersRequest.addVariable("galleryId", galleryId)
    manageSharedUsersRequest.addVariable("addedUserIds", addedUserIds)
    manageSharedUsersRequest.addVariable("addedGroupIds", addedGroupIds)
    manageSharedUsersRequest.addVariable("removedUserIds", removedUserIds)
    manageSharedUsersRequest.addVariable("removedGroupIds", removedGroupIds)

    // Hide the content views while loading
    (binding.contentLayout as LinearLayout).visibility = View.GONE
    (binding.recyclerView as RecyclerView).visibility = View.GONE

    // Set up request and push through shimmer
    val apiRequest = ApiRequest(this)
    apiRequest.setRequestJson2(Gson().toJson(manageSharedUsersRequest))
    // The id lists are handed to the callback as well as the request, so the callback sees exactly
    // what was asked for.
    val callback = ShareCallback(addedUserIds, this, addedGroupIds, removedUserIds, removedGroupIds, recents)
    // The content stays hidden until the callback runs; the shimmer is shown while the request is
    // in flight.
    apiRequest.callEndpoint(endPoint, binding.shimmer as GFShimmer, callback)
  }

  /**
   * Send the shared user count back as the result
   */
  fun finishWithResult() {
    val returnIntent = Intent()
    returnIntent.putExtra("sharedUserCount", sharedUserCount)
    setResult(RESULT_OK, returnIntent)
  }

  /**
   * Open the people selector for adding / removing members
   */
  fun openMemberSelector() {
    // This only logs, it does not return, so the selector still opens while loading.
    if ((binding.shimmer as GFShimmer).visibility == View.VISIBLE) {
      Logger.debug(TAG, "Cannot edit while view is loading")
    }

    AppController.getInstance().trackEvent("Expert: Share Gallery - Edit Members")

    // Open the people selector for this gallery
    val shareIntent = Intent(this, SelectShareGalleryPeopleActivity::class.java)
    shareIntent.putExtra("companyId", companyId)
    shareIntent.putExtra("galleryId", galleryId)

    // Restore already selected users and groups if present
    if (initiallySelectedUsers.size > 0) {
      // Empty lists are not put on the intent, so the selector sees no extra rather than an empty
      // list.
      shareIntent.putExtra("INITIALLY_SELECTED_USERS", initiallySelectedUsers)
    }
    if (initiallySelectedGroups.size > 0) {
      shareIntent.putExtra("INITIALLY_SELECTED_GROUPS", initiallySelectedGroups)
    }

    // Clear the stack
    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    shareIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

    startActivityForResult(shareIntent, SELECT_REQUEST)
  }

  /**
   * Load the users and groups this gallery is currently shared with
   */
  fun loadGalleryShares() {
    (binding.contentLayout as LinearLayout).visibility = View.GONE
    (binding.recyclerView as RecyclerView).visibility = View.GONE

    // Build up a request for getting gallery shares (users / groups)
    val endPoint = ApiEndpoint.GALLERY_SHARES
    val gallerySharesRequest = GallerySharesRequest(this, endPoint)
    gallerySharesRequest.setGalleryId(galleryId)
    gallerySharesRequest.setIncludeUsers(true)
    gallerySharesRequest.setIncludeGroups(true)

    // Build the user filter
    val userFilter = GalleryUserFilter()
    userFilter.page = 1
    // A single page of 200 is requested; users and groups past that are not loaded here.
    userFilter.pageSize = 200
    userFilter.galleryId = galleryId
    // Pending shares are listed too, but potential ones are not.
    userFilter.includePotential = false
    userFilter.includePending = true
    gallerySharesRequest.setUserFilter(userFilter)

    // Also build the group filter
    val groupFilter = GalleryGroupFilter()
    groupFilter.page = 1
    groupFilter.pageSize = 200
    groupFilter.galleryId = galleryId
    groupFilter.includePotential = false
    groupFilter.includePending = true
    gallerySharesRequest.setGroupFilter(groupFilter)

    // Set up the request
    val apiRequest = ApiRequest(this)
    val json = Gson().toJson(gallerySharesRequest)
    apiRequest.setRequestJson2(json)
    apiRequest.callEndpoint(endPoint, binding.shimmer as GFShimmer, GalleryMembersCallback(this))
  }

  override fun onClick(view: View) {
    // Nothing to handle here
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> onBackPressed()
      R.id.manage_group_members -> {
        openMemberSelector()
      }
    }
    // Consumes every item, including ones not handled above.
    return true
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    // The menu is empty until menuEnabled is true; changing the flag takes effect only once the
    // options menu is created again.
    if (menuEnabled) {
      // Inflate the menu and add items to the ab
      menuInflater.inflate(R.menu.gallery_members_menu, menu)
    }
    return true
  }
}
