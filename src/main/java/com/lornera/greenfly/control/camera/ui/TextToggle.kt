/*
 * Inflates its content through MultiCallback and starts in the off state by showing the
 * lightning_off drawable. After that, each setIcon call swaps the image's background.
 */
package com.lornera.greenfly.control.camera.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import app.data.parse.ViewStyler
import app.ui.messaging.MultiCallback
import com.lornera.greenfly.R

/**
 * Toggle for the text mode
 */
class TextToggle
@JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0, 0) {
    private val binding: MultiCallback

    init {
        binding = MultiCallback.inflate(
            LayoutInflater.from(context), this)
        setIcon(false)
        ViewStyler.style(this, 0x77FFFFFF, Color.TRANSPARENT)
    }

    // True sets light_bulb_off and false sets lightning_off as the background of the binding's
    // delegate. The delegate must be an ImageView, or the cast throws ClassCastException.
    fun setIcon(textOn: Boolean) {
        if (textOn) {
            (binding.delegate as ImageView).setBackgroundResource(R.drawable.light_bulb_off)
        } else if (!textOn) {
            (binding.delegate as ImageView).setBackgroundResource(R.drawable.lightning_off)
        }
    }
}
