package com.lornera.greenfly.notification.response;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;

import com.lornera.greenfly.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import app.callback.ApiEndpoint;
import app.callback.ApiRequest;
import app.notification.ConversationResponseHandler;
import app.notification.NotificationResponseService;
import conversation.ConversationStore;

/**
 * Answers the buttons of a new-message notification: dismiss removes it, reply posts the text typed
 * in the notification to the conversation (the notification id is the conversation id), and
 * ConversationResponseHandler shows the reply in the notification once it is sent.
 */
public final class ConversationNewMessageResponseIntentService extends NotificationResponseService {
    public static final String NEW_MESSAGE = "com.lornera.greenfly.notification.response.ConversationNewMessageResponseIntentService.NEW_MESSAGE";
    public static final String DISMISS_ACTION = "com.lornera.greenfly.notification.response.ConversationNewMessageResponseIntentService.DISMISS_ACTION";
    public static final String REPLY_ACTION = "com.lornera.greenfly.notification.response.ConversationNewMessageResponseIntentService.REPLY_ACTION";

    public final String logTag = ConversationNewMessageResponseIntentService.class.getName();

    public ConversationNewMessageResponseIntentService() {
        super("ConversationNewMessageResponse");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Log.d(this.logTag, "onHandleIntent()");
        super.onHandleIntent(intent);
        if (intent == null) {
            return;
        }
        int notificationId = intent.getIntExtra("com.lornera.greenfly.notification.GfFirebaseMessagingService.NOTIFICATION_ID", -200);
        String action = intent.getAction();
        if (DISMISS_ACTION.equals(action)) {
            NotificationManagerCompat.from(this).cancel(NEW_MESSAGE, notificationId);
            ConversationStore.participants.remove(notificationId);
            ConversationStore.messages.remove(notificationId);
            ConversationStore.conversations.remove(notificationId);
            NotificationResponseService.responseRegistry.remove(notificationId);
        } else if (REPLY_ACTION.equals(action)) {
            Bundle results = RemoteInput.getResultsFromIntent(intent);
            CharSequence reply = results == null ? null : results.getCharSequence(getString(R.string.notification_reply_label));
            if (reply == null || reply.length() == 0) {
                return;
            }
            String title = intent.getStringExtra("com.lornera.greenfly.notification.push.ConversationNewMessageNotification.NOTIFICATION_TITLE");
            ApiEndpoint endpoint = ApiEndpoint.CONVERSATION_POST;
            ApiRequest request = new ApiRequest(this);
            request.setRequestUrl2(String.format(Locale.ENGLISH, endpoint.getEndpoint(), notificationId));
            JSONObject body = new JSONObject();
            try {
                body.put("text", reply.toString());
            } catch (JSONException e) {
                Log.e(this.logTag, "Error building the reply", e);
            }
            request.setRequestJson2(body.toString());
            request.callEndpoint(endpoint, null, new ConversationResponseHandler(notificationId, reply.toString(), title, this));
        } else {
            Log.e(this.logTag, "Unknown action command <<{" + action + "}>> for new message notification response.");
        }
    }
}
