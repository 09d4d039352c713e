/*
 * Handles the result of a pull-to-refresh reload of the inbox. A successful response is not
 * applied here. Instead the user's company is fetched first, and the response is handed along with
 * this callback and the shared channel util to CompanyLoadCallback. finished stops the refresh
 * spinner.
 */
package app.inbox;

import android.view.View;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.control.pullrefresh.PullToRefreshView;
import com.lornera.greenfly.domain.graphql.ConversationCollectionResponse;
import com.lornera.greenfly.service.endpoints.ConversationService;

import callbacks.CompanyLoadCallback;
import app.session.UnifiedChannelUtil;

public final class ConversationRefreshCallback extends ConversationService {
    public final MyMessagesFragment fragment;
    public final View anchorView;

    public ConversationRefreshCallback(MyMessagesFragment fragment, View anchorView) {
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    @Override
    public final void finished() {
        super.finished();
        PullToRefreshView pullToRefreshView = this.fragment.binding.refreshView;
        // Skipped when the binding holds no refresh view.
        if (pullToRefreshView != null) {
            pullToRefreshView.setRefreshing(false);
        }
    }

    @Override
    public final void pass(ElementParserBean response) {
        ConversationCollectionResponse conversationCollectionResponse = (ConversationCollectionResponse) response;
        UnifiedChannelUtil unifiedChannelUtil = UnifiedChannelUtil.getInstance(this.fragment.getActivity());
        unifiedChannelUtil.fetchUserCompany(new CompanyLoadCallback(this, unifiedChannelUtil, conversationCollectionResponse, 8), this.anchorView);
    }
}
