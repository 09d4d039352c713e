package app.expert

import android.app.Activity
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lornera.greenfly.model.graphql.AiUserStatus

/**
 * Home section that invites the user to the next AI Assist step; a tap opens the activity of the
 * status's flow. The section's [listener] is the home adapter's holder.
 */
class AiAssistView(context: Activity) : LinearLayout(context) {
    @JvmField
    var listener: Any? = null
    lateinit var aiUserStatus: AiUserStatus
    private val label = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        label.setPadding(padding, padding, padding, padding)
        label.textSize = 16f
        addView(label)
        setOnClickListener(ActionClickListener(25, this))
    }

    fun setCallback(callback: Any?) {
        listener = callback
    }

    fun setup(status: AiUserStatus) {
        aiUserStatus = status
        label.text = context.getString(status.flow.label)
    }
}
