package media

/** Told that the user finished picking media. */
interface DoneListener {
    fun onDone()
}
