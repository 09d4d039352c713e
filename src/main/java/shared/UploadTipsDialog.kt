package shared

import androidx.compose.runtime.Composable
import components.UploadSpeedDialogContainer
import screens.MediaUploadHolder

/** The upload tips (the submitter's tips card) in a dialog that the speed dialog's second button opens; [close] closes it. */
object UploadTipsDialog {
    @Composable
    fun show(close: () -> Unit) {
        UploadSpeedDialogContainer(uploadSpeedDialogAction = close, title = null) {
            MediaUploadHolder.show(close)
        }
    }
}
