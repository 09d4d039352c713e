package contentoptions

import app.dialogs.MediaSource

/**
 * Told which row of the share request's content sheet was picked (dialogs.ItemClickListener passes
 * MediaSource.values()[row]): LIBRARY, ANY_FROM_DEVICE, CAMERA, LINK, PREVIEW or CLEAR.
 */
interface ContentOptionListener {
    fun onContentOptionSelected(type: MediaSource)
}
