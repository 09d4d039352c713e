package contentoptions

/** Told which way of adding content to a share request was picked. */
interface ContentOptionListener {
    fun onContentOptionSelected(type: ContentSource)
}
