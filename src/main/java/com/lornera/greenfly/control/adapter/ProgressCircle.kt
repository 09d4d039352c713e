package com.lornera.greenfly.control.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise from the top with the download progress. setProgress sets where
 * it should go (0 to 1); currentProgress is what it shows, so a caller can animate between the two.
 */
class ProgressCircle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    var targetProgress = 0f
        private set

    var currentProgress = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val strokeWidth = 4 * resources.displayMetrics.density
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@ProgressCircle.strokeWidth
        color = 0x33000000
    }
    private val arc = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@ProgressCircle.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = 0xFF2DB34A.toInt()
    }
    private val bounds = RectF()

    fun setProgress(progress: Float) {
        targetProgress = progress.coerceIn(0f, 1f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawOval(bounds, track)
        canvas.drawArc(bounds, -90f, 360f * currentProgress, false, arc)
    }
}
