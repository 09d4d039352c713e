package app.functions

/**
 * Handles one value handed on by a ValueListener.
 */
interface ValueHandler {
    fun invoke(value: Any?)
}
