package app.expert

import android.app.Activity
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lornera.greenfly.R

/**
 * Home section that enters event capture; a tap opens the shortcuts of the user's organization, or
 * the organization chooser when there are several. The section's [listener] is the home adapter's
 * holder.
 */
class EventCaptureView(context: Activity) : LinearLayout(context) {
    @JvmField
    var listener: Any? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        val label = TextView(context)
        val padding = (16 * resources.displayMetrics.density).toInt()
        label.setPadding(padding, padding, padding, padding)
        label.textSize = 16f
        label.setText(R.string.event_shortcuts_title)
        addView(label)
        setOnClickListener(ActionClickListener(26, this))
    }

    fun setCallback(callback: Any?) {
        listener = callback
    }
}
