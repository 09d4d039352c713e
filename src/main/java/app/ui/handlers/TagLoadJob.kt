/*
 * Loads one more page of tags for the tag picker and appends it to the shared state list. A null
 * response or an absent item list adds nothing, but the list is still refreshed and the loader's
 * loading flag is still cleared, so the load-more row never stays in its loading state.
 */
package app.ui.handlers

import app.callback.ApiEndpoint
import app.callback.UploadSteps
import app.expert.LoadMoreAdapter
import com.lornera.greenfly.domain.graphql.TagCollectionRequest
import com.lornera.greenfly.domain.graphql.TagCollectionResponse
import com.lornera.greenfly.view.activity.SelectTagsActivity

class TagLoadJob(
    private val activity: SelectTagsActivity,
    private val request: TagCollectionRequest,
    private val loader: LoadMoreAdapter,
    private val state: TagSelectableTab,
) {
    suspend fun run() {
        val response = UploadSteps.call(activity.applicationContext, ApiEndpoint.TAG_COLLECTION, request) as TagCollectionResponse?

        val items = response?.data?.tagCollection?.items

        if (items != null) {
            for (tag in items) {
                state.list.add(tag)
            }
        }
        val adapter = activity.binding.recyclerView.adapter
        adapter?.notifyDataSetChanged()
        loader.setLoading(false)
        loader.notifyDataSetChanged()
    }
}
