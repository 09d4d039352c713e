/*
 * Fetches one more page of gallery downloaders without a shimmer and appends its items to the
 * view-model state, with isLoading true only while the fetch runs.
 */
package com.lornera.greenfly.view.activity

class GalleryPageLoader(
    private val activity: GalleryDownloadersActivity,
    private val page: Int
) {
    suspend fun load() {
        val viewModel = activity.viewModel
        viewModel.isLoading.value = true
        val collection = GalleryDownloadersActivity.fetchDownloaders(
            activity, page, null
        )
        collection?.items?.forEach { viewModel.state.add(it) }
        viewModel.isLoading.value = false
    }
}
