/*
 * Runs when a conversation query succeeds. It stores the returned conversation on the chat detail
 * activity and then requests that conversation's details, sending the response to a
 * ResponseHandler of kind 5 bound to the same activity. If the response holds no conversation, the
 * activity is left unchanged and no details request is sent.
 */
package app.ui.handlers;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.ConversationResponse;
import com.lornera.greenfly.view.activity.ChatDetailActivity;

import java.util.Locale;

import app.callback.ApiEndpoint;
import app.callback.ApiRequest;
import app.callback.ElementCallback;
import app.session.ResponseHandler;
import core.common.tools.logging.Logger;

public final class ConversationCallback extends ElementCallback {
    public final ChatDetailActivity activity;

    public ConversationCallback(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void pass(ElementParserBean baseBean) {
        ConversationResponse conversationGraphQLResponse = (ConversationResponse) baseBean;
        Logger.debug(activity.getLogTag(), "Retrieved conversation with id=" + activity.conversationId);
        if (conversationGraphQLResponse.getData().getConversation() != null) {
            // This must be assigned before the URL is built, because the id is read back from
            // activity.conversation.
            activity.conversation = conversationGraphQLResponse.getData().getConversation();
            ApiRequest request = new ApiRequest(activity);
            ApiEndpoint endpoint = ApiEndpoint.CONVERSATION_DETAILS;
            // The endpoint string is a format pattern with the conversation id filled in.
            // Locale.ENGLISH keeps any formatted digits Latin whatever the device locale is.
            request.setRequestUrl2(String.format(Locale.ENGLISH, endpoint.getEndpoint(), activity.conversation.getId()));
            request.callEndpoint(endpoint, activity.progressView, new ResponseHandler(5, activity));
        }
    }
}
