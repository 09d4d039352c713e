package app.support

import android.graphics.drawable.Drawable
import android.view.View

/**
 * Snackbar styling: gives a view a drawable as its background and returns that background, so the
 * caller can tint it.
 */
object FormatterSupport {
    @JvmStatic
    fun applyBackground(view: View, drawableId: Int): Drawable {
        view.setBackgroundResource(drawableId)
        return view.background
    }
}
