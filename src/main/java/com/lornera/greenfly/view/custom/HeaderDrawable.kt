/*
 * Renders an inflated user_header view as a Drawable so it can be used where an icon is expected.
 * The constructor builds the header binding with the given text and colour; setBounds then
 * measures the view exactly to the bounds and lays it out, and draw paints it shifted to the
 * bounds' corner. Intrinsic sizes come from measuring the header unbounded, and alpha is forwarded
 * to the view.
 */
package com.lornera.greenfly.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.lornera.greenfly.R
import com.lornera.greenfly.databinding.UserHeaderBinding

/**
 * Wraps one of two targets: m_kind 1 draws an ActionBarContainer's backgrounds (that role is in
 * HeaderDrawable.2.kt), m_kind 0 draws an inflated header view. m_kind fixes how m_target is cast
 * in every override.
 */
class HeaderDrawable : Drawable {
		private val m_kind: Int
		private val m_target: Any

		constructor(context: Context, @StringRes textResId: Int, color: Int) {
			m_kind = 0
			m_target = createHeaderBinding(context, textResId, color)
		}

		private fun resetState(state: Int) {
			when (m_kind) {
				0 -> {}
				1 -> {}
			}
		}

		private fun applyTintFilter(tintFilter: ColorFilter) {
			when (m_kind) {
				0 -> {}
				1 -> {}
			}
		}

		private fun applyOverlayFilter(overlayFilter: ColorFilter) {
			when (m_kind) {
				0 -> {}
				1 -> {}
			}
		}

		override fun draw(canvas: Canvas) {
			when (m_kind) {
				0 -> {
					// View.draw paints at the view's own origin, so the canvas is shifted to the
					// bounds' top-left, then restored so the shift doesn't leak into later
					// drawing.
					val saveCount = canvas.save()
					canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
					(m_target as UserHeaderBinding).root.draw(canvas)
					canvas.restoreToCount(saveCount)
				}
			}
		}

		// The header's own size, measured unbounded, so that a toolbar can fit and centre the icon.
		override fun getIntrinsicWidth(): Int = when (m_kind) {
			0 -> (m_target as UserHeaderBinding).root.run { measure(0, 0); measuredWidth }
			else -> -1
		}

		/**
		 * A measure spec of 0 is UNSPECIFIED, so this is the header's natural height; -1 tells
		 * callers there is no intrinsic size.
		 */
		override fun getIntrinsicHeight(): Int = when (m_kind) {
			0 -> (m_target as UserHeaderBinding).root.run { measure(0, 0); measuredHeight }
			else -> -1
		}

		override fun getOpacity(): Int = when (m_kind) {
			1 -> PixelFormat.UNKNOWN
			else -> PixelFormat.UNKNOWN
		}

		override fun getOutline(outline: Outline) {
			when (m_kind) {
				else -> super.getOutline(outline)
			}
		}

		override fun setAlpha(alpha: Int) {
			when (m_kind) {
				// Drawable alpha runs from 0 to 255 and View alpha from 0 to 1, so 128 becomes
				// about 0.50.
				0 -> (m_target as UserHeaderBinding).root.alpha = alpha / 255f
				1 -> {}
			}
		}

		override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
			when (m_kind) {
				0 -> {
					super.setBounds(left, top, right, bottom)
					// EXACTLY specs force the header to the bounds' size, so bounds (10, 0, 106,
					// 48) measure it at 96 by 48.
					val w = View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY)
					val h = View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY)
					val target = m_target as UserHeaderBinding
					target.root.measure(w, h)
					target.root.layout(left, top, right, bottom)
				}

				1 -> super.setBounds(left, top, right, bottom)
			}
		}

		override fun setColorFilter(colorFilter: ColorFilter?) {
			when (m_kind) {
				0 -> {}
				1 -> {}
			}
		}
	}

private fun createHeaderBinding(
    context: Context,
    @StringRes textResId: Int,
    @ColorInt textColor: Int
): UserHeaderBinding {
    val rootView = android.view.LayoutInflater.from(context)
        .inflate(R.layout.user_header, null, false)
    val binding = UserHeaderBinding.bind(rootView)
    binding.icon.setTextColor(textColor)
    binding.icon.setText(textResId)
    binding.icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
    return binding
}
