package links

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link taps in a text go to the listener (which decides how to open them) instead of straight to
 * the browser.
 */
class LinkClickMovementMethod : LinkMovementMethod() {
    /** Receives the URL of a tapped link. */
    fun interface OnLinkClickListener {
        fun onLinkClick(url: String)
    }

    var onLinkClickListener: OnLinkClickListener? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val listener = onLinkClickListener
        if (listener != null && event.action == MotionEvent.ACTION_UP) {
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            val links = buffer.getSpans(offset, offset, URLSpan::class.java)
            if (links.isNotEmpty()) {
                listener.onLinkClick(links[0].url)
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
