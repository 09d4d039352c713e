/*
 * Receives a conversation embed for ChatActivity, stores it on the activity, has the activity bind
 * it as an attachment, then disables the activity's media button.
 */
package app.ui.handlers;

import com.lornera.greenfly.model.graphql.ConversationEmbed;
import com.lornera.greenfly.service.endpoints.ConversationEmbedService;
import com.lornera.greenfly.view.activity.ChatActivity;

public final class ChatEmbedService extends ConversationEmbedService {
    public final ChatActivity activity;

    public ChatEmbedService(ChatActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void pass(ConversationEmbed embed) {
        ChatActivity activity = this.activity;
        int DEFAULT_INT = ChatActivity.DEFAULT_INT;
        activity.embed = embed;
        activity.bindEmbedAttachment();
        activity.setMediaButtonEnabled(false);
    }
}
