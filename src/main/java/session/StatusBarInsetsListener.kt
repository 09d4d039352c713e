package session

import android.view.View
import android.view.WindowInsets

/**
 * Draws the status bar area of a full screen dialog in the given colour: the view is padded by
 * the status bar's height and takes the colour as its background.
 */
class StatusBarInsetsListener(private val color: Int) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        view.setPadding(view.paddingLeft, insets.getInsets(WindowInsets.Type.statusBars()).top, view.paddingRight, view.paddingBottom)
        view.setBackgroundColor(color)
        return insets
    }
}
