/*
 * Starts or extends multi-select in the messages list when a conversation row is long-pressed. The
 * listener captures the adapter, the row's selection listener and its conversation when it is
 * built, and reads the adapter's fragment for state on each press.
 */
package app.expert;

import android.view.View;

import com.lornera.greenfly.model.graphql.Conversation;

import analytics.AppController;
import app.inbox.ConversationAdapter;
import app.inbox.MyMessagesFragment;
import app.ui.list.SelectionListener;

public final class ConversationLongClickListener implements View.OnLongClickListener
{
    public final ConversationAdapter owner;
    public final SelectionListener selectionListener;
    public final Conversation conversation;

    public ConversationLongClickListener(final ConversationAdapter owner, final SelectionListener selectionListener, final Conversation conversation) {
        this.owner = owner;
        this.selectionListener = selectionListener;
        this.conversation = conversation;
    }

    @Override
    public final boolean onLongClick(final View view) {
        final ConversationAdapter owner = this.owner;
        final MyMessagesFragment fragment = owner.fragment;
        // Long presses are ignored while the list is refreshing or while the loading view or
        // shimmer is visible (visibility 0 is View.VISIBLE).
        if (!fragment.binding.refreshView.isRefreshing() && fragment.loadingView.getVisibility() != 0 && fragment.binding.shimmer.getVisibility() != 0) {
            // selecting is static on MyMessagesFragment, so the analytics event fires only when
            // this press starts a new selection session, not on every toggle.
            if (!MyMessagesFragment.selecting) {
                fragment.startSelection();
                AppController.getInstance().trackEvent("Expert: Messages - Tap to Multi-Select");
            }
            owner.toggleSelection(this.selectionListener, this.conversation);
        }
        // Always returns true, consuming the press even when it was ignored, so no ordinary click
        // follows.
        return true;
    }
}
