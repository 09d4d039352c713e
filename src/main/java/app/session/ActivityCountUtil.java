/*
 * Keeps one shared instance whose context is replaced on every getInstance call, requests activity
 * counts for the current company over a GraphQL endpoint, and turns a result into stored badge
 * values. fetchActivityCount sends the request and routes the response to an ActivityCountHandler
 * that wraps the caller's listener. applyActivityCount overrides the failed figure with the local
 * failed-upload count, stores the result in GlobalData, writes each figure, and sends
 * BROADCAST_ACTIVITY_COUNT_UPDATED through LocalBroadcastManager. Both methods rely on the context
 * set by the most recent getInstance call.
 */
package app.session;

import android.content.Context;
import android.content.Intent;

import com.lornera.greenfly.domain.graphql.GqlRequest;
import com.lornera.greenfly.model.ActivityCountCallback;
import com.lornera.greenfly.model.graphql.ActivityCount;
import com.lornera.greenfly.sql.Upload;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.callback.ApiEndpoint;
import app.callback.ApiRequest;
import com.google.gson.Gson;
import core.common.tools.logging.Logger;

/**
 * Process-wide holder for the current context; fetches activity badge counts and publishes them.
 */
public final class ActivityCountUtil {
    /**
     * Overwritten by every getInstance call, so the methods use whichever Context was passed last;
     * if it is null, applyActivityCount returns at once.
     */
    public Context context;

    public static ActivityCountUtil instance = null;

    /**
     * Creates the instance on the first call only; both branches then store the given context, so
     * a later caller's Context replaces an earlier one.
     */
    public static ActivityCountUtil getInstance(Context context) {
        if (instance == null) {
            Logger.debug("b", "Creating a new ActivityCountUtil");

            instance = new ActivityCountUtil();
            instance.context = context;
        } else {
            instance.context = context;
        }

        return instance;
    }

    public void fetchActivityCount(ActivityCountCallback listener) {
        ApiEndpoint endpoint;
        // The endpoint is captured in the assignment so the same ACTIVITY_COUNT value is passed to
        // callEndpoint below; the request body is the whole GqlRequest serialized by Gson, with
        // companyId from GlobalData added as a variable.
        GqlRequest call = new GqlRequest(context, endpoint = ApiEndpoint.ACTIVITY_COUNT);
        call.addVariable("companyId", GlobalData.getInstance(context).getCompanyId());

        ApiRequest request = new ApiRequest(context);
        request.setRequestJson2(new Gson().toJson(call));
        // This method returns nothing; the response reaches the listener only through this
        // handler.
        ActivityCountHandler handler = new ActivityCountHandler(listener);
        request.callEndpoint(endpoint, null, handler);
    }

    public void applyActivityCount(ActivityCount activityCount) {
        if (context == null)
            return;

        // Augment the number of failed uploads for the current user
        int contactId = GlobalData.getInstance(context).getContactId();
        // A contact id of 0 skips the failed-upload override, so the server's failed count stays.
        // A null count also skips the override.
        if (contactId != 0 && activityCount != null) {
            activityCount.setFailed(Upload.getFailedCount(contactId));
        }

        // A null count still replaces the stored one and still triggers the broadcast, so
        // listeners are told even when the count was cleared.
        GlobalData globalData = GlobalData.getInstance(context);
        globalData.activityCount = activityCount;
        if (activityCount != null) {
            // Each figure is written under its own BADGES_ key; failed already holds the local
            // upload count when the override above ran.
            Logger.putInt(globalData.context, activityCount.getEvents(), "BADGES_EVENTS");
            Logger.putInt(globalData.context, activityCount.getUnanswered(), "BADGES_UNANSWERED");
            Logger.putInt(globalData.context, activityCount.getShares(), "BADGES_SHARES");
            Logger.putInt(globalData.context, activityCount.getFailed(), "BADGES_FAILED");
            Logger.putInt(globalData.context, activityCount.getMessages(), "BADGES_MESSAGING");
            Logger.putInt(globalData.context, activityCount.getGalleries(), "BADGES_GALLERIES");
            Logger.putInt(globalData.context, activityCount.getAnnouncements(), "BADGES_ANNOUNCEMENTS");
        }

        // Notify listeners that the activity count has been updated
        Intent restartIntent = new Intent("BROADCAST_ACTIVITY_COUNT_UPDATED");
        LocalBroadcastManager.getInstance(context).sendBroadcast(restartIntent);
    }
}
