package app.ui.handlers;

import android.content.SharedPreferences;
import android.widget.Toast;

import app.callback.ElementCallback;
import app.data.parse.ErrorDialogHelper;
import app.session.UnifiedChannelUtil;
import core.common.tools.logging.Logger;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.R;
import com.lornera.greenfly.domain.graphql.GalleryResponse;
import com.lornera.greenfly.model.graphql.Gallery;
import com.lornera.greenfly.model.graphql.enums.CompanyPermission;
import com.lornera.greenfly.view.activity.GalleryActivity;
import com.lornera.greenfly.view.activity.LoadingActivity;

import java.util.Date;

/**
 * Callback for when gallery load requests succeed or fail
 * 
 */
public final class GalleryLoadCallback extends ElementCallback {

    public final GalleryActivity activity;

    public final long requestId;

    public GalleryLoadCallback(GalleryActivity activity, long requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    /**
     * A finish from a request that is not the latest leaves the UI alone, so it cannot reset the
     * state of a newer load.
     */
    @Override
    public void finished() {
        super.finished();

        if (activity.lastRequestTime != requestId) {
            return;
        }

        activity.binding.mediaRefresh.setRefreshing(false);
        activity.updateLoadingState(true);
        activity.daysRefreshPending = false;

        activity.binding.daysShimmer.stopShimmer();
        activity.binding.allAssetsShimmer.stopShimmer();

        // The pending company is cleared after every current request, including failed ones.
        LoadingActivity.pendingCompany = null;
    }

    @Override
    public void pass(ElementParserBean bean) {
        // The finishing check comes after the request check, so a stale response is logged as
        // stale even if the user has left.
        GalleryResponse result = (GalleryResponse) bean;

        // Responses of an older request are ignored
        if (activity.lastRequestTime != requestId) {
            Logger.log(activity.TAG, "Warning, skipping this response, different network call");
            return;
        }
        if (activity.isFinishing()) {
            Logger.log(activity.TAG, "Skipping these results, the user has left the view");
            return;
        }

        activity.isHidden = result.getData().getGalleryUserSettings().getHidden();

        Gallery gallery = result.getData().getGallery();
        if (gallery != null) {
            // Only the pending items are cleared before they are refilled. The recent items are
            // appended to whatever they already hold.
            activity.pendingItems.clear();
            activity.gallery = gallery;
            if (gallery.getCompany() != null) {
                activity.company = gallery.getCompany();
                activity.selectedTagId = activity.company.getId();
                if (activity.company.getPermissions() != null)
                    activity.pendingItems.addAll(activity.company.getPermissions());
                if (activity.company.getFeatures() != null)
                    activity.companyFeatures.addAll(activity.company.getFeatures());
            }
            activity.updateInstructions();

            activity.sharedUserCount = gallery.getSharedUserCount();

            if (gallery.getMediaCollection() != null) {
                GalleryActivity.showMediaCollection(activity, gallery.getMediaCollection());

                // The loading state is cleared only for an empty, non-null item list with a
                // selection or tag filter and a captured-before date set.
                if (gallery.getMediaCollection().getItems() != null && gallery.getMediaCollection().getItems().size() == 0) {
                    if (activity.selectedItems != null || activity.selectedTags != null) {
                        if (activity.mediaFilter.getCapturedBefore() != null)
                            activity.setLoading(false);
                    }
                }
            }

            activity.setActionBarTitle(gallery.getName());

            // The instructions and the first-run onboarding are handled only when no company id
            // was given.
            if (!activity.companyIdProvided) {
                boolean isAdmin = UnifiedChannelUtil.selectedCompany != null && UnifiedChannelUtil
                        .selectedCompany.hasCompanyPermission(CompanyPermission.MANAGE);

                if (activity.gallery.getInstructions() != null && !activity.gallery.getInstructions().equals("") && !isAdmin) {
                    Logger.log(activity.TAG, "Gallery has instructions");
                    Date lastViewed = activity.gallery.getLastViewed();
                    Date lastUpdated = activity.gallery.getUpdated();
                    // Instructions are shown when the gallery was never viewed, or was updated
                    // after the last view.
                    if (lastViewed == null || (lastUpdated != null && lastViewed.before(lastUpdated))) {
                        activity.showInstructionsDialog();
                    }
                } else {
                    Logger.log(activity.TAG, "Gallery has no description");
                }

                if (activity.gallery.getId() != null) {
                    SharedPreferences prefs = activity.getSharedPreferences("SP_NAME_MAIN", 0);
                    // The flag is written before the dialog is shown, so the onboarding appears at
                    // most once per install.
                    if (!prefs.getBoolean("FTUE_GALLERY_SHOWN_FIRST_TIME", false)) {
                        prefs.edit().putBoolean("FTUE_GALLERY_SHOWN_FIRST_TIME", true).apply();
                        if (UnifiedChannelUtil.selectedCompany == null || UnifiedChannelUtil.autoSelectPending) {
                            ErrorDialogHelper.showOnboarding(activity, R.drawable.onboard_gallery_without_company, R.string.onboarding_no_company_title, R.string.onboarding_no_company_message);
                        } else {
                            ErrorDialogHelper.showOnboarding(activity, R.drawable.onboard_gallery_without_company, R.string.onboarding_no_company_title, R.string.onboarding_no_company_message);
                        }
                    }
                }

            }

            activity.setupClickListeners();
            activity.invalidateOptionsMenu();

            // A pending media id is fetched only after the gallery has finished setting up.
            if (LoadingActivity.pendingCompany != null) {
                String mediaId = LoadingActivity.pendingCompany;
                GalleryActivity.fetchMediaById(activity, mediaId);
            }

        } else {
            // A response without a gallery shows an error and closes the screen.
            Toast.makeText(activity, R.string.gallery_load_error, Toast.LENGTH_LONG).show();
            activity.finish();
        }

    }

}
