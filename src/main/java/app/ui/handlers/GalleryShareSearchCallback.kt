/*
 * Fills the share-picker list from a GallerySharesResponse for one search, dropping results whose
 * searchId no longer matches state.searchCounter. Otherwise the list is rebuilt. With no query,
 * the groups found for selectedIds come first and are counted in recentsSize. The activity then
 * re-applies the intent's initially selected groups to selectionState and redraws the recycler
 * view.
 */
package app.ui.handlers

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.GallerySharesResponse
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.GalleryGroup
import com.lornera.greenfly.view.activity.SelectShareGalleryPeopleActivity
import app.callback.ElementCallback
import core.common.tools.logging.Logger

class GalleryShareSearchCallback(
    private val searchId: Int,
    private val state: CompanyListAdapterHolder,
    private val activity: SelectShareGalleryPeopleActivity,
    private val query: String?,
    private val selectionState: CompanyListAdapterHolder) : ElementCallback() {
    override fun pass(bean: ElementParserBean) {
        val response = bean as GallerySharesResponse
        // A search started later has bumped searchCounter, so the older response returns before
        // touching the list.
        if (searchId != state.searchCounter) {
            Logger.debug(activity.logTag, "Ignoring these results, another search has been submitted")
            return
        }
        val gallery = response.data.gallery
        val groupIdCollection = response.data.groupIdsCollection
        val items = gallery?.galleryGroupCollection?.items
        // Null items leave the previous list and recentsSize untouched.
        if (items != null) {
            state.list.clear()
            state.recentsSize = 0
            val recentIds = state.selectedIds

            query ?: run {
                // Ids with no group of the same selectableId in groupIdsCollection are skipped.
                // For example, selectedIds a and b with only a found give list [a] and recentsSize
                // 1, and a later gallery item a is then skipped below.
                for (id in recentIds) {
                    val group = groupIdCollection?.items?.firstOrNull { it.selectableId == id }
                    group?.let {
                        val shareGroup = GalleryGroup()
                        shareGroup.group = it
                        state.list.add(shareGroup)
                    }
                }
                state.recentsSize = state.list.size
            }

            gallery?.galleryGroupCollection?.items?.let { items ->
                for (item in items) {
                    // Recent groups were already added above
                    if (query == null && recentIds.contains(item.group?.id)) {
                        continue
                    }
                    state.list.add(item)
                }
            }

            // This runs on every accepted response, so each one passes the initially selected
            // groups to addInitialSelection again.
            if (activity.intent.hasExtra("INITIALLY_SELECTED_GROUPS")) {
                val selectedGroups: ArrayList<Selectable> =
                    activity.intent.getSerializableExtra("INITIALLY_SELECTED_GROUPS") as ArrayList<Selectable>
                for (group in selectedGroups) {
                    activity.addInitialSelection(selectionState, group)
                }
            }

            activity.binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
