/*
 * Dismisses the upload tips by clearing the loading flag that shows them, then opens channel
 * selection.
 */
package com.lornera.greenfly.view.activity

class MediaSubmitterDismissTipsAction(
    private val activity: MediaSubmitterActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.isLoading.value = false
        activity.openChannelSelection()
    }
}
