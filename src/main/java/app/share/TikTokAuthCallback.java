/*
 * Handles the social-profile lookup reply for a TikTok share. If one of the user's profiles is on
 * TikTok, it opens the TikTok share for the gallery item and reports success with the dialog.
 * Otherwise it starts TikTok authorization: through the installed TikTok app when one is found, or
 * else through the web authorize activity. The gallery URI is carried as the request payload. The
 * controller's activity, galleryUri, tikTokOpenApi and callback must be set before a reply
 * arrives.
 */
package app.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.open.tiktok.ui.TikTokWebAuthorizeActivity;
import auth.TikTokAuthConfig;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.R;
import com.lornera.greenfly.domain.graphql.SocialProfileCollectionResponse;
import com.lornera.greenfly.model.graphql.SocialProfile;
import com.lornera.greenfly.model.graphql.SocialProfileCollection;
import com.lornera.greenfly.model.graphql.enums.Platform;
import com.lornera.greenfly.service.endpoints.SocialProfilesService;
import com.lornera.greenfly.tiktokapi.TikTokEntryActivity;

import tiktok.TikTokApiClient;
import tiktok.InstalledTikTokApp;
import auth.TikTokAuthRequest;
import sdkutil.TikTokUtils;
import analytics.AppController;
import core.common.tools.logging.Logger;

import java.util.Iterator;

public final class TikTokAuthCallback extends SocialProfilesService {

    /**
     * Controller whose fields supply the activity, URI, API client and result callback.
     */
    public final TikTokShareController owner;

    public TikTokAuthCallback(TikTokShareController controller) {
        super();
        this.owner = controller;
    }

    @Override
    public final void pass(ElementParserBean response) {
        SocialProfileCollectionResponse collectionResponse = (SocialProfileCollectionResponse) response;
        Logger.log("z", "Checking for tiktok social handle");
        SocialProfileCollection collection = collectionResponse.getData().getSocialProfileCollection();
        TikTokShareController controller = TikTokAuthCallback.this.owner;
        // This local owner holds the matched profile and hides the field, which is why the
        // controller is read just above through TikTokAuthCallback.this. The search stops at the
        // first TikTok profile.
        SocialProfile owner = null;
        if (collection != null && collection.getItems() != null) {
            Iterator<SocialProfile> iterator = collection.getItems().iterator();
            while (iterator.hasNext()) {
                SocialProfile item = iterator.next();
                if (item.getPlatform().getKey() == Platform.TIKTOK) {
                    owner = item;
                    break;
                }
            }
        }

        if (owner != null) {
            Logger.log("z", "Social handle found, " + owner.getPlatformProfileName());
            TikTokShareController.openTikTokShare(controller.activity, controller.galleryUri);
            controller.callback.onResult(true, controller.platformDialog);
        } else {
            Logger.log("z", "No social handle found");
            // With no profile found there are three outcomes: no API client only logs, a missing
            // TikTok app shows the install dialog, and otherwise authorization starts.
            TikTokApiClient api = controller.tikTokOpenApi;
            if (api == null) {
                Logger.log("z", "Error tikTokOpenApi is null");
            } else if (!ShareDownloader.isPlatformInstalled(controller.context, controller.platform)) {
                controller.showGooglePlayDialog(controller.context);
            } else {
                Logger.log("z", "Getting necessary TikTok permissions");
                AppController.getInstance().trackEvent("Expert: TikTok Start authorize");
                TikTokAuthRequest request = new TikTokAuthRequest();
                request.description = controller.activity.getString(R.string.tiktok_auth_description);
                request.scope = "user.info.basic";
                // galleryUri must be non-null here, because it becomes the payload handed back
                // after authorization.
                request.payload = controller.galleryUri.toString();
                request.callerEntry = TikTokEntryActivity.class.getName();
                InstalledTikTokApp installedApp = api.findInstalledApp(0);
                TikTokAuthConfig state = api.authConfig;
                Activity source;
                // This path builds the bundle and launches the authorize activity inside the
                // TikTok package found, for a result with request code 100. It returns without
                // trying the web flow even when the package name is empty, the activity is null or
                // the launch throws.
                if (installedApp != null) {
                    // Authorize through the installed TikTok app
                    String token = installedApp.getPackageName();
                    if (!TextUtils.isEmpty(token)) {
                        source = state.activity;
                        if (source != null) {
                            Bundle bundle = new Bundle();
                            request.writeToBundle(bundle);
                            bundle.putString("_bytedance_params_client_key", state.clientKey);
                            bundle.putString("_bytedance_params_type_caller_package", source.getPackageName());
                            if (TextUtils.isEmpty((String) request.callerEntry)) {
                                bundle.putString("_bytedance_params_from_entry",
                                        TikTokUtils.buildClassName(source.getPackageName(), "tiktokapi.TikTokEntryActivity"));
                            }

                            bundle.putString("_aweme_params_caller_open_sdk_name", "opensdk-oversea-external");
                            bundle.putString("_aweme_params_caller_open_sdk_version", "0.2.0.2");
                            Intent intent = new Intent();
                            String name = TikTokUtils.buildClassName(token, "openauthorize.AwemeAuthorizedActivity");
                            intent.setComponent(new ComponentName(token, name));
                            intent.putExtras(bundle);

                            try {
                                source.startActivityForResult(intent, 100);
                            } catch (Exception exception) {
                                ;
                            }
                        }
                    }

                    return;
                }

                // No TikTok app available, authorize in the web view instead
                source = state.activity;
                if (source != null) {

                    Bundle args = new Bundle();
                    request.writeToBundle(args);
                    args.putString("_bytedance_params_client_key", state.clientKey);
                    args.putString("_bytedance_params_type_caller_package", source.getPackageName());
                    Intent intent = new Intent(source, TikTokWebAuthorizeActivity.class);
                    intent.putExtras(args);

                    try {
                        source.startActivity(intent);
                    } catch (Exception exception) {
                        ;
                    }
                }
            }
        }
    }
}
