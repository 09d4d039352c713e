/*
 * Text view that shows Font Awesome glyphs over an optional tinted, rounded background. At
 * construction it reads its styled attributes, picks the font style and builds the background; the
 * radius read there stays in a field so later recolouring through setGfBackgroundColor keeps the
 * same corners.
 */
package com.lornera.greenfly.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.lornera.greenfly.R
import app.session.FontAwesomeStyle
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel

class FontIcon(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {

    private var cornerRadius = 0

    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.FontIcon, 0, 0)
        try {
            // Indices are fixed positions in the FontIcon styleable: 0 is read as a colour, 1 as a
            // dimension and 2 as an int, so reordering those attributes changes what each reads.
            val style = attributes.getInt(2, -1)
            val bgColor = attributes.getColor(0, -1)
            cornerRadius = attributes.getDimensionPixelSize(1, 0)

            // A missing style attribute yields -1 and falls to FA_SOLID, as does any value other
            // than 1 or 2.
            val fontAwesomeStyle = when (style) {
                1 -> FontAwesomeStyle.FA_REGULAR
                2 -> FontAwesomeStyle.FA_BRANDS
                else -> FontAwesomeStyle.FA_SOLID
            }
            setTypeface(fontAwesomeStyle)
            applyBackground(bgColor, cornerRadius)
        } catch (_: Exception) {
            // Ignored; the icon keeps its default look
        } finally {
            // Recycling in finally returns the TypedArray even when reading or styling throws.
            attributes.recycle()
        }
    }

    private fun applyBackground(color: Int, radius: Int) {
        // -1 means no colour and leaves the background as it is; since -1 is also opaque white as
        // an ARGB int, white is never applied.
        if (color != -1) {
            var shapeDrawable = MaterialShapeDrawable()
            // Radius 0 keeps the plain MaterialShapeDrawable, a rectangle with square corners.
            if (radius > 0) {
                // Default rounded corners and flat edges, then a uniform corner radius
                val topLeftCorner = RoundedCornerTreatment()
                val topRightCorner = RoundedCornerTreatment()
                val bottomRightCorner = RoundedCornerTreatment()
                val bottomLeftCorner = RoundedCornerTreatment()
                val topLeftCornerSize = AbsoluteCornerSize(0.0f)
                val topRightCornerSize = AbsoluteCornerSize(0.0f)
                val bottomRightCornerSize = AbsoluteCornerSize(0.0f)
                val bottomLeftCornerSize = AbsoluteCornerSize(0.0f)
                val topEdge = EdgeTreatment()
                val rightEdge = EdgeTreatment()
                val bottomEdge = EdgeTreatment()
                val leftEdge = EdgeTreatment()
                val builder = ShapeAppearanceModel.builder()
                builder.setTopLeftCorner(topLeftCorner)
                builder.setTopRightCorner(topRightCorner)
                builder.setBottomRightCorner(bottomRightCorner)
                builder.setBottomLeftCorner(bottomLeftCorner)
                builder.setTopLeftCornerSize(topLeftCornerSize)
                builder.setTopRightCornerSize(topRightCornerSize)
                builder.setBottomRightCornerSize(bottomRightCornerSize)
                builder.setBottomLeftCornerSize(bottomLeftCornerSize)
                builder.setTopEdge(topEdge)
                builder.setRightEdge(rightEdge)
                builder.setBottomEdge(bottomEdge)
                builder.setLeftEdge(leftEdge)
                // This call overrides the four zero sizes above, e.g. radius 8 gives every corner
                // an 8-pixel rounding.
                builder.setAllCornerSizes(radius.toFloat())
                val shapeAppearanceModel = builder.build()
                shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
            }
            shapeDrawable.setTint(color)
            background = shapeDrawable
        }
    }

    fun setGfBackgroundColor(@ColorInt color: Int) {
        applyBackground(color, cornerRadius)
        invalidate()
        requestLayout()
    }

    /**
     * Loads the style's font resource, then redraws and re-measures, since glyph sizes can change
     * with the font.
     */
    fun setTypeface(type: FontAwesomeStyle) {
        val font = ResourcesCompat.getFont(context, type.typefaceId)
        typeface = font
        invalidate()
        requestLayout()
    }
}
