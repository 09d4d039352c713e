/*
 * Receives a page of group members, appends each member's user to the activity's list, then
 * refreshes the RecyclerView adapter.
 */
package app.ui.handlers

import app.callback.ElementCallback
import core.common.tools.logging.Logger
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.GroupMemberCollectionResponse
import com.lornera.greenfly.view.activity.GroupMembersActivity

class GroupMemberCollectionCallback(private val activity: GroupMembersActivity) : ElementCallback() {
    override fun pass(bean: ElementParserBean) {
        val response = bean as GroupMemberCollectionResponse?
        if (response!!.data.groupMemberCollection == null) {
            Logger.log(
                activity.TAG,
                "No more media items"
            )
        } else {
            if (response.data.groupMemberCollection?.items != null) {
                for (item in response.data.groupMemberCollection!!.items!!) {
                    activity.members.add(item.user!!)
                }
            }
            activity.binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
