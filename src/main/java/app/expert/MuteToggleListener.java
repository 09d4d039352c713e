/*
 * Serves two kinds of switch on the conversation details screen: type 0 sends a mute request for
 * the conversation, and any other type archives it through MyMessagesFragment. Both branches first
 * make the switch unclickable, then hand it to a ConversationToggleCallback built with code 0 for
 * mute and 1 for archive.
 */
package app.expert;

import android.widget.CompoundButton;

import com.lornera.greenfly.model.graphql.Conversation;
import com.lornera.greenfly.view.activity.ChatDetailActivity;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import core.common.tools.logging.Logger;
import com.lornera.greenfly.control.GSmoothProgressBar;
import app.callback.ApiEndpoint;
import app.callback.ApiRequest;
import app.callback.CredentialsResponseHandler;
import app.inbox.MyMessagesFragment;
import app.ui.handlers.ConversationDetailsAdapter;
import app.ui.handlers.ConversationToggleCallback;

public final class MuteToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int type;

    public final ConversationDetailsAdapter adapter;

    public MuteToggleListener(ConversationDetailsAdapter conversationDetailsAdapter, int type) {
        this.type = type;
        this.adapter = conversationDetailsAdapter;
    }

    @Override  // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ConversationDetailsAdapter conversationDetailsAdapter = this.adapter;
        int type = this.type;
        switch (type) {
            case 0: {
                conversationDetailsAdapter.getClass();
                ConversationDetailsAdapter detailsAdapter = conversationDetailsAdapter;
                // Made unclickable while the request is pending, so repeated taps do not send more
                // requests.
                compoundButton.setClickable(false);
                ChatDetailActivity chatDetailActivity = detailsAdapter.activity;
                Conversation conversation = chatDetailActivity.conversation;
                GSmoothProgressBar loadingView = chatDetailActivity.progressView;
                ConversationToggleCallback callback = new ConversationToggleCallback(detailsAdapter, compoundButton, 0);
                ApiRequest request = new ApiRequest(chatDetailActivity);
                ApiEndpoint apiEndpoint = ApiEndpoint.CONVERSATION_MUTE;
                // The endpoint is a format pattern filled in with the conversation id under the
                // English locale, which keeps the digits unlocalized.
                request.setRequestUrl2(String.format(Locale.ENGLISH, apiEndpoint.getEndpoint(), conversation.getId()));
                JSONObject json = new JSONObject();
                try {
                    // Toggle the current mute state
                    json.put("mute", !conversation.getMuted());
                } catch (JSONException e) {
                    // If the put fails, the body is sent as an empty JSON object.
                    Logger.error("u0", e);
                }
                request.setRequestJson2(json.toString());
                // The progress view shows the loading state, and the response handler gets the
                // conversation and the toggle callback with code 3.
                request.callEndpoint(apiEndpoint, loadingView, new CredentialsResponseHandler(conversation, callback, 3));
                return;
            }
            default: {
                ConversationDetailsAdapter detailsAdapter = conversationDetailsAdapter;
                compoundButton.setClickable(false);
                ChatDetailActivity chatDetailActivity = detailsAdapter.activity;
                MyMessagesFragment.archiveConversation(chatDetailActivity, chatDetailActivity.conversation, chatDetailActivity.progressView, new ConversationToggleCallback(detailsAdapter, compoundButton, 1));
                return;
            }
        }
    }
}
