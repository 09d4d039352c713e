package styling

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.view.MotionEvent
import android.view.View

/** Touch colors and tints of the approval screens' rows and buttons. */
object ViewStyleHelper {
    /** A background of normalColor that shows pressedColor while pressed. */
    @JvmStatic
    fun setSelectableBackground(view: View, pressedColor: Int, normalColor: Int) {
        val states = StateListDrawable()
        states.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(pressedColor))
        states.addState(intArrayOf(), ColorDrawable(normalColor))
        view.background = states
    }

    @JvmStatic
    fun tintBackground(view: View, color: Int, mode: PorterDuff.Mode) {
        view.background?.colorFilter = PorterDuffColorFilter(color, mode)
    }

    /** Colors the touched view's text pressedColor while the finger is down, normalColor after. */
    class TouchHighlightListener(private val pressedColor: Int, private val normalColor: Int) : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val color = when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> pressedColor
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> normalColor
                else -> return false
            }
            (v as? android.widget.TextView)?.setTextColor(color)
            return false
        }
    }
}
