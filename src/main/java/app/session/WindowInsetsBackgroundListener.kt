/*
 * Paints the view with a fixed color each time window insets are dispatched to it, and passes the
 * insets on unchanged.
 */
package app.session

import android.view.View
import android.view.WindowInsets

class WindowInsetsBackgroundListener constructor(color: Int) : View.OnApplyWindowInsetsListener {
    private val color: Int

    init {
        this.color = color
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        // set background
        v.setBackgroundColor(color)
        return insets
    }
}
