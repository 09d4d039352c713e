package callbacks;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lornera.greenfly.domain.graphql.ConversationCollectionResponse;
import com.lornera.greenfly.model.UserCompany;
import com.lornera.greenfly.model.UserCompanyCallback;
import com.lornera.greenfly.model.graphql.Conversation;
import com.lornera.greenfly.model.graphql.ConversationCollection;

import app.inbox.ConversationAdapter;
import app.inbox.ConversationRefreshCallback;
import app.inbox.MyMessagesFragment;
import app.session.UnifiedChannelUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's companies loaded after a refresh of the messages tab (kind 8): the company selection
 * is brought up to date, then the fetched conversations fill the list.
 */
public final class CompanyLoadCallback implements UserCompanyCallback {
    public final ConversationRefreshCallback refreshCallback;
    public final UnifiedChannelUtil channelUtil;
    public final ConversationCollectionResponse response;
    public final int kind;

    public CompanyLoadCallback(ConversationRefreshCallback refreshCallback, UnifiedChannelUtil channelUtil, ConversationCollectionResponse response, int kind) {
        this.refreshCallback = refreshCallback;
        this.channelUtil = channelUtil;
        this.response = response;
        this.kind = kind;
    }

    @Override
    public final void execute(UserCompany userCompany) {
        this.channelUtil.updateCompanySelection(userCompany);
        MyMessagesFragment fragment = this.refreshCallback.fragment;
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || !fragment.isAdded()) {
            return;
        }
        ConversationCollection collection = this.response.getData().getConversationCollection();
        List<Conversation> items = collection != null && collection.getItems() != null ? collection.getItems() : new ArrayList<Conversation>();
        fragment.startIndex = items.size();
        fragment.binding.shimmer.stopShimmer();
        fragment.binding.emptyLayout.setVisibility(View.GONE);
        fragment.binding.recyclerView.setAdapter(new ConversationAdapter(fragment, activity, new ArrayList<Conversation>(items)));
    }
}
