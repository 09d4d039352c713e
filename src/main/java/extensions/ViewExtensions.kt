package extensions

import android.graphics.PorterDuff
import android.view.View
import app.data.parse.ViewStyler

/**
 * Touch feedback on a view's background: the pressed colour while touched, the normal colour
 * otherwise (the same styling ViewStyler gives).
 */
fun View.applyColorFilter(pressedColor: Int, normalColor: Int, mode: PorterDuff.Mode) {
    ViewStyler.applyRipple(this, pressedColor, normalColor, mode)
}

fun View.applyRipple(pressedColor: Int, normalColor: Int) {
    ViewStyler.applyHighlight(this, pressedColor, normalColor)
}
