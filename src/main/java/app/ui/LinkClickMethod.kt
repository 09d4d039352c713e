/*
 * Consumes touches that land on a ClickableSpan. On press or release it maps the touch to a text
 * offset and looks up spans there. A release also runs the first span's click and tracks an
 * analytics event keyed by the id of the host target, cast to an Announcement. Touches off a span,
 * and other actions, go to LinkMovementMethod.
 */
package app.ui

import analytics.AppController
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import app.ui.handlers.ActionCallback
import com.lornera.greenfly.model.graphql.Announcement
import java.util.Collections

class LinkClickMethod(
    val host: ActionCallback
) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_DOWN) {
            var x = event.x.toInt()
            var y = event.y.toInt()
            // Shifts view coordinates into layout coordinates: for example, a touch at x 120 with
            // left padding 16 and scrollX 40 maps to 144.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val clickableSpans = buffer.getSpans(
                off, off,
                ClickableSpan::class.java
            )
            if (clickableSpans.isNotEmpty()) {
                // A press on a span returns true without clicking, so only the release fires
                // onClick.
                if (event.action == MotionEvent.ACTION_UP) {
                    clickableSpans[0].onClick(widget)
                    val s = widget.text
                    val linkurl = s.subSequence(
                        buffer.getSpanStart(clickableSpans[0]),
                        buffer.getSpanEnd(clickableSpans[0])
                    ).toString()
                    // Assumes the host target is an Announcement, and its id is the only tracked
                    // property.
                    AppController.getInstance().trackEvent("Expert: Announcement - URL Link",
                        Collections.singletonMap("announcementId",
                            (host.target as Announcement).id
                        )
                    )

                }
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
