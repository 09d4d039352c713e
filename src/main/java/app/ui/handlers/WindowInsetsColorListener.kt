package app.ui.handlers

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps an edge-to-edge screen's content clear of the system bars (kind 7: the bars' insets
 * become the view's padding) and paints the area under them with color; a null color leaves the
 * view's own background. The screen's content root fits the insets that the window's action bar
 * hands on, so it stays below the bar.
 */
class WindowInsetsColorListener(val kind: Int, private val color: Int?) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        color?.let { v.setBackgroundColor(it) }
        v.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.fitsSystemWindows = true
        return insets.inset(bars.left, bars.top, bars.right, bars.bottom)
    }
}
