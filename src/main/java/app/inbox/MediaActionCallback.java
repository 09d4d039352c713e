/*
 * Serves MyActivityFragment both as an activity-result callback and as a pull-to-refresh listener.
 * A result with code 4115 that carries an ASSET_ID starts a GraphQL delete request for that one
 * media id. The fragment's overlay is shown first, and DeleteMediaCallback receives the reply. A
 * refresh logs an analytics event, resets the fragment's scroll listener and reloads recent
 * activity.
 */
package app.inbox;

import android.content.Intent;

import com.lornera.greenfly.domain.graphql.GqlRequest;

import java.util.Collections;

import analytics.AppController;
import app.callback.ApiEndpoint;
import app.callback.ApiRequest;
import com.google.gson.Gson;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class MediaActionCallback implements ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {

    public final MyActivityFragment fragment;

    public MediaActionCallback(MyActivityFragment activityfragment) {
        fragment = activityfragment;
    }

    // Delete the media whose id came back with the result
    @Override
    public void onActivityResult(ActivityResult result) {
        MyActivityFragment fragment = this.fragment;

        // Only result code 4115 is handled; a missing intent or a missing ASSET_ID does nothing.
        if (result.getResultCode() == 4115) {
            Intent intent = result.getData();
            if (intent == null) return;

            String assetId = intent.getStringExtra("ASSET_ID");
            if (assetId != null) {
                // The single id is wrapped in an array for the mediaId variable, and
                // DeleteMediaCallback is given the same array.
                String[] assetIds = {assetId};
                fragment.setOverlayVisible(true);

                ApiEndpoint endpoint = ApiEndpoint.DELETE_ALL_MEDIA;
                GqlRequest gqlRequest = new GqlRequest(fragment.getContext(), endpoint);
                gqlRequest.addVariable("mediaId", assetIds);

                ApiRequest apiRequest = new ApiRequest(fragment.getContext());
                // The GqlRequest is serialized with Gson to form the request JSON. The same
                // endpoint is passed both to GqlRequest and to callEndpoint.
                apiRequest.setRequestJson2(new Gson().toJson(gqlRequest));
                apiRequest.callEndpoint(endpoint, null, new DeleteMediaCallback(fragment, assetIds));
            }
        }
    }

    // Refresh when user starts refreshing from UI
    @Override
    public void onRefresh() {
        MyActivityFragment fragment = this.fragment;

        // The event records the screen name of the fragment's activity under the key location.
        AppController.getInstance().trackEvent("Expert: Pull to Refresh",
            Collections.singletonMap("location", AppController.getScreenName(fragment.requireActivity())));

        fragment.scrollListener.reset();
        fragment.getRecentActivity(false);
    }
}
