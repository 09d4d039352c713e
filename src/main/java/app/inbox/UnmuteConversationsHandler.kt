/*
 * Reacts to a successful unmute of the selected conversations by showing a snackbar over the
 * fragment's list, with singular or plural wording and a tinted messaging icon, then records an
 * analytics event with how many were unmuted.
 */
package app.inbox

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import analytics.AppController
import app.util.StringFormatter
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.service.endpoints.UnmuteConversationsService
import com.google.android.material.snackbar.Snackbar

class UnmuteConversationsHandler(val fragment: MyMessagesFragment,
                               val conversations: ArrayList<Any>) : UnmuteConversationsService() {
    override fun pass(bean: ElementParserBean) {
        // The count comes from the list given at construction, not from the response; only exactly
        // 1 picks the singular text, so 0 or 2 use the plural.
        val count = conversations.size

        // Show a snackbar indicating what happened with the unmute, with appropriate language for plural

        val text = if (count == 1) fragment.getString(R.string.conversation_unmute_success_singular, count)
            else fragment.getString(R.string.conversation_unmute_success_plural, count)
        val colorResId = R.color.iconColor
        val rootLayout = fragment.binding.recyclerView
        val color = rootLayout.context.getColor(colorResId)
        // Duration 0 is Snackbar.LENGTH_LONG.
        val snackbar = Snackbar.make(rootLayout, text, 0)
        val textView = snackbar.view
        val textDrawable = StringFormatter.attachIcon(textView, R.drawable.ic_messaging_fg)

        // SRC_ATOP repaints only the icon's opaque pixels in the icon color, keeping its shape.
        textDrawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        snackbar.show()

        // Track the analytics that we unmuted the selected conversations

        val analyticsData = HashMap<String, String>()
        // For two unmuted conversations this is "2".
        analyticsData["count"] = count.toString()

        AppController.getInstance().trackEvent("Expert: Messages - Multi-Select - Unmute", analyticsData)
    }
}
