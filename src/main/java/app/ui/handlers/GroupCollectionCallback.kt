/*
 * Appends groups from a group-collection response to the picker's group list, then clears the
 * load-more loading state and redraws the adapter when the call finishes.
 */
package app.ui.handlers

import app.expert.LoadMoreAdapter
import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.GroupCollectionResponse
import com.lornera.greenfly.view.activity.SelectRequestContributorsActivity
import core.common.tools.logging.Logger

/**
 * Adds fetched groups to the group list of the contributor picker.
 */
class GroupCollectionCallback(
    @JvmField val activity: SelectRequestContributorsActivity,
    @JvmField val groups: CompanyListAdapterHolder,
    @JvmField val refresher: LoadMoreAdapter)
    : ElementCallback() {

    /**
     * Clears the loading state and redraws the whole list; pass only appends to groups.list and
     * never notifies the adapter itself.
     */
    override fun finished() {
        super.finished()
        refresher.run {
            setLoading(false)
            notifyDataSetChanged()
        }
    }

    override fun pass(bean: ElementParserBean) {
        val response = bean as GroupCollectionResponse
        val data = response.data
        when {
            // A null collection adds nothing and is only logged; items are appended with no check
            // against groups already in the list.
            data.groupCollection == null -> Logger.debug(activity.logTag5,
                "No more group items")
            else -> data.groupCollection?.items?.
                forEach { group -> // Without a company id, groups that
                // are already selected are skipped
                if ((activity.companyId != null)
                    || !groups.selectedIds.contains(
                        group.selectableId)) { groups.list.add(group) }
            }
        }
    }
}
