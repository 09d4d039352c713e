package app.inbox

/**
 * Resolves the host activity's ViewModel store ([kind] 0), default creation extras (1)
 * or default ViewModel factory (anything else).
 */
class FragmentViewModelLookup(
    private val fragment: AiAssistCaptureFragment,
    private val kind: Int,
) : () -> Any? {
    /**
     * Every branch calls requireActivity, so invoking before the fragment is attached throws.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
