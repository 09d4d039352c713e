/*
 * Flash control whose `state` setter does all the drawing. Each State maps to a drawable, and
 * assigning a state swaps the delegate view's background, sets its color filter and reapplies the
 * highlight.
 */
package com.lornera.greenfly.control.camera.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.lornera.greenfly.R
import app.ui.messaging.MultiCallback
import app.data.parse.ViewStyler

class FlashToggle(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0) {
    /**
     * Kotlin runs initializers in declaration order, so this is set before `state` and the init
     * block, and the setter can use it.
     */
    val binding: MultiCallback = MultiCallback.inflate(LayoutInflater.from(context), this)

    enum class State(val id: Int) {
        ON(R.drawable.flash_aa_control),
        OFF(R.drawable.flash_control)
    }

    var state: State = State.OFF
        set(s) {
            field = s
            val button = binding.delegate as ImageView
            button.setBackgroundResource(state.id)
            button.background.setColorFilter(
                PorterDuffColorFilter(
                    0,
                    PorterDuff.Mode.SRC_ATOP
                )
            )

            ViewStyler.applyHighlight(this, 0x77ffffff, 0)
        }

    init {
        // The property initializer stores OFF in the backing field without calling the setter.
        // This assignment runs the setter, so the OFF drawable is actually applied.
        state = State.OFF
    }
}
