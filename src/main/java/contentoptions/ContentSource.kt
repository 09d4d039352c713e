package contentoptions

/**
 * The ways of adding content to a share request, in the order of the content options: a library
 * gallery, media from the device, the camera, a link, text, or clearing the choice.
 */
enum class ContentSource {
    LIBRARY,
    ANY_FROM_DEVICE,
    CAMERA,
    LINK,
    TEXT,
    NONE
}
