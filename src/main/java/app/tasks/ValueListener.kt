package app.tasks

/**
 * Receives one value.
 */
interface ValueListener {
    fun onValue(value: Any?)
}
