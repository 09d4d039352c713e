package content

/** What to do with the link of a content request: remove it, preview it, or add one. */
enum class LinkAction {
    REMOVE,
    PREVIEW,
    ADD
}
