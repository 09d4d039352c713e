/*
 * Runs one tag search and rebuilds the tab's list from its response. A response that arrives after
 * a newer search has started is dropped before any state changes. Without search text the list is
 * laid out as pinned, recent and newly created tags followed by the full collection, with each
 * section's size recorded in state; with search text only the collection is listed. The initially
 * selected tags from the Intent are applied again after every accepted search.
 */
package app.ui.handlers

import android.view.View
import app.callback.ApiEndpoint
import app.callback.UploadSteps
import core.common.tools.logging.Logger
import app.util.SelectableComparator
import com.lornera.greenfly.domain.graphql.TagCollectionResponse
import com.lornera.greenfly.domain.graphql.TagCollectionRequest
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.view.activity.SelectTagsActivity
import kotlin.jvm.internal.Ref

class TagSearchJob(
    private val activity: SelectTagsActivity,
    private val request: TagCollectionRequest,
    private val viewRef: Ref.ObjectRef<*>,
    private val searchId: Int,
    private val state: TagSelectableTab,
    private val query: String?,
    private val selection: TagSelectableTab,
) {
    suspend fun run() {
        val progressView = viewRef.element as View
        val response = UploadSteps.call(activity, ApiEndpoint.TAG_COLLECTION, request) as TagCollectionResponse?

        if (searchId != state.searchCounter) {
            Logger.log(activity.logTag, "Ignoring these results, another search has been submitted")
            return
        }

        // The section sizes are reset along with the list, so they stay 0 when search text is
        // given.
        state.list.clear()
        state.recentsSize = 0
        state.pinnedSize = 0
        state.createdSize = 0

        val pinnedFiltered = mutableListOf<Selectable>()
        if (response != null) {
            val matchingTags = response.data.includeTagsCollection?.items
            if (matchingTags != null) {
                val sorted = matchingTags.sortedWith(SelectableComparator(23))
                for (tag in sorted) {
                    // A tag counts as pinned when its tag value is in pinnedIds; comparator 23
                    // orders the matches first, and comparator 22 reorders the pinned ones when
                    // there are at least two.
                    if (state.pinnedIds.contains(tag.tag)) {
                        pinnedFiltered.add(tag)
                    }
                }
            }
        }

        if (pinnedFiltered.size > 1) {
            pinnedFiltered.sortWith(SelectableComparator(22))
        }

        // Pinned, recent and newly created tags are only listed when no search text is given
        if (query == null) {
            state.list.addAll(pinnedFiltered)
            state.pinnedSize = pinnedFiltered.size

            // Recents follow the order of recentIds, each looked up by selectableId; ids without a
            // match or already pinned are skipped, so no tag appears twice in these sections.
            for (recentId in state.recentIds) {
                val items = response?.data?.includeTagsCollection?.items
                val match = items?.firstOrNull { it.selectableId == recentId }
                if (match != null && !state.pinnedIds.contains(match.tag)) {
                    state.list.add(match)
                    state.recentsSize++
                }
            }

            val added = state.addedItems
            state.list.addAll(added)
            state.createdSize = added.size
        }

        // The full collection is appended whether or not search text was given.
        val allItems = response?.data?.tagCollection?.items
        if (allItems != null) {
            state.list.addAll(allItems)
        }

        val intent = activity.intent
        if (intent.hasExtra("INITIALLY_SELECTED_TAGS")) {
            // The extra must be an ArrayList of Selectable, otherwise this cast fails.
            val initialTags = intent.getSerializableExtra("INITIALLY_SELECTED_TAGS") as ArrayList<Selectable>
            for (tag in initialTags) {
                activity.addInitialSelection(selection, tag)
            }
        }

        val adapter = activity.binding.recyclerView.adapter
        adapter?.notifyDataSetChanged()
        // Selection is enabled only by a search without text.
        if (query == null) {
            activity.setSelectionEnabled(true)
        }
    }
}
