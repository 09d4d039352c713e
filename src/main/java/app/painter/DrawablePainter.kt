package app.painter

import B6.z4_2
import O.U_2
import O.x0_2
import S0.j
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import g0.f_2
import h0.m_2
import m0.b_2
import z0.E_2
import kotlin.math.roundToInt

class DrawablePainter(val drawable: Drawable) : b_2(), x0_2 {

    /**
     * A state object that can be updated to invalidate the composition.
     */
    val redrawCount = O.d_2.A(0, U_2.w)

    /**
     * A callback used to invalidate the Drawable and force a redraw.
     */
    private val callback: Lazy<Drawable.Callback> = lazy {
        CallbackDelegate(0, this)
    }

    override fun h(): Long = (size.value as f_2).a

    /**
     * Maps 0..1 to 0..255 with clamping. For example, 0.5 gives 127.5, which rounds to 128.
     */
    override fun b(alpha: Float): Boolean {
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun d(colorFilter: m_2?): Boolean {
        drawable.colorFilter = colorFilter?.a
        return true
    }

    override fun f(layoutDirection: j) {
        drawable.setLayoutDirection(
            when (layoutDirection) {
                j.Ltr -> android.util.LayoutDirection.LTR
                j.Rtl -> android.util.LayoutDirection.RTL
            }
        )
    }

    override fun i(drawScope: E_2) {
        with(drawScope.e) {
            val canvas = i.n()
            // Reading the value makes this draw observe redraw requests.
            redrawCount.value

            // Bounds follow the draw area, rounded to whole pixels, so 100.4 by 50.6 becomes 100
            // by 51.
            val width = f_2.d(x()).roundToInt()
            val height = f_2.b(x()).roundToInt()
            drawable.setBounds(0, 0, width, height)
            // Save and restore around the draw so canvas changes made by the drawable do not leak
            // out, even if draw throws.
            try {
                canvas.m()
                drawable.draw(h0.d_2.a(canvas))
            } finally {
                canvas.k()
            }
        }
    }

    /**
     * The callback is attached before the drawable is made visible and started, so its first
     * invalidations already reach this painter.
     */
    override fun a() {
        val callback = callback.value
        drawable.callback = callback
        drawable.setVisible(true, true)
        if (drawable is Animatable) drawable.start()
    }

    /**
     * Stops and hides first, then detaches the callback so the drawable no longer holds on to this
     * painter.
     */
    override fun e() {
        if (drawable is Animatable) drawable.stop()
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    override fun c() {
        e()
    }

    /**
     * A state object holding the drawable's intrinsic size.
     */
    val size = O.d_2.A(f_2(drawable.intrinsicSize), U_2.w)

    /**
     * The dimension of the drawable, packed as a size value.
     */
    val Drawable.intrinsicSize: Long
        get() = when {
            // Only return a finite size if the drawable has an intrinsic size.
            intrinsicWidth >= 0 && intrinsicHeight >= 0 -> z4_2.a(intrinsicWidth, intrinsicHeight)
            // Packed NaN width and height, i.e. an unspecified size.
            else -> 9205357640488583168L
        }

    init {
        // A negative intrinsic dimension means there is none, and then the bounds are left until
        // the first draw sets them.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }
}
