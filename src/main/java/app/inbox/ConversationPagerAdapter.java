/*
 * Page adapter for the inbox cards screen; it adds only a reference to the owning fragment on top
 * of InboxAdapter.
 */
package app.inbox;

import androidx.fragment.app.FragmentActivity;

import app.expert.InboxAdapter;

public final class ConversationPagerAdapter extends InboxAdapter {
    public final InboxCardsFragment fragment;

    public ConversationPagerAdapter(InboxCardsFragment inboxCardsFragment, FragmentActivity activity) {
        super(activity);
        this.fragment = inboxCardsFragment;
    }
}
