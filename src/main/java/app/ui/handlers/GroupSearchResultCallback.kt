/*
 * Handles the result of a group search for the contributor-selection screen. Results from an older
 * search are dropped by comparing search counters, and a null group collection also ends
 * processing. Otherwise the shared list in listState is rebuilt, initial selections from the
 * activity's intent are applied to selectionState, and the recycler view is refreshed. With no
 * query, already-selected groups found in the ids collection come first and recentsSize counts
 * them. The main collection's groups follow, minus those ids.
 */
package app.ui.handlers

import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.GroupCollectionResponse
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.Group
import com.lornera.greenfly.view.activity.SelectRequestContributorsActivity
import core.common.tools.logging.Logger

class GroupSearchResultCallback : ElementCallback {
     val searchCounter: Int
     val listState: CompanyListAdapterHolder
     val activity: SelectRequestContributorsActivity
     val query: String?
     val selectionState: CompanyListAdapterHolder

    constructor(
		searchCounter: Int,
		listState: CompanyListAdapterHolder,
		activity: SelectRequestContributorsActivity,
		query: String?,
		selectionState: CompanyListAdapterHolder
	) : super() {
        this.searchCounter = searchCounter
        this.listState = listState
        this.activity = activity
        this.query = query
        this.selectionState = selectionState
    }

    override fun pass(parserBean: ElementParserBean) {
        val response = parserBean as GroupCollectionResponse
        val data = response.data
        // The counter captured at construction must equal the holder's current one. When a newer
        // search has advanced the holder's counter, these results are stale and the list is left
        // as it was.
        if (searchCounter != listState.searchCounter) {
            Logger.log(activity.logTag5,
                    "Ignoring these results, another search has been submitted")
            return
        } else if (data.groupCollection == null) {
            Logger.log(activity.logTag5, "No more group items")
            return
        }

        // The list is rebuilt from scratch, and recentsSize is reset so that a query search
        // reports no recent items.
        listState.list.clear()
        listState.recentsSize = 0
        val recentIds = listState.selectedIds
        // The order follows selectedIds, not the response. For example, selectedIds [b, a] with a
        // and b in the ids collection gives [b, a] and recentsSize 2, and an id with no match is
        // skipped.
        if (query == null) {
            // Recent groups are listed first, in the order of their ids
            for (selectedId in recentIds!!) {
                var r: Group? = null
                for (recentItem in data.groupIdsCollection?.getItems().orEmpty()) {
                    if (recentItem.getSelectableId() == selectedId) {
                        r = recentItem
                        break
                    }
                }
                if (r != null)
                    listState.list.add(r)
            }
            listState.recentsSize = listState.list.size
        }

        // A query search appends every group. Without a query, groups already placed as recents
        // are skipped so none appears twice: with selectedIds [a] and a collection of a and c,
        // only c is appended.
        for (group in data.groupCollection?.getItems().orEmpty()) {
            if (query != null || !recentIds!!.contains(group.selectableId)) {
                listState.list.add(group)
            }
        }
        // This runs on every accepted result, so initial selections are re-applied after each
        // rebuild.
        if (activity.getIntent().hasExtra("INITIALLY_SELECTED_GROUPS")) {
            val initialSelections = activity.getIntent()
                    .getSerializableExtra("INITIALLY_SELECTED_GROUPS") as ArrayList<Selectable>
            for (s in initialSelections) {
                activity.addInitialSelection(selectionState, s)
            }
        }


        // The adapter may not be attached yet, in which case the refresh is skipped.
        val adapter = activity.binding.recyclerView.adapter
        if (adapter != null)
            adapter.notifyDataSetChanged()
    }
}
