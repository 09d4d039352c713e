package app.share

import app.dialogs.SelectionListener
import com.lornera.greenfly.view.custom.request.MediaInfo

/**
 * Stores the chosen response duration on MediaInfo and refreshes how it is shown.
 */
class MediaDurationListener(private val mediaInfo: MediaInfo) : SelectionListener {

    override fun onCount(i: Int) {
        // Store the selected entry of systemConfig.responseDurations as selectedLength
        with(mediaInfo) {
            // i must be a valid index into responseDurations, and the list must be non-null or !!
            // throws.
            selectedLength = systemConfig.responseDurations!![i]
            updateLengthText()
        }
    }

    override fun canceled() {
        // Nothing to do
    }

}
