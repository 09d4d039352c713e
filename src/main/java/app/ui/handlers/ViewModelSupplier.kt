/*
 * Returns one of the activity's view-model objects by kind: 0 gives the default provider factory,
 * 1 gives the view-model store, and any other value gives the default creation extras.
 */
package app.ui.handlers

import com.lornera.greenfly.view.activity.AiAssistCaptureActivity

class ViewModelSupplier(
    val activity: AiAssistCaptureActivity,
    val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
