/*
 * Sends share and media requests through ApiRequest: archiving a question, marking media
 * downloaded, updating a notification status and starting a share. Each method fills in one
 * endpoint, either with a format-built URL or with a JSON body made by Gson or JSONObject. It then
 * calls callEndpoint with a callback object that receives the result. refreshInBackground instead
 * hands ChatActionRunner to a coroutine on the IO dispatcher. None of the methods wait for a
 * response.
 */
package app.data.parse;

import android.content.Context;
import android.content.ContextWrapper;

import app.callback.ApiEndpoint;
import app.callback.ApiRequest;
import app.session.ArchiveQuestionCallback;
import app.session.ChatActionRunner;
import app.session.InviteCodeCallback;
import app.session.NotificationStatusCallback;
import app.session.ShareInitiatedCallback;
import app.session.ShareStartedCallback;

import com.lornera.greenfly.domain.graphql.GqlRequest;
import com.lornera.greenfly.model.SimpleCallback;
import com.lornera.greenfly.model.enums.NotificationType;
import com.lornera.greenfly.model.graphql.enums.Platform;

import com.google.gson.Gson;
import core.common.tools.logging.Logger;

import java.util.Locale;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ShareActions {
    public static final int ZERO = 0;

    public static void requestArchive(final Context context, long questionUid, boolean returning, final SimpleCallback callback) {
        final ApiRequest request = new ApiRequest(context);
        ApiEndpoint endpoint = ApiEndpoint.QUESTION_ARCHIVE;
        if (returning) {
            // Returning to a share uses the share archive endpoint instead of the question archive
            // endpoint. Both send the same archive flag.
            endpoint = ApiEndpoint.SHARE_ARCHIVE;
        }
        final String path = endpoint.getEndpoint();
        // The endpoint text is a format pattern that receives the uid. Locale.ENGLISH keeps the
        // digits ASCII whatever the device locale is.
        request.setRequestUrl2(String.format(Locale.ENGLISH, path, questionUid));
        request.putRequestData(true, "archive");
        request.callEndpoint(endpoint, null, new ArchiveQuestionCallback(questionUid, returning, callback));
    }

    public static void refreshInBackground(final Context context, final String mediaId) {
        // Runs in GlobalScope, so the work is not tied to any screen's lifetime. The Deferred that
        // async returns is not kept, so nothing here waits for or cancels it.
        BuildersKt.async(
                GlobalScope.INSTANCE,
                Dispatchers.getIO(),
                CoroutineStart.DEFAULT,
                new ChatActionRunner(context, mediaId, 0)
        );
    }

    public static void markMediaAsDownloaded(ContextWrapper contextWrapper, String id, String uuid) {
        ApiEndpoint markApi = ApiEndpoint.MARK_MEDIA_AS_DOWNLOADED;
        GqlRequest gqlRequest = new GqlRequest(contextWrapper, markApi);
        gqlRequest.addVariable("mediaId", id);
        gqlRequest.addVariable("galleryId", uuid);
        ApiRequest apiRequest = new ApiRequest(contextWrapper);
        // The GraphQL request, including its variables, is serialized by Gson into the JSON body
        // sent to the endpoint.
        String body = new Gson().toJson(gqlRequest);
        apiRequest.setRequestJson2(body);
        apiRequest.callEndpoint(markApi, null, new InviteCodeCallback(contextWrapper, id, uuid));
    }

    public static void updateNotificationStatus(final Context context, final NotificationType type, final int status) {
        final ApiRequest request = new ApiRequest(context);
        final ApiEndpoint endpoint = ApiEndpoint.NOTIFICATION_STATUS;
        JSONObject json = new JSONObject();
        try {
            // If a put throws, the error is logged and the request is still sent with whatever
            // fields were added before it.
            json.put("type", type.name());
            json.put("status", status);
        } catch (JSONException e) {
            Logger.error("J3", e);
        }
        request.setRequestJson2(json.toString());
        request.callEndpoint(endpoint, null, new NotificationStatusCallback(status));
    }

    public static void initiateShare(Context context, String filename, String inviteCode, String parseId, Platform platform, SimpleCallback callback) {
        String platformStr = platform.name();
        // MORE_SHARE_OPTIONS is sent under the ADDITIONAL_PLATFORMS name. The callbacks receive
        // both the original platform and the text actually sent.
        if (platform == Platform.MORE_SHARE_OPTIONS) {
            platformStr = Platform.ADDITIONAL_PLATFORMS.name();
        }

        if (inviteCode != null) {
            // if inviteCode exists
            ApiEndpoint gallyApi = ApiEndpoint.INITIATE_SHARE;
            GqlRequest gqlRequest = new GqlRequest(context, gallyApi);
            // An empty invite code still takes the GraphQL path but sends no galleryId variable.
            if (!inviteCode.equals("")) {
                gqlRequest.addVariable("galleryId", inviteCode);
            }
            gqlRequest.addVariable("mediaId", parseId);
            gqlRequest.addVariable("platform", platformStr);
            ApiRequest apiRequest = new ApiRequest(context);
            String body = new Gson().toJson(gqlRequest);
            apiRequest.setRequestJson2(body);
            apiRequest.callEndpoint(gallyApi, null, new ShareInitiatedCallback(parseId, inviteCode, platform, platformStr, filename, context, callback));

        } else if (parseId != null) {
            // if inviteCode is null
            final ApiRequest request = new ApiRequest(context);
            final ApiEndpoint endpoint = ApiEndpoint.SHARE_INITIATED;
            final String path = endpoint.getEndpoint();
            // The media id is placed into the endpoint's format pattern, and this request carries
            // no body.
            request.setRequestUrl2(String.format(Locale.ENGLISH, path, parseId));
            request.callEndpoint(endpoint, null, new ShareStartedCallback(parseId, platformStr, filename, context, callback));
        }
    }
}
