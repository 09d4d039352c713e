/*
 * Runs one of two coroutine actions, chosen by kind, when invoked with a scope and a continuation,
 * and returns whatever the called function returns. The scope argument is only cast. The
 * continuation is passed straight through, so the callee resumes the caller directly.
 */
package app.session;

import android.content.Context;

import com.lornera.greenfly.control.GSmoothProgressBar;
import com.lornera.greenfly.model.messaging.Message;
import com.lornera.greenfly.view.activity.ChatActivity;

import services.EventShortcutCreateService;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.gallery.graphql.DeleteConversationMessageMutation;
import app.graphql.ConversationRepository;
import app.ui.handlers.ChatMessageAdapter;

import java.io.Serializable;

import kotlinx.coroutines.CoroutineScope;

/**
 * kind 0 fetches the media again with a Context and a media id; any other kind deletes a chat message and
 * needs a ChatMessageAdapter and a Message. A mismatched receiver or payload throws
 * ClassCastException.
 */
public final class ChatActionRunner implements Function2 {
    public final int kind;
    public final Object receiver;
    public final Serializable payload;

    public ChatActionRunner(Object receiver, Serializable payload, int i) {
        this.kind = i;
        this.receiver = receiver;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Object payload = this.payload;
        Object receiver = this.receiver;
        int kind = this.kind;

        // A first argument that is not a CoroutineScope throws here, even though the scope is not
        // used afterwards.
        CoroutineScope scope = (CoroutineScope) p1;

        Continuation continuation = (Continuation) p2;

        switch (kind) {
            case 0:
                return EventShortcutCreateService.INSTANCE.fetchMedia((Context) receiver, (String) payload, continuation);
            default:
                // The chat activity is reached through the adapter, and its binding's progress
                // view is passed to the mutation as the progress indicator.
                ChatMessageAdapter chatMessageAdapter = (ChatMessageAdapter) receiver;
                String messageId = ((Message) payload).getId();
                ChatActivity chatActivity = chatMessageAdapter.chatActivity;
                GSmoothProgressBar dialog = chatActivity.binding.progressBar.progressView;
                // The delete mutation is built from the message's id alone.
                return ConversationRepository.mutate(chatActivity, new DeleteConversationMessageMutation(messageId), dialog, continuation);
        }
    }
}
