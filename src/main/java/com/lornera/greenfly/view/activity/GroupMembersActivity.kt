/*
 * Shows the members of the group passed in the launching intent. onCreate reads the company id and
 * the serialized Group, sets the toolbar title from the group's title and member total, and sets
 * up the list with a vertical layout manager, a scroll listener for later pages and an adapter. It
 * then sends a GraphQL request for the first page of members, and GroupMembersCallback gets the
 * response along with this activity.
 */
package com.lornera.greenfly.view.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornera.greenfly.R
import app.progress.ProgressBinding
import analytics.AppController
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.ui.handlers.DispatchListener
import app.ui.handlers.GroupMembersCallback
import app.ui.handlers.ReskinBaseActivity
import com.facebook.imagepipeline.request.ImageRequestBuilder
import app.layout.ContentBinding
import core.common.tools.logging.Logger
import com.google.gson.Gson
import app.ui.conversation.ConversationAdapter
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.domain.graphql.GroupMemberFilter
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.Group
import com.lornera.greenfly.view.custom.GFShimmer

/**
 * Lists the members of a group.
 */
class GroupMembersActivity : ReskinBaseActivity() {

  val TAG = "GroupMembersActivity"

  lateinit var companyId: String
  lateinit var group: Group

  lateinit var binding: ContentBinding

  /**
   * Stays "groupMembers" unless the intent carries a "currentView" extra.
   */
  var currentView = "groupMembers"

  // List for holding everything
  val members = ArrayList<Selectable>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    Logger.debug(TAG, "Starting GroupMembersActivity")

    // Hook binding with layout
    binding = ContentBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // Check for extra parameters
    if (intent.hasExtra("companyId") && intent.hasExtra("GROUP")) {
      companyId = intent.getStringExtra("companyId") as String
      group = intent.getSerializableExtra("GROUP") as Group
      if (intent.hasExtra("currentView")) {
        currentView = intent.getStringExtra("currentView") as String
      }
      AppController.getInstance().trackEvent("Expert: Add Contributors Selector - View Group Members")
    } else {
      Logger.debug(TAG, "Error no company id or group id passed in")
      // Returning here keeps onCreate from reading the lateinit companyId and group, which stay
      // unset on this path.
      finish()
      return
    }

    // Set the custom app toolbar
    setToolbarTitle(getString(R.string.manage_group_member, group.title, group.totalMembers))

    // Get image loading ready
    ImageRequestBuilder
      .newBuilderWithResourceId(R.drawable.fallback_post_image).build()

    // Basic adapter setup
    (binding.recyclerView as RecyclerView).setHasFixedSize(false)

    // Set default detail layout
    val mLayoutManager = LinearLayoutManager(this)
    // The scroll listener below gets this same layout manager.
    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
    (binding.recyclerView as RecyclerView).setLayoutManager(mLayoutManager)

    // Scroll listener for loading further pages
    val paginationScrollListener = DispatchListener(mLayoutManager, this, 3)
    (binding.recyclerView as RecyclerView).addOnScrollListener(paginationScrollListener)

    // Use our default adapted for fragment results
    val homeAdapter = ConversationAdapter(6, this)
    (binding.recyclerView as RecyclerView).setAdapter(homeAdapter)

    // Request the group's members
    val endPoint = ApiEndpoint.GROUP_MEMBER_COLLECTION
    val getUserGroupsRequest = GqlRequest(this, endPoint)

    // Filter for the group's members
    val groupMembersFilter = GroupMemberFilter()
    // Asks for the first page of 25 members ordered by name; later pages are left to the scroll
    // listener.
    groupMembersFilter.page = 1
    groupMembersFilter.pageSize = 25
    groupMembersFilter.orderBy = "NAME_ASC"
    groupMembersFilter.companyId = companyId
    // The !! throws if the serialized group has no id.
    groupMembersFilter.groupId = group.id!!
    getUserGroupsRequest.addVariable("filter", groupMembersFilter)

    // Show the progress bar if members are already listed, else the shimmer
    val view: View = if (members.size > 0)
        (binding.progressLayout as ProgressBinding).root as GSmoothProgressBar
      else binding.shimmer as GFShimmer

    // The request carries the filter as its "filter" variable; the view passed to callEndpoint is
    // the shimmer here, since members is empty at this point.
    val apiRequest = ApiRequest(this)
    val json = Gson().toJson(getUserGroupsRequest)
    apiRequest.setRequestJson2(json)
    apiRequest.callEndpoint(endPoint, view, GroupMembersCallback(this))
  }

  override fun onClick(view: View) {
    // Nothing to handle here
  }

  /**
   * Only the home button is handled, by going back; every item, handled or not, returns true as
   * consumed.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> onBackPressed()
    }
    return true
  }
}
