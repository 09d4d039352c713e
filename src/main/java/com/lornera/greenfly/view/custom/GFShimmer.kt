/*
 * Shows a placeholder list while content loads: a shimmer_layout is inflated into the view, then
 * filled with itemCount copies of the layout named by the shimmer_layout attribute. startShimmer
 * and stopShimmer run the animation on the binding root and switch visibility with it, so the view
 * is hidden whenever it isn't animating. Items are built at start only when both layoutId and
 * itemCount are non-zero.
 */
package com.lornera.greenfly.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.lornera.greenfly.databinding.ShimmerLayoutBinding

class GFShimmer(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0) {

    private val binding: ShimmerLayoutBinding
    private var layoutId = 0
    private var itemCount = 0

    init {
        val viewBinding = LayoutInflater
            .from(context)
            .inflate(com.lornera.greenfly.R.layout.shimmer_layout, this, false)
        addView(viewBinding)
        binding = ShimmerLayoutBinding.bind(viewBinding)

        if (attrs != null) {
            val styleables = context.obtainStyledAttributes(attrs, com.lornera.greenfly.R.styleable.GFShimmer, 0, 0)
            layoutId = styleables.getResourceId(com.lornera.greenfly.R.styleable.GFShimmer_shimmer_layout, 0)
            itemCount = styleables.getInt(com.lornera.greenfly.R.styleable.GFShimmer_shimmer_item_count, 0)

            styleables.recycle()

            if (layoutId != 0 && itemCount != 0) {
                inflateShimmerItems()
            }
        }

        visibility = View.GONE
        isClickable = true
        isFocusable = true
    }

    fun inflateShimmerItems() {
        for (i in 1..itemCount) {
            // Inflating with a null parent drops the item root's layout_ attributes; an itemCount
            // of 0 makes the range 1..0 empty, so nothing is added.
            val view = LayoutInflater.from(context).inflate(layoutId, null)
            binding.container.addView(view)
        }
    }

    fun startShimmer() {
        binding.root.startShimmer()

        visibility = View.VISIBLE
    }

    fun stopShimmer() {
        binding.root.stopShimmer()
        visibility = View.GONE
    }

    /**
     * The setter only stores the id; items already in the container stay until setLayout or
     * inflateShimmerItems runs.
     */
    var shimmerLayout : Int
        get() { return layoutId }
        set(layout) {
            layoutId = layout
        }

    // Replaces the placeholder items with ones inflated from the new layout.
    fun setLayout(layout: Int) {
        layoutId = layout
        binding.container.removeAllViews()
        inflateShimmerItems()
    }


}
