package conversation

import androidx.core.app.NotificationCompat
import androidx.core.app.Person

/**
 * What the conversation notifications show, kept per notification id (the conversation id) while
 * the process lives: the user the conversation is shown for, its messages and its style. A reply
 * from the notification adds to it so the notification can be posted again.
 */
object ConversationStore {
    @JvmField
    val participants = HashMap<Int, Person>()

    @JvmField
    val messages = HashMap<Int, MutableList<NotificationCompat.MessagingStyle.Message>>()

    @JvmField
    val conversations = HashMap<Int, NotificationCompat.MessagingStyle>()

    @JvmStatic
    fun addMessage(notificationId: Int, message: NotificationCompat.MessagingStyle.Message) {
        messages.getOrPut(notificationId) { ArrayList() }.add(message)
    }

    /**
     * Stores [style] for the conversation after giving it every message kept for it.
     */
    @JvmStatic
    fun updateConversation(notificationId: Int, style: NotificationCompat.MessagingStyle) {
        for (message in messages[notificationId].orEmpty()) {
            if (!style.messages.contains(message)) {
                style.addMessage(message)
            }
        }
        conversations[notificationId] = style
    }
}
