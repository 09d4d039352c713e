package closing

/** Told that the screen's close control was used. */
interface CloseListener {
    fun onClose()
}
