/*
 * Replaces the group members screen's member list with the users from a member response and
 * refreshes the recycler. When the response holds an empty item list, it switches to the empty
 * view.
 */
package app.ui.handlers

import android.view.View
import app.callback.ElementCallback
import core.common.tools.logging.Logger
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.GroupMemberCollectionResponse
import com.lornera.greenfly.view.activity.GroupMembersActivity

class GroupMembersCallback(private val activity: GroupMembersActivity): ElementCallback() {
    override fun pass(bean: ElementParserBean) {
        val milFeed = bean as GroupMemberCollectionResponse
        // A null collection leaves the current list and views untouched.
        if (milFeed.data.groupMemberCollection == null) {
            Logger.log(activity.TAG, "No more media items")
            return
        }
        val items = milFeed.data.groupMemberCollection
        activity.members.clear()
        items?.items?.forEach {
            // The !! throws if any member entry has no user.
            activity.members.add(it.user!!)
        }
        activity.binding.recyclerView.adapter?.notifyDataSetChanged()
        // A null item list does not count as empty here. This callback only switches to the empty
        // view and never switches back to the recycler.
        if (items?.items?.isEmpty() == true) {
            activity.binding.emptyView.visibility = View.VISIBLE
            activity.binding.recyclerView.visibility = View.GONE
        }
    }
}
