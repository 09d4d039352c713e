package com.lornera.greenfly.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import compat.CompatTextView
import font.FontResources
import res.AttrIds
import app.session.FontAwesomeStyle
import shape.CornerSize
import shape.EdgeTreatment
import shape.MaterialShapeDrawable
import shape.RoundedCornerTreatment
import shape.ShapeAppearanceBuilder

/**
 * Text view that draws icon glyphs from a FontAwesome typeface, with an optional tinted, rounded
 * background taken from XML attributes.
 */
class FontIcon(context: Context, attrs: AttributeSet?) : CompatTextView(context, attrs, 0) {

    private var cornerRadius = 0

    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, AttrIds.FontIcon, 0, 0)
        try {
            // Style 1 is regular, 2 is brands; any other value, including the -1 default, falls
            // back to solid.
            val style = attributes.getInt(2, -1)
            // A -1 default means no background, but opaque white also reads as -1 and is skipped
            // the same way.
            val bgColor = attributes.getColor(0, -1)
            cornerRadius = attributes.getDimensionPixelSize(1, 0)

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
            // Recycled in finally so the typed array is returned even when styling throws.
            attributes.recycle()
        }
    }

    private fun applyBackground(color: Int, radius: Int) {
        // The -1 value means the view keeps its existing background.
        if (color != -1) {
            var shapeDrawable = MaterialShapeDrawable()
            // A radius of 0 or less gives a plain rectangle; a positive radius rounds all four
            // corners equally, for example 8 px on each.
            if (radius > 0) {
                // Default rounded corners and flat edges, then a uniform corner radius
                val topLeftCorner = RoundedCornerTreatment()
                val topRightCorner = RoundedCornerTreatment()
                val bottomRightCorner = RoundedCornerTreatment()
                val bottomLeftCorner = RoundedCornerTreatment()
                val topLeftCornerSize = CornerSize(0.0f)
                val topRightCornerSize = CornerSize(0.0f)
                val bottomRightCornerSize = CornerSize(0.0f)
                val bottomLeftCornerSize = CornerSize(0.0f)
                val topEdge = EdgeTreatment(0)
                val rightEdge = EdgeTreatment(0)
                val bottomEdge = EdgeTreatment(0)
                val leftEdge = EdgeTreatment(0)
                val builder = ShapeAppearanceBuilder(0)
                builder.topLeftCorner = topLeftCorner
                builder.topRightCorner = topRightCorner
                builder.bottomRightCorner = bottomRightCorner
                builder.bottomLeftCorner = bottomLeftCorner
                builder.topLeftCornerSize = topLeftCornerSize
                builder.topRightCornerSize = topRightCornerSize
                builder.bottomRightCornerSize = bottomRightCornerSize
                builder.bottomLeftCornerSize = bottomLeftCornerSize
                builder.topEdge = topEdge
                builder.rightEdge = rightEdge
                builder.bottomEdge = bottomEdge
                builder.leftEdge = leftEdge
                builder.setAllCornerSizes(radius.toFloat())
                val shapeAppearanceModel = builder.build()
                shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
            }
            shapeDrawable.setTint(color)
            background = shapeDrawable
        }
    }

    /**
     * Reuses the radius read from XML so a color change keeps the same corner shape.
     */
    fun setGfBackgroundColor(@ColorInt color: Int) {
        applyBackground(color, cornerRadius)
        invalidate()
        requestLayout()
    }

    /**
     * Invalidates and relayouts because a new typeface can change glyph size.
     */
    fun setTypeface(type: FontAwesomeStyle) {
        val font = FontResources.getFont(context, type.typefaceId)
        typeface = font
        invalidate()
        requestLayout()
    }
}
