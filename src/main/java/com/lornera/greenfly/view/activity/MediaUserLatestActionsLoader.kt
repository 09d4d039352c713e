/*
 * Loads the first page of latest actions, passing the shimmer to the fetch, and adds each action's
 * user to the view-model state, skipping actions that have no user.
 */
package com.lornera.greenfly.view.activity


class MediaUserLatestActionsLoader(
    private val activity: MediaUserLatestActionsActivity
) {
    suspend fun load() {
        val binding = activity.binding
        val collection = MediaUserLatestActionsActivity.fetchActions(
            activity, 1, binding.shimmer
        )
        val viewModel = activity.viewModel
        collection?.items?.forEach {
            it.user?.let {
                user -> viewModel.state.add(user)
            }
        }
        // A null collection gives 0, which sets isRefreshing and titles the screen with a count of
        // 0; the title uses total, not the number of users added.
        val total = collection?.total ?: 0
        if (total == 0) {
            viewModel.isRefreshing.value = true
        }
        activity.updateTitle(
            activity.formatCount(total)
        )
    }
}
