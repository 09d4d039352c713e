/*
 * Function object that returns one of the activity's view-model parts, chosen by the mode fixed at
 * construction: 0 gives the default factory, 1 the view-model store, and any other value the
 * default creation extras.
 */
package app.ui.handlers

import com.lornera.greenfly.view.activity.AiAssistManageActivity

class AiAssistViewModelSupplier(private val activity: AiAssistManageActivity,
                                private val mode: Int):
        () -> Any? {
    override fun invoke(): Any? {
        // Negative modes and modes above 1 all fall through to the creation extras.
        return when (mode) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
