/*
 * Tints drawables and runs 150 ms value animations on views, pushing each interpolated color, size
 * or alpha into the view from the animator's update listener. animateBgTint reuses Drawable.tint
 * on every frame and then reassigns the background; each animation starts at once and keeps no
 * reference to its animator.
 */
package app.data.parse

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.io.File

/**
 * With useColorFilter, the mutated drawable gets an SRC_IN color filter and the same instance is
 * returned; otherwise setTint is applied to the mutated drawable, which is returned.
 */
fun Drawable.tint(color: Int, useColorFilter: Boolean): Drawable {
  if (useColorFilter) {
    @Suppress("deprecation")
    this.clearColorFilter()
    // mutate() stops the filter from spreading to other drawables that share the same constant
    // state.
    this.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
    this.invalidateSelf()
    return this
  }

  val tintDrawable = mutate()
  tintDrawable.setTint(color)
  return tintDrawable
}

@Suppress("DEPRECATION")
fun animateBgTint(bg: Drawable?, view: ImageView, fromColor: Int, toColor: Int, isHomeTabSelected: Boolean) {
  // Nothing animates when isHomeTabSelected is false; when true, tint runs with useColorFilter
  // true on each frame.
  if (isHomeTabSelected) {
    ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor).apply {
      duration = 150
      addUpdateListener { a: ValueAnimator ->
        bg?.tint(a.animatedValue as Int, isHomeTabSelected)
        // setBackgroundDrawable is used below Jelly Bean, where the background property setter is
        // unavailable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
          view.setBackgroundDrawable(bg)
        } else {
          view.background = bg
        }
      }
      start()
    }
  }
}

fun TextView.animateTextSize(fromPixelSize: Int, toPixelSize: Int) {
  ValueAnimator.ofFloat(fromPixelSize.toFloat(), toPixelSize.toFloat()).apply {
    duration = 150
    addUpdateListener { a: ValueAnimator ->
      val value = a.animatedValue as Float
      // COMPLEX_UNIT_PX keeps the values in raw pixels, so 12 to 24 steps through pixel sizes with
      // no density scaling.
      setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
    }
    start()
  }
}


fun TextView.animateTextColor(fromColor: Int, toColor: Int) {
  ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor).apply {
    duration = 150
    addUpdateListener { a: ValueAnimator -> setTextColor(a.animatedValue as Int) }
    start()
  }
}

fun View.animateAlpha(fromAlpha: Int, toAlpha: Int) {
  // Alpha arrives as Int, so only whole values such as 0 and 1 can be passed; 0 to 1 fades fully
  // in.
  ValueAnimator.ofFloat(fromAlpha.toFloat(), toAlpha.toFloat()).apply {
    duration = 150
    addUpdateListener { a -> alpha = a.animatedValue as Float }
    start()
  }
}
