/*
 * Text toggle whose label names the capture mode. Each Mode holds a string resource. init styles
 * the text and starts on CAMERA, and setState only replaces the text.
 */
package com.lornera.greenfly.control.camera.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.bindings.IconRowBinding
import com.lornera.greenfly.R
import app.data.parse.ViewStyler

class CameraModeToggle(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0) {
    /**
     * `id` is a string resource id, which setState resolves through the context.
     */
    enum class Mode(val id: Int) {
        CAMERA(R.string.campture_op_1),
        VIDEO(R.string.campture_op_2)
    }

    val binding: IconRowBinding

    init {
        binding = IconRowBinding.inflate(LayoutInflater.from(context), this)

        val state = Mode.CAMERA
        val view = binding.iconView
        view.textSize = 30f
        view.setTextColor(-0x1)
        setState(state)

        ViewStyler.applyHighlight(this, 0x77ffffff, 0)
    }

    fun setState(state: Mode) {
        binding.iconView.text = context.getString(state.id)
    }
}
