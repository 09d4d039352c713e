/*
 * Dialog button listener for GalleryActivity whose type field, fixed at construction, picks the
 * action. Type 0 starts a coroutine and closes the screen; every other type sends a gallery delete
 * request and passes the reply to a ResponseHandler.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.view.View;

import com.lornera.greenfly.domain.graphql.GqlRequest;
import com.lornera.greenfly.view.activity.GalleryActivity;

import analytics.AppController;
import app.callback.ApiEndpoint;
import app.callback.ApiRequest;
import app.session.ResponseHandler;
import com.google.gson.Gson;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class GalleryDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which dialog action this listener performs.
    public final int type;
    public final GalleryActivity activity;

    public GalleryDialogClickListener(GalleryActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        GalleryActivity galleryActivity = this.activity;
        switch (this.type) {
            case 0: {
                int defaultIndex = GalleryActivity.DEFAULT_INDEX;
                // The coroutine is launched in GlobalScope on the main dispatcher, so it is not
                // tied to the activity and is not cancelled by the finish() call below.
                BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                        new GalleryActionHandler(galleryActivity, 1));
                galleryActivity.finish();
                return;
            }
            default: {
                int defaultIndex = GalleryActivity.DEFAULT_INDEX;
                // The overlay is shown before the request starts, and nothing in this listener
                // hides it again.
                galleryActivity.binding.progressOverlay.setVisibility(View.VISIBLE);
                AppController.getInstance().trackEvent("Expert: Delete Gallery - Yes, Delete");
                GqlRequest gqlRequest = new GqlRequest(galleryActivity, ApiEndpoint.DELETE_GALLERY);
                // The gallery to delete is identified by selectedUserId; Gson serializes it
                // together with the GraphQL operation into the JSON body.
                gqlRequest.addVariable("galleryId", galleryActivity.selectedUserId);
                ApiRequest apiRequest = new ApiRequest(galleryActivity);
                apiRequest.setRequestJson2(new Gson().toJson(gqlRequest));
                apiRequest.callEndpoint(ApiEndpoint.DELETE_GALLERY, null, new ResponseHandler(8, galleryActivity));
                return;
            }
        }
    }
}
