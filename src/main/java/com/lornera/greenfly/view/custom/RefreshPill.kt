/*
 * Pill layout that inflates its own content and takes its label from the first RefreshPill
 * styleable attribute, falling back to the default refresh label string when that text is null or
 * empty.
 */
package com.lornera.greenfly.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.lornera.greenfly.R

class RefreshPill(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_refresh_pill, this, true)
        // With no attrs, the label keeps the text from the layout.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.RefreshPill, 0, 0)
            val text = a.getText(0)
            val label = findViewById<TextView>(R.id.pill_label)
            label.text = if (text != null && text.isNotEmpty()) text
            else context.getString(R.string.pill_refresh_label)
            a.recycle()
        }
    }
}
