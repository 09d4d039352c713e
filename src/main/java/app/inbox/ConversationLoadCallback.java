/*
 * Receives one more page of conversations for the inbox list and ends the adapter's loading state.
 * pass appends the page to the adapter attached to the fragment's recycler view and advances the
 * fragment's startIndex by the page size. finished turns loading off and posts a deferred task
 * carrying the adapter onto the recycler view.
 */
package app.inbox;


import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.ConversationCollectionResponse;
import com.lornera.greenfly.model.graphql.Conversation;
import com.lornera.greenfly.model.graphql.ConversationCollection;
import com.lornera.greenfly.service.endpoints.ConversationService;

import app.ui.handlers.DeferredTask;
import app.ui.handlers.DispatchListener;

import java.util.List;

public final class ConversationLoadCallback extends ConversationService {
    public final DispatchListener presenter;
    public final ConversationAdapter adapter;

    public ConversationLoadCallback(DispatchListener dispatchListener, ConversationAdapter conversationAdapter) {
        this.presenter = dispatchListener;
        this.adapter = conversationAdapter;
    }

    @Override
    public final void finished() {
        super.finished();
        ConversationAdapter conversationAdapter = this.adapter;
        // Skipped when no adapter was given. Posting queues the task to run on the UI thread after
        // the current work, rather than running it right away.
        if (conversationAdapter != null) {
            conversationAdapter.setLoading(false);
            (((MyMessagesFragment) this.presenter.getTarget()).binding.recyclerView).post(new DeferredTask(10, conversationAdapter));
        }
    }

    @Override
    public final void pass(ElementParserBean response) {
        ConversationCollection conversationCollection = ((ConversationCollectionResponse) response).getData().getConversationCollection();
        // A missing collection, missing items, or a recycler with no adapter yet leaves both the
        // list and startIndex untouched.
        if (conversationCollection == null || conversationCollection.getItems() == null || (((MyMessagesFragment) this.presenter.getTarget()).binding.recyclerView).getAdapter() == null) {
            return;
        }
        MyMessagesFragment myMessagesFragment = (MyMessagesFragment) this.presenter.getTarget();
        // startIndex counts items received so far; for example, 20 plus a page of 15 gives 35.
        myMessagesFragment.startIndex = conversationCollection.getItems().size() + myMessagesFragment.startIndex;
        ConversationAdapter conversationAdapter = (ConversationAdapter) myMessagesFragment.binding.recyclerView.getAdapter();
        List<Conversation> items = conversationCollection.getItems();
        conversationAdapter.conversations.addAll(items);
        // The whole list is redrawn rather than only the appended range.
        conversationAdapter.notifyDataSetChanged();
    }
}
