/*
 * Handles two separate conversation features, chosen by menuItem. execute with menuItem 1 shows an
 * archive or unarchive snackbar whose Undo builds an UploadActionClickListener, and execute with
 * any other value undoes that change by reinserting the conversation. onMenuItemClick serves menu
 * 0, a message's copy and delete popup. The host, conversation and layout arguments are untyped
 * and are cast differently on each path, so each caller must pass the types that path expects.
 * Both execute paths log the same analytics event and move the fragment's startIndex by one in
 * opposite directions.
 */
package app.expert

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.lornera.greenfly.model.messaging.Message
import android.view.ViewGroup
import app.util.StringFormatter
import app.inbox.ConversationAdapter
import app.inbox.ConversationSwipeCallback
import analytics.AppController
import app.session.ChatActionRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.lornera.greenfly.R
import com.lornera.greenfly.model.SimpleCallback
import com.lornera.greenfly.model.graphql.Conversation

class MessageMenuListener(val host: Any, val conversation: Any, val layout: Any, val position: Int, val menuItem: Int) : SimpleCallback,
    PopupMenu.OnMenuItemClickListener {

    override fun execute() {

        when (menuItem) {
            // Here host is the ConversationSwipeCallback, conversation the Conversation and layout
            // its ConversationAdapter. The event name follows the archived flag: true logs Archive
            // Conversation and false logs Unarchive Conversation.
            1 -> {
                val callback = host as ConversationSwipeCallback
                val map = HashMap<String, Any>()
                val conv = conversation as Conversation
                map["conversationID"] = conv.id
                map["location"] = "messaging"
                AppController.getInstance().trackEvent(if (conv.archived) "Expert: Messages - Archive Conversation" else "Expert: Messages - Unarchive Conversation", map)
                if (conv.archived) {
                    // loading is set only on archive; unarchive leaves it as it was.
                    callback.fragment.loading = true
                }
                // One conversation has left the list, so startIndex drops by one; the undo path
                // adds the same one back.
                callback.fragment.startIndex = callback.fragment.startIndex - 1
                val message = if (conv.archived) callback.fragment.getString(R.string.conversation_archived) else callback.fragment.getString(R.string.conversation_unarchived)
                val listView = callback.fragment.binding.recyclerView
                val textColor = listView.context.getColor(R.color.white)
                val snackbar = Snackbar.make(listView, message, Snackbar.LENGTH_LONG)
                val view = snackbar.view as ViewGroup
                // The archive icon inside the snackbar's view gets the same white tint that was
                // read for the text.
                StringFormatter.getIconView(view, R.drawable.ic_baseline_archive_24).setColorFilter(PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP))
                // Undo puts the conversation back at its old position
                snackbar.setAction(snackbar.context.getText(R.string.undo), UploadActionClickListener(callback, conv, layout as ConversationAdapter, position))
                val actionColor = callback.fragment.requireContext().getColor(R.color.color_gf_green_dark)
                (view.getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(actionColor)
                snackbar.show()
            }

            else -> {
                // On the undo path, host is the UploadActionClickListener, and its own host must
                // be the ConversationSwipeCallback.
                val listener = host as UploadActionClickListener
                val map = HashMap<String, Any>()
                val conv = conversation as Conversation
                map["conversationID"] = conv.id
                map["location"] = "messaging"
                AppController.getInstance().trackEvent(if (conv.archived) "Expert: Messages - Archive Conversation" else "Expert: Messages - Unarchive Conversation", map)
                val adapter = layout as ConversationAdapter
                // The conversation goes back at the saved index; for example, position 3 restores
                // it as the fourth row.
                adapter.conversations.add(position, conv)
                adapter.notifyItemInserted(position)
                val callback = listener.host as ConversationSwipeCallback
                // The list scrolls only when the row returns to the top, so a restored first row
                // is in view.
                if (position == 0) {
                    callback.fragment.binding.recyclerView.scrollToPosition(0)
                }
                // The list now holds at least one row, so the empty view is hidden.
                callback.fragment.binding.emptyLayout.visibility = View.GONE
                callback.fragment.startIndex = callback.fragment.startIndex + 1
            }

        }

    }

    /**
     * Menu 0, a chat message's long-press menu: host is the MessagesAdapter, conversation the row's
     * holder and layout the message. Copy puts the text on the clipboard; Delete removes the
     * message on the server (DeleteConversationMessage) and from the list.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Any other menu returns false, leaving the click unhandled.
        if (menuItem != 0) return false
        val adapter = host as MessagesAdapter
        val msg = layout as Message
        if (item.itemId == R.id.deleteMessage) {
            // The delete runs on its own; the row leaves the list without waiting for it.
            @Suppress("UNCHECKED_CAST")
            GlobalScope.launch(Dispatchers.Main, block = ChatActionRunner(adapter, msg, 1) as suspend CoroutineScope.() -> Unit)
            adapter.parserBean.messages.remove(msg)
            // Every row is redrawn because the removed index is not known here.
            adapter.notifyDataSetChanged()
            AppController.getInstance().trackEvent("Expert: Conversation - Long Press Message - Delete Message")
            // A duration of -1 is Snackbar.LENGTH_SHORT.
            Snackbar.make((conversation as ChatMessageViewHolder).itemView, R.string.message_delete_confirmation, -1).show()
            return true
        }
        // Any item other than delete or copy is left unhandled.
        if (item.itemId != R.id.copy) return false
        // The adapter's activity supplies the context for both the clipboard service and the
        // strings.
        val context: Context = adapter.activity
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText(context.getString(R.string.message_label), msg.text))
        AppController.getInstance().trackEvent("Expert: Copy Text", mutableMapOf<String, Any?>("location" to "conversation"))
        val view = (conversation as ChatMessageViewHolder).itemView
        val snackbar = Snackbar.make(view, context.getString(R.string.message_copy_confirmation), -1)
        // The snackbar's check icon is tinted green before the snackbar is shown.
        StringFormatter.getDrawable(snackbar.view, R.drawable.snackbar_check_icon)
            .setColorFilter(PorterDuffColorFilter(context.getColor(R.color.snackbar_icon_green), PorterDuff.Mode.SRC_ATOP))
        snackbar.show()
        return true
    }
}
