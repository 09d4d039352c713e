package easing

import android.view.animation.Interpolator

/**
 * An animation interpolator that follows an EasingCurve.
 */
class EasingCurveInterpolator(private val curve: EasingCurve) : Interpolator {
    override fun getInterpolation(input: Float): Float = curve.ease(input)
}
