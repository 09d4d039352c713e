/*
 * Shows the upload tips holder while the submitter view model's isLoading flag is true, logs an
 * analytics event on each composition with the flag set, and dismisses the tips through
 * MediaSubmitterDismissTipsAction.
 */
package com.lornera.greenfly.view.activity

import androidx.compose.runtime.Composable
import analytics.AppController
import screens.MediaUploadHolder

class MediaSubmitterTipsContent(
    private val activity: MediaSubmitterActivity
) {
    @Composable
    fun Content() {
        if (activity.viewModel.isLoading.value) {
            AppController.getInstance().trackEvent(
                "Expert: Upload Speed - Northwind Upload Tips"
            )
            MediaUploadHolder.show(
                MediaSubmitterDismissTipsAction(activity)
            )
        }
    }
}
