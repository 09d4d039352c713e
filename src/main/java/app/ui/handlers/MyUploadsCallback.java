/*
 * Callback for one gallery media request made by GalleryActivity. requestId is compared with the
 * activity's lastRequestTime, so only the newest request changes the screen and older replies are
 * dropped. A reply resets the company and its permissions from the first item and may start a
 * timer for media still processing. It then renders the collection and fetches the media whose ID
 * is held in LoadingActivity.pendingCompany. finished() ends the loading indicators and clears
 * that pending value.
 */
package app.ui.handlers;

import android.os.CountDownTimer;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.GalleryMediaCollectionResponse;
import com.lornera.greenfly.model.GalleryMedia;
import com.lornera.greenfly.model.graphql.GalleryMediaCollection;
import com.lornera.greenfly.model.graphql.enums.MediaStatus;
import com.lornera.greenfly.view.activity.GalleryActivity;
import com.lornera.greenfly.view.activity.LoadingActivity;

import java.util.ArrayList;

import analytics.AppController;
import app.callback.ElementCallback;
import core.common.tools.logging.Logger;

public final class MyUploadsCallback extends ElementCallback {
    public final GalleryActivity activity;
    public final long requestId;

    public MyUploadsCallback(GalleryActivity galleryActivity, long j) {
        this.activity = galleryActivity;
        this.requestId = j;
    }

    @Override
    public final void finished() {
        super.finished();
        GalleryActivity galleryActivity = this.activity;
        // A stale request leaves the loading indicators alone, since they belong to the newer
        // request.
        if (galleryActivity.lastRequestTime != this.requestId) {
            return;
        }
        galleryActivity.updateLoadingState(true);
        galleryActivity.binding.mediaRefresh.setRefreshing(false);
        galleryActivity.daysRefreshPending = false;
        galleryActivity.binding.daysShimmer.stopShimmer();
        galleryActivity.binding.allAssetsShimmer.stopShimmer();
        // Clearing pendingCompany keeps a later reply from fetching the same media again.
        LoadingActivity.pendingCompany = null;
    }

    @Override
    public final void pass(ElementParserBean elementParserBean) {
        GalleryMediaCollectionResponse galleryMediaCollectionResponse = (GalleryMediaCollectionResponse) elementParserBean;
        int defaultIndex = GalleryActivity.DEFAULT_INDEX;
        GalleryActivity galleryActivity = this.activity;
        // The My Uploads event is tracked before the staleness check, so it is counted for stale
        // replies too.
        if (galleryActivity.isMyUploadsGallery()) {
            AppController.getInstance().trackEvent("Expert: My Uploads");
        }
        if (galleryActivity.lastRequestTime != this.requestId) {
            Logger.log(galleryActivity.TAG, "Warning, skipping this response, different network call");
            return;
        }
        GalleryMediaCollection collection = galleryMediaCollectionResponse.getData().getMediaCollection();
        if (collection != null && collection.getItems() != null) {
            if (collection.getItems().size() > 0) {
                // The permissions list is cleared and refilled in place, so the activity keeps the
                // same list object; with no company or null permissions it stays empty.
                ArrayList companyPermissions = galleryActivity.companyPermissions;
                companyPermissions.clear();
                galleryActivity.company = (collection.getItems().get(0)).getCompany();
                if (galleryActivity.company != null && galleryActivity.company.getPermissions() != null) {
                    companyPermissions.addAll(galleryActivity.company.getPermissions());
                }
                if (galleryActivity.isMyUploadsGallery()) {
                    // Poll the first media item that is still processing.
                    String processingMediaId = null;
                    for (GalleryMedia galleryMedia : collection.getItems()) {
                        if (galleryMedia.getStatus() == MediaStatus.PROCESSING) {
                            processingMediaId = galleryMedia.getId();
                            break;
                        }
                    }
                    // Any earlier timer is cancelled before the new one is created, so this path
                    // never leaves two pending timers running.
                    if (processingMediaId != null) {
                        CountDownTimer countDownTimer = galleryActivity.pendingTimer;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        galleryActivity.pendingTimer = new DeadlineCountDownTimer(galleryActivity, processingMediaId, 2);
                        galleryActivity.pendingTimer.start();
                    }
                }
            } else if ((galleryActivity.selectedItems != null || galleryActivity.selectedTags != null) && galleryActivity.mediaFilter.getCapturedBefore() != null) {
                galleryActivity.reloadMedia();
            }
            // Rendering and click setup run for both empty and non-empty lists, but not when the
            // collection or its items are null.
            GalleryActivity.showMediaCollection(galleryActivity, collection);
            galleryActivity.setupClickListeners();
            String pendingCompany = LoadingActivity.pendingCompany;
            if (pendingCompany != null) {
                GalleryActivity.fetchMediaById(galleryActivity, pendingCompany);
            }
        }
    }
}
