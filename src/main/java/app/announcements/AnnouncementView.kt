package app.announcements

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.expert.ActionClickListener3
import app.share.ShareOptionsDialogHolder
import com.lornera.greenfly.model.graphql.Announcement

/**
 * One announcement of the home announcements section: its company and message, and a close mark
 * that asks whether to remove it.
 */
class AnnouncementView(context: Context) : LinearLayout(context) {
    private val companyText = TextView(context)
    private val messageText = TextView(context)
    private val closeText = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        val texts = LinearLayout(context)
        texts.orientation = VERTICAL
        companyText.textSize = 14f
        messageText.textSize = 16f
        texts.addView(companyText)
        texts.addView(messageText)
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        closeText.text = "\u00d7"
        closeText.textSize = 20f
        closeText.setPadding(padding, 0, 0, 0)
        addView(closeText)
    }

    fun bind(announcement: Announcement, listener: ShareOptionsDialogHolder?) {
        companyText.text = announcement.company?.name
        messageText.text = announcement.message
        closeText.setOnClickListener(ActionClickListener3(this, announcement, listener, 8))
    }
}
