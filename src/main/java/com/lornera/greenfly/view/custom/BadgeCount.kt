/*
 * Shows a number in a colored badge; the text comes from the upper_limit string resource filled
 * with value.
 */
package com.lornera.greenfly.view.custom

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lornera.greenfly.R
import app.badge.BadgeCountBinding

class BadgeCount(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0) {

    private val binding: BadgeCountBinding
    /**
     * Each assignment, including value = 0 in init, rewrites countText from upper_limit with the
     * new number.
     */
    var value: Int = 0
        set(value) {
            field = value

            binding.countText.text = context.getString(R.string.upper_limit, value)
        }

    init {
        // Inflating with this as root attaches the layout's views to this view directly, so the
        // binding is made on this rather than on a returned child.
        LayoutInflater.from(context).inflate(R.layout.badge_count, this)

        binding = BadgeCountBinding.bind(this)

        setBackground(0xFFD5E5FA.toInt())
        setTextColor(0xFF2C7BE5.toInt())

        value = 0
    }

    /**
     * Overloads View.setBackground with an Int and recolors the existing drawable according to its
     * type. Any other drawable type is left unchanged.
     */
    private fun setBackground(color: Int) {
        val background = binding.badgeLayout.background
        if (background is ShapeDrawable) {
            background.paint.color = color
        } else if (background is GradientDrawable) {
            background.setColor(color)
        } else if (background is ColorDrawable) {
            background.color = color
        }
    }

    private fun setTextColor(color: Int) {
        binding.countText.setTextColor(color)
    }
}
