/*
 * Callback that sets the watcher's view-model dialog flags: type 0 closes the speed dialog, 1
 * replaces it with the tips dialog, and any other type closes the tips dialog.
 */
package com.lornera.greenfly.view.custom

class UploadSpeedDialogAction(private val uploadObject: ToolbarUploadWatcher, private val callbackType: Int) : () -> Unit {
    override fun invoke() {
        when (callbackType) {
            0 -> uploadObject.viewModel.showSpeedDialog = false
            1 ->  { uploadObject.viewModel.showSpeedDialog = false
                uploadObject.viewModel.showTipsDialog = true }
            else -> uploadObject.viewModel.showTipsDialog = false
        }
    }
}
