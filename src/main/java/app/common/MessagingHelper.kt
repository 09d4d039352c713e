package app.common

/**
 * Holder of four values whose meaning the caller gives them, for example the views of a small
 * layout.
 */
class MessagingHelper() {
    /**
     * Which of the four slots a method reads, and the type it casts to, fix what the slot must
     * hold before that method is called; a wrong type fails with ClassCastException.
     */
    @JvmField var scope: Any? = null
    @JvmField var cache: Any? = null
    @JvmField var state: Any? = null
    @JvmField var queue: Any? = null

    constructor(scope: Any?, cache: Any?, state: Any?, queue: Any?) : this() {
        this.scope = scope
        this.cache = cache
        this.state = state
        this.queue = queue
    }

}
