/*
 * Message list adapter for the chat screen. It keeps the owning ChatActivity in a public field,
 * which callbacks such as GalleryAssetOpenCallback read to launch screens. The constructor passes
 * the response, context and company id on to MessagesAdapter.
 */
package app.ui.handlers;

import app.expert.MessagesAdapter;
import com.lornera.greenfly.domain.messaging.ConversationMessagesParserBean;
import com.lornera.greenfly.view.activity.ChatActivity;

public final class ChatMessageAdapter extends MessagesAdapter {
   public final ChatActivity chatActivity;

   public ChatMessageAdapter(ChatActivity chatActivity, ChatActivity context, String companyId, ConversationMessagesParserBean response) {
      super(response, context, companyId);
      this.chatActivity = chatActivity;
   }
}
