/*
 * Opens the chat screen from a find-or-create conversation response, passing the conversation id,
 * title and embed to ChatActivity, and reusing an existing chat instance at the top of the task
 * instead of stacking a new one.
 */
package app.expert

import android.content.Intent
import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.FindOrCreateConversationResponse
import com.lornera.greenfly.model.graphql.ConversationEmbed
import com.lornera.greenfly.view.activity.ChatActivity

public class ConversationChatHandler(private val host: RequestCardView, private val embed: ConversationEmbed, val required: Boolean, val companyId: String): ElementCallback() {
    override fun pass(bean: ElementParserBean) {
        val cast = bean as FindOrCreateConversationResponse
        val conversation = cast.data.findOrCreateConversation
        if (conversation != null) {
            val intent = Intent(host.context, ChatActivity::class.java)
            intent.putExtra("CONVERSATION_ID", conversation.id)
            intent.putExtra("title", conversation.title)
            intent.putExtra("EMBED", embed)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            host.context.startActivity(intent)
        } else if (required) {
            // Retries with required set to false, so a second empty response stops here instead of
            // looping.
            host.findOrCreateConversation(companyId, null, embed, false)
        }
    }
}
