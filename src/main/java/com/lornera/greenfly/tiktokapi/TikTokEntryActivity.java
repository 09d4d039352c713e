/*
 * Receives the result that the TikTok SDK hands back to this activity and acts on it. onCreate
 * shows a transparent loading screen and passes the launching intent to the object from
 * TikTokApiFactory, which calls back onResp, onReq or onErrorIntent on this listener. onResp
 * handles two response types. For an authorization result it sends the auth code to the
 * SHARE_TIKTOK endpoint and opens the state value as a URI. For a share result it confirms the
 * share held in the static pendingShare with the server. The activity finishes after either of
 * those types; other types leave it open.
 */
package com.lornera.greenfly.tiktokapi;

import androidx.viewbinding.ViewBindings;

import com.lornera.greenfly.R;
import response.BaseResponse;

import app.session.TikTokAuthHandler;
import app.session.ShareCallback;
import app.session.ShareConfirmCallback;

import tiktok.TikTokRequest;

import app.share.TikTokShareController;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.callback.ApiEndpoint;
import app.callback.ApiRequest;

import com.lornera.greenfly.domain.graphql.GqlRequest;
import com.lornera.greenfly.model.UnUnifiedShare;
import com.lornera.greenfly.model.graphql.enums.Platform;

import java.util.Collections;
import java.util.Locale;

import auth.AuthResponse;

import com.google.gson.Gson;

import entry.EntryListener;

import openapi.TikTokApiFactory;

import analytics.AppController;

import core.common.tools.logging.Logger;

public class TikTokEntryActivity extends Activity implements EntryListener {
    /**
     * Static, so the share to confirm is visible to whichever instance receives the result. onResp
     * only reads it, and a null value skips the confirmation.
     */
    public static UnUnifiedShare pendingShare;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(R.style.Theme_Transparent);
        View view = getLayoutInflater().inflate(R.layout.activity_tiktok_entry, null, false);
        // The layout must contain its progress bar
        if ((ProgressBar) ViewBindings.findChildViewById(view, R.id.loadingProgress) == null) {
            // The resource name makes the exception message name the missing id.
            String resourceName = view.getResources().getResourceName(R.id.loadingProgress);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView((LinearLayout) view);
        Logger.log("TikTokEntryActivity", "Starting TikTokEntryActivity");
        // Passing this as the listener routes the parsed result to onResp, onReq or onErrorIntent
        // below.
        TikTokApiFactory.create(this).handleIntent(getIntent(), this);
    }

    @Override
    public final void onErrorIntent() {
        Logger.log("TikTokEntryActivity", "onErrorIntent");
    }

    @Override
    public final void onReq(TikTokRequest request) {
    }

    @Override
    public final void onResp(BaseResponse baseResponse) {
        Logger.log("TikTokEntryActivity", "In onResp : type = " + baseResponse.getType() + ", errorCode=" + baseResponse.errorCode);
        // Responses of type 2 are handled only when they are AuthResponse instances. Any other
        // response of this type just finishes the activity.
        if (baseResponse.getType() == 2) {
            if (baseResponse instanceof AuthResponse) {
                AuthResponse authResponse = (AuthResponse) baseResponse;
                Logger.log("TikTokEntryActivity", "Authorized : errorCode = " + authResponse.errorCode + ", authCode = " + authResponse.authCode + ", state = " + authResponse.state);
                // An errorCode of -2 is tracked under the cancel event, any other nonzero code
                // under the error event with the code attached, and 0 as completion. Only
                // completion goes on to the server call.
                if (authResponse.errorCode == -2) {
                    AppController.getInstance().trackEvent("Expert: TikTok Cancel authorize");
                } else if (authResponse.errorCode != 0) {
                    AppController.getInstance().trackEventWithProperties("Expert: TikTok Error authorize", Collections.singletonMap("errorCode", "" + baseResponse.errorCode));
                } else {
                    AppController.getInstance().trackEvent("Expert: TikTok Completed authorize");
                    // Both state and authCode must be non-null. The code goes to SHARE_TIKTOK as
                    // the "code" field, and the state is parsed as a URI and opened.
                    if (authResponse.state != null) {
                        String authCode = authResponse.authCode;
                        if (authCode != null) {
                            ApiRequest apiRequest = new ApiRequest(this);
                            apiRequest.putRequestData(authCode, "code");
                            apiRequest.callEndpoint(ApiEndpoint.SHARE_TIKTOK, null, new TikTokAuthHandler(2));
                            String state = authResponse.state;
                            if (state != null) {
                                // A state URI that fails to parse or open is printed and
                                // swallowed, so finish() below still runs.
                                try {
                                    TikTokShareController.openUri(this, Uri.parse(state));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            // Runs whether authorization succeeded, failed or was cancelled, so the transparent
            // screen does not stay after an authorization result.
            finish();
        } else if (baseResponse.getType() == 4) {
            // Type 4 carries share results. Success is tracked, and a confirmation is sent only
            // when there is also a pendingShare.
            if (baseResponse.errorCode == 0) {
                AppController.getInstance().trackEvent("Expert: App Share - TikTok - Success");
            }
            if (baseResponse.errorCode == 0 && pendingShare != null) {
                String assetId = pendingShare.getAssetId();
                String galleryId = pendingShare.getGalleryId();
                UnUnifiedShare unUnifiedShare = pendingShare;
                // The share id takes the place of the asset id once the share is known
                String mediaId = unUnifiedShare != null ? unUnifiedShare.getAssetId() : "";
                if (unUnifiedShare != null && pendingShare.getShareId() != 0) {
                    mediaId = "" + pendingShare.getShareId();
                }
                Platform platform = Platform.TIKTOK;
                // With platform fixed to TIKTOK, name is "TIKTOK".
                String name = platform == Platform.MORE_SHARE_OPTIONS ? Platform.ADDITIONAL_PLATFORMS.name() : platform.name();
                // A non-null galleryId selects the GraphQL CONFIRM_SHARE call, and an empty one
                // still takes this path but omits the galleryId variable. With no gallery,
                // SHARE_CONFIRM is called with mediaId formatted into its URL.
                if (galleryId != null) {
                    GqlRequest gqlRequest = new GqlRequest(this, ApiEndpoint.CONFIRM_SHARE);
                    if (!galleryId.equals("")) {
                        gqlRequest.addVariable("galleryId", galleryId);
                    }
                    gqlRequest.addVariable("mediaId", mediaId);
                    gqlRequest.addVariable("platform", name);
                    ApiRequest apiRequest2 = new ApiRequest(this);
                    // The whole request object, variables included, is serialized as the JSON
                    // body.
                    apiRequest2.setRequestJson2(new Gson().toJson(gqlRequest));
                    apiRequest2.callEndpoint(ApiEndpoint.CONFIRM_SHARE, null, new ShareCallback(mediaId, galleryId, platform, name, assetId, this));
                } else if (mediaId != null) {
                    ApiRequest apiRequest3 = new ApiRequest(this);
                    ApiEndpoint apiEndpoint = ApiEndpoint.SHARE_CONFIRM;
                    // The endpoint string is used as a format pattern with mediaId as its
                    // argument. Locale.ENGLISH keeps the formatting independent of the device
                    // locale.
                    apiRequest3.setRequestUrl2(String.format(Locale.ENGLISH, apiEndpoint.getEndpoint(), mediaId));
                    apiRequest3.callEndpoint(apiEndpoint, null, new ShareConfirmCallback(mediaId, name, assetId, this));
                }
            }
            // Finishes whether or not the share succeeded or was confirmed.
            finish();
        }
    }
}
