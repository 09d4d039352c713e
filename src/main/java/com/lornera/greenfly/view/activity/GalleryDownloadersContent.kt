/*
 * Renders the gallery downloaders list by passing the activity view model's state, loading and
 * refreshing flags to the shared actions screen, along with two handlers tagged 0 and 1.
 */
package com.lornera.greenfly.view.activity

import androidx.compose.runtime.Composable
import screens.ActionsScreen
import app.ui.handlers.GalleryUserActionHandler

class GalleryDownloadersContent(
    private val activity: GalleryDownloadersActivity
) {
    @Composable
    fun Content() {
        val viewModel = activity.viewModel
        ActionsScreen.show(
            viewModel.state,
            viewModel.isLoading,
            viewModel.isRefreshing,
            GalleryUserActionHandler(activity, 0),
            GalleryUserActionHandler(activity, 1)
        )
    }
}
