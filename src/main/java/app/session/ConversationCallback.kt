/*
 * Opens the chat screen for a conversation that was found or created. pass casts the parsed bean
 * to a FindOrCreateConversationResponse and puts the conversation's id and title into the intent.
 * It then starts ChatActivity from the fragment when one is given, and from the activity
 * otherwise.
 */
package app.session

import android.app.Activity
import android.content.Intent
import app.callback.ElementCallback
import app.preference.ChatLauncher
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.FindOrCreateConversationResponse
import com.lornera.greenfly.view.activity.ChatActivity
import app.inbox.BaseLoadingFragment
import app.inbox.MyMessagesFragment

class ConversationCallback(
    @JvmField val repository: ChatLauncher,
    @JvmField val activity: Activity,
    @JvmField val fragment: BaseLoadingFragment?
) : ElementCallback() {

    override fun pass(elementParserBean: ElementParserBean) {
        // The cast throws ClassCastException if this callback receives any other bean type.
        val findOrCreateConversationResponse = elementParserBean as FindOrCreateConversationResponse
        // The !! throws when the response carries no conversation.
        val findOrCreateConversation = findOrCreateConversationResponse.data.findOrCreateConversation!!

        val intent = Intent(activity.applicationContext, ChatActivity::class.java)
        intent.putExtra("CONVERSATION_ID", findOrCreateConversation.id)
        intent.putExtra("title", findOrCreateConversation.title)

        // CLEAR_TOP with SINGLE_TOP reuses an existing ChatActivity on the back stack rather than
        // stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        when {
            fragment == null -> activity.startActivity(intent)
            // MyMessagesFragment starts the chat through its own chatLauncher instead of
            // startActivity.
            fragment is MyMessagesFragment -> fragment.chatLauncher.launch(intent)
            else -> fragment.startActivity(intent)
        }
    }
}
