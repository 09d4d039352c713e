/*
 * Routes Drawable.Callback events by type. Type 0 drives a DrawablePainter: invalidation bumps its
 * redraw counter and refreshes its size state, and scheduling posts to or removes from the handler
 * in DismissListener.mainHandler. Any other type forwards each event to the wrapped m2.d_2's own
 * invalidate and schedule methods.
 */
package app.painter

import android.graphics.drawable.Drawable
import g0.f_2

class CallbackDelegate(
    private val type: Int,
    private val unifiedDrawable: Any,
) : Drawable.Callback {

    override fun invalidateDrawable(d: Drawable) {
        when (type) {
            0 -> with(unifiedDrawable as DrawablePainter) {
                // Each increment makes any draw that read redrawCount run again.
                redrawCount.value = (redrawCount.value as Int) + 1
                size.value = f_2(drawable.intrinsicSize)
            }
            else -> (unifiedDrawable as m2.d_2).invalidateSelf()
        }
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, `when`: Long) {
        when (type) {
            0 -> {
                val handler = DismissListener.mainHandler.value
                handler.postAtTime(what, `when`)
            }
            else -> (unifiedDrawable as m2.d_2).scheduleSelf(what, `when`)
        }

    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        when (type) {
            0 -> {
                val handler = DismissListener.mainHandler.value
                handler.removeCallbacks(what)
            }
            else -> (unifiedDrawable as m2.d_2).unscheduleSelf(what)
        }
    }
}
