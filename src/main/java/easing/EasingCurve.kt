package easing

import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin

/**
 * Easing curves for animations, as functions of the elapsed fraction (0 to 1).
 */
enum class EasingCurve {
    /** Elastic ease-in-out: a spring that winds up, overshoots and settles. */
    ELASTIC_IN_OUT {
        override fun ease(t: Float): Float {
            if (t == 0f || t == 1f) return t
            val period = (2 * PI / 4.5).toFloat()
            return if (t < 0.5f) {
                -(2f.pow(20 * t - 10) * sin((20 * t - 11.125f) * period)) / 2
            } else {
                (2f.pow(-20 * t + 10) * sin((20 * t - 11.125f) * period)) / 2 + 1
            }
        }
    };

    abstract fun ease(t: Float): Float
}
