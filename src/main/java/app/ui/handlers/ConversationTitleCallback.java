/*
 * Applies a successful conversation update to ChatDetailActivity. The server's conversation
 * replaces the local one and is given the new title and THREAD type. It is then pushed into the
 * list adapter and returned to the caller through the result intent with RESULT_OK, after which
 * the container is hidden.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.UpdateConversationResponse;
import com.lornera.greenfly.model.graphql.enums.ConversationType;
import com.lornera.greenfly.view.activity.ChatDetailActivity;

import java.util.Locale;

import app.callback.ElementCallback;
import app.ui.handlers.ConversationDetailsAdapter;
import core.common.tools.logging.Logger;

public final class ConversationTitleCallback extends ElementCallback {
    public final ChatDetailActivity activity;
    public final String title;
    public ConversationTitleCallback(ChatDetailActivity chatDetailActivity, String title) {
        this.activity = chatDetailActivity;
        this.title = title;
    }

    @Override
    public void pass(ElementParserBean response) {
        UpdateConversationResponse updateConversationResponse = (UpdateConversationResponse) response;
        ChatDetailActivity chatDetailActivity = this.activity;
        // Logged before the replacement below, so the id shown is that of the conversation before
        // the update.
        Logger.debug(chatDetailActivity.getTag(), String.format(Locale.ENGLISH, "Conversation %s converted to thread with title %s", chatDetailActivity.conversation.getId(), this.title));
        chatDetailActivity.conversation = updateConversationResponse.getData().getUpdateConversation();
        // Title and type are set locally on the returned object rather than read from the
        // response.
        chatDetailActivity.conversation.setTitle(this.title);
        chatDetailActivity.conversation.setType(ConversationType.THREAD);
        // With no adapter set the list is left alone; otherwise the adapter must be a
        // ConversationDetailsAdapter, and it gets the new conversation before rebuilding its
        // items.
        if (chatDetailActivity.recyclerView.getAdapter() != null) {
            ConversationDetailsAdapter adapter = (ConversationDetailsAdapter) chatDetailActivity.recyclerView.getAdapter();
            adapter.conversation = chatDetailActivity.conversation;
            adapter.updateItems();
            chatDetailActivity.recyclerView.getAdapter().notifyDataSetChanged();
        }
        Intent intent = chatDetailActivity.resultIntent;
        intent.putExtra("type", chatDetailActivity.conversation.getType().name());
        intent.putExtra("title", this.title);
        // -1 is the value of Activity.RESULT_OK, matching the code passed to setResult.
        chatDetailActivity.resultCode = -1;
        chatDetailActivity.setResult(Activity.RESULT_OK, intent);
        chatDetailActivity.containerLayout.setVisibility(View.GONE);
    }
}
