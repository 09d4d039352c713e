/*
 * Close control built from an IconRowBinding: its text view shows the close string at size 26 with
 * a fixed text color, and ViewStyler adds a highlight. The binding is not kept after init.
 */
package com.lornera.greenfly.control.camera.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.bindings.IconRowBinding
import com.lornera.greenfly.R
import app.data.parse.ViewStyler

class CancelToggle(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0) {
    init {
        val binding = IconRowBinding.inflate(LayoutInflater.from(context), this)
        val text = context.getString(R.string.close)
        val view = binding.iconView
        view.text = text
        view.setTextColor(-0x1)
        view.textSize = 26f
        ViewStyler.applyHighlight(this, 0x77ffffff, 0)
    }
}
