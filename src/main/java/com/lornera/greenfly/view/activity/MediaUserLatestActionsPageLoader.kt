/*
 * Fetches one more page of latest actions without a shimmer and appends each non-null user to the
 * view-model state, with isLoading true only while the fetch runs.
 */
package com.lornera.greenfly.view.activity

class MediaUserLatestActionsPageLoader(
    private val activity: MediaUserLatestActionsActivity,
    private val page: Int
) {
    suspend fun load() {
        val viewModel = activity.viewModel
        viewModel.isLoading.value = true
        val collection = MediaUserLatestActionsActivity.fetchActions(
            activity, page, null
        )
        collection?.items?.forEach {
            it.user?.let {
                    user -> viewModel.state.add(user)
            }
        }
        viewModel.isLoading.value = false
    }
}
