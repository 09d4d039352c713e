/*
 * Shows a horizontally scrolling, snapping list of requests with a pending count and an empty
 * state. The ConversationAdapter installed in init is given this view, from which the requests
 * list and callback are reachable. setRequests replaces the list contents, updates the empty state
 * and refreshes the adapter. setCallback and setPendingRequestsCount update the remaining pieces.
 */
package app.expert

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.conversation.ConversationAdapter
import app.work.RequestListBinding
import app.session.UnifiedChannelUtil
import androidx.viewbinding.ViewBindings
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.ActivityCount
import com.lornera.greenfly.model.graphql.Request
import com.lornera.greenfly.model.graphql.enums.CompanyPermission

import java.util.ArrayList

class RequestListView(context: Activity) : LinearLayout(context, null, 0, 0) {
    /**
     * setRequests refills this instance in place rather than replacing the reference.
     */
    val requests = ArrayList<Request>()

    val binding: RequestListBinding
    /**
     * As a JvmField it gets no setter, so assigning the field directly skips the adapter refresh
     * that setCallback performs.
     */
    @JvmField
    var callback: RequestCallback? = null

    fun updateEmptyState() {
        // A non-empty list hides the empty-state views and an empty list shows them.
        if (requests.size != 0) {
            (binding.emptyContainer as LinearLayout).visibility = View.GONE
            (binding.emptyView as TextView).visibility = View.GONE
        }
        else {
            (binding.emptyContainer as LinearLayout).visibility = View.VISIBLE
            (binding.emptyView as TextView).visibility = View.VISIBLE
        }
    }

    /**
     * Refreshes the adapter so that rows already bound pick up the new callback.
     */
    fun setCallback(callback: RequestCallback) {
        this.callback = callback
        (binding.recyclerView as RecyclerView).adapter?.notifyDataSetChanged()
    }

    fun setPendingRequestsCount(activityCount: ActivityCount) {
        val pendingRequests = activityCount.pendingRequests
        // Zero hides the count; any other value, e.g. 3, is shown through the
        // count_remaining_format string.
        if (pendingRequests == 0) {
            (binding.pendingCountText as TextView).visibility = View.GONE
        }
        else {
            (binding.pendingCountText as TextView).visibility = View.VISIBLE
            (binding.pendingCountText as TextView).text = context.getString(R.string.count_remaining_format, pendingRequests)
        }
    }

    /**
     * Copies the given list instead of keeping it, so later changes to the caller's list are not
     * seen until the next call.
     */
    fun setRequests(requests: List<Request>) {
        this.requests.clear()
        this.requests.addAll(requests)
        updateEmptyState()

        (binding.recyclerView as RecyclerView).adapter?.notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> View.requireView(id: Int): T {
        val found: View? = ViewBindings.findChildViewById(this, id)
        return found as T? ?: throw NullPointerException("Missing required view with ID: " + this.resources.getResourceName(id))
    }

    init {
        // Inflated detached and then added as this layout's child, as in the card view.
        val view = LayoutInflater.from(context).inflate(R.layout.view_request_list, this, false)
        addView(view)

        val recyclerView: RecyclerView = view.requireView(R.id.recyclerView)
        val pendingCountText: TextView = view.requireView(R.id.pendingCountText)
        // the inflated root must be a LinearLayout
        view as LinearLayout
        val emptyView: TextView = view.requireView(R.id.emptyView)
        val emptyContainer: LinearLayout = view.requireView(R.id.emptyContainer)
        binding = RequestListBinding(recyclerView, pendingCountText, emptyView, emptyContainer)

        val company = UnifiedChannelUtil.selectedCompany
        val canManageMessages = company?.hasCompanyPermission(CompanyPermission.MANAGE)

        val manager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // The item count can change with each setRequests call, so the size is not treated as
        // fixed.
        recyclerView.setHasFixedSize(false)
        recyclerView.layoutManager = manager

        // The snap helper settles each scroll so that one card comes to rest centred.
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.adapter = ConversationAdapter(11, this)
    }
}
