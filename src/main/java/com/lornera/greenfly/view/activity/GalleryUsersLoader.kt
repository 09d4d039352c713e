/*
 * Loads the first page of gallery downloaders, passing the layout's shimmer to the fetch, and
 * appends the items to the view-model state.
 */
package com.lornera.greenfly.view.activity

import com.lornera.greenfly.view.custom.GFShimmer

class GalleryUsersLoader(
    private val activity: GalleryDownloadersActivity
) {
    suspend fun load() {
        val binding = activity.binding
        val collection = GalleryDownloadersActivity.fetchDownloaders(
            activity, 1, binding.shimmer as GFShimmer
        )
        val viewModel = activity.viewModel
        collection?.items?.forEach { viewModel.state.add(it) }
        // A null collection counts as a total of 0, so a failed fetch sets isRefreshing as well.
        if ((collection?.total ?: 0) == 0) {
            viewModel.isRefreshing.value = true
        }
    }
}
