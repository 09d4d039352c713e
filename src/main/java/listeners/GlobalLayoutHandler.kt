package listeners

import android.graphics.Rect
import android.view.ViewTreeObserver
import com.lornera.greenfly.view.activity.MediaSubmitterActivity

/**
 * Layout changes of a screen; kind 4: the media submitter's description field gives up its focus
 * when the keyboard closes, that is once it no longer covers part of the screen.
 */
class GlobalLayoutHandler(private val kind: Int, private val target: Any) : ViewTreeObserver.OnGlobalLayoutListener {
    private var keyboardWasShown = false

    override fun onGlobalLayout() {
        when (kind) {
            4 -> {
                val activity = target as MediaSubmitterActivity
                val root = activity.binding.contentLayout
                val visible = Rect()
                root.getWindowVisibleDisplayFrame(visible)
                val screenHeight = root.rootView.height
                val keyboardShown = screenHeight - visible.bottom > screenHeight * 0.15
                if (keyboardWasShown && !keyboardShown) {
                    activity.binding.descriptionEditText.clearFocus()
                }
                keyboardWasShown = keyboardShown
            }
        }
    }
}
