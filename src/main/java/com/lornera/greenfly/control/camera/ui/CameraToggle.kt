/*
 * Camera switch control that inflates a MultiCallback layout into itself, sets camera_image_state
 * as its delegate view's background, and applies a highlight through ViewStyler.
 */
package com.lornera.greenfly.control.camera.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.lornera.greenfly.R
import app.ui.messaging.MultiCallback
import app.data.parse.ViewStyler

class CameraToggle(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0) {
    init {
        (MultiCallback.inflate(LayoutInflater.from(context), this)
            .delegate as ImageView).setBackgroundResource(R.drawable.camera_image_state)
        ViewStyler.applyHighlight(this, 0x77ffffff, 0)
    }
}
