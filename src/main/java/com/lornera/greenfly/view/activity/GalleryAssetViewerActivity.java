/*
 * Shows a gallery's assets in a pager and adds gallery-level permissions, view tracking, downloads
 * and shares on top of AssetViewerActivity. onCreate reads the gallery, company and sort extras,
 * finishes when the base class supplied no assets, and starts a one-second DownloadPollingTask on
 * a Timer that onStop cancels. Footer actions reach downloadOrRequestPermission, which either runs
 * performAction at once or parks the asset and action code until onRequestPermissionsResult
 * replays them. Downloads already on the device are reported through a local broadcast that the
 * receiver registered in onResume picks up.
 */
package com.lornera.greenfly.view.activity;

import analytics.AppController;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.callback.ApiEndpoint;
import app.callback.ApiRequest;
import app.data.parse.MediaUtils;
import app.data.parse.ShareActions;
import app.dispatch.UploadReceiver;
import com.google.gson.Gson;
import core.common.tools.logging.Logger;
import androidx.core.app.ActivityCompat;
import app.session.AppHelper;
import app.session.GlobalData;
import app.session.TikTokAuthHandler;
import app.share.DownloadJob;
import app.share.DownloadPollingTask;
import app.share.FacebookShare;
import app.share.InstagramShare;
import app.share.AdditionalPlatformsShare;
import app.share.TikTokLinkoutShare;
import app.share.TikTokShare;
import app.ui.callbacks.FooterCallback;
import app.ui.handlers.GalleryAssetViewerCallback;
import app.ui.handlers.GalleryPagerListener;
import app.ui.handlers.ReskinBaseActivity;
import app.ui.handlers.SetThumbnailCallback;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContracts;

import com.lornera.greenfly.R;
import com.lornera.greenfly.domain.graphql.GqlRequest;
import com.lornera.greenfly.model.GalleryDownload;
import com.lornera.greenfly.model.GalleryDownloadGroup;
import com.lornera.greenfly.model.GalleryDownloadGroups;
import com.lornera.greenfly.model.ShareContent;
import com.lornera.greenfly.model.UnUnifiedShare;
import com.lornera.greenfly.model.asset.Asset;
import com.lornera.greenfly.model.asset.AssetInterface;
import com.lornera.greenfly.model.graphql.Company;
import com.lornera.greenfly.model.graphql.enums.AdditionalPlatform;
import com.lornera.greenfly.model.graphql.enums.CompanyFeature;
import com.lornera.greenfly.model.graphql.enums.CompanyPermission;
import com.lornera.greenfly.model.graphql.enums.MediaCollectionOrderBy;
import com.lornera.greenfly.model.graphql.enums.MediaType;
import com.lornera.greenfly.model.graphql.enums.Platform;
import com.lornera.greenfly.service.DownloadService;
import com.lornera.greenfly.service.endpoints.SetGalleryThumbnailService;
import com.lornera.greenfly.view.custom.AssetViewer;
import com.lornera.greenfly.view.custom.AssetViewerFooter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class GalleryAssetViewerActivity extends AssetViewerActivity {
    public final String logTag = "GalleryAssetViewerActivity";

    /**
     * userIds and tagNames come straight from the intent extras of the same names in onCreate and
     * stay null when the caller did not pass them.
     */
    public ArrayList<String> userIds;
    public ArrayList<String> tagNames;
    public String companyId;
    public String galleryId;
    public String galleryName;
    public boolean skipLoadingMoreGalleries;
    /**
     * startIndex, the base class sortOrder and zeroPositionDate are set only when the intent
     * carries ORDER_BY; otherwise startIndex stays 0 and zeroPositionDate null.
     */
    public int startIndex;
    public Date zeroPositionDate;
    public DownloadManager downloadManager;
    /**
     * Registered in onResume and unregistered in onPause for the download broadcast action, so it
     * only receives while the activity is in the foreground.
     */
    public final UploadReceiver downloadReceiver;
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
    /**
     * Filled once from the COMPANY_PERMISSIONS extra; canDelete and canEdit test it for
     * MANAGE_MEDIA, so without that extra both return false.
     */
    public final ArrayList<CompanyPermission> companyPermissions = new ArrayList<>();

    /**
     * pendingAsset and selectedPosition hold the asset and the action code (5252 to 5256, not a
     * pager position) while a storage permission request is open.
     */
    public Asset pendingAsset;
    /**
     * Runs DownloadPollingTask every 1000 ms from onCreate; a cancelled java.util.Timer cannot
     * schedule further tasks.
     */
    public final Timer timer = new Timer();
    public int selectedPosition;

    public GalleryAssetViewerActivity() {
        // Registration happens in the constructor because AndroidX only accepts activity-result
        // registration before the activity is started; GalleryAssetViewerCallback with code 2
        // receives the result.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GalleryAssetViewerCallback(this, 2));
        this.downloadReceiver = new UploadReceiver(7, this);
    }

    @Override
    public final boolean canShare() {
        // Sharing is offered only when the viewer was opened with a galleryId extra.
        return this.galleryId != null;
    }

    @Override
    public final boolean canDelete() {
        // Deleting needs both a gallery id and the MANAGE_MEDIA company permission passed in by
        // the caller; canEdit applies the same rule.
        if (this.galleryId != null && this.companyPermissions.contains(CompanyPermission.MANAGE_MEDIA)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean canEdit() {
        if (this.galleryId != null && this.companyPermissions.contains(CompanyPermission.MANAGE_MEDIA)) {
            return true;
        }
        return false;
    }

    @Override
    public final void onCropDownloaded(String assetId) {
        Asset asset;
        AssetInterface assetInterface;
        // The fast path checks the asset on screen: with 3 assets and currentPosition 1, a match
        // at index 1 is marked downloaded, written back through updateAsset and the footer is
        // rebound to show it. Otherwise every asset is scanned and only the first matching id is
        // marked, without rebinding the footer.
        if ((assets == null ? 0 : assets.size()) > currentPosition && (asset = (assetInterface = getAssetAt(currentPosition)).getAsset(this)) != null && assetId.equals(asset.getId())) {
            asset.setDownloaded(true);
            assetInterface.updateAsset(asset);
            bindFooter(currentPosition);
        } else {
            for (int i = 0; i < (assets == null ? 0 : assets.size()); ++i) {
                assetInterface = getAssetAt(i);
                asset = assetInterface.getAsset(this);
                if (asset != null && assetId.equals(asset.getId())) {
                    asset.setDownloaded(true);
                    assetInterface.updateAsset(asset);
                    return;
                }
            }
        }

    }

    @Override
    public final void selectPage(int position) {
        // The base class handles the page change first; this override then records the view
        // locally and on the server.
        super.selectPage(position);
        AssetInterface assetInterface = this.getAssetAt(position);
        if (assetInterface == null) {
            Logger.log(this.logTag, "Asset at position " + position + " is null");
        } else {
            Asset asset = assetInterface.getAsset(this);
            // The local item is marked viewed before the request is sent, whatever the server call
            // later returns.
            asset.setViewed(true);
            assetInterface.updateAsset(asset);
            GqlRequest gqlRequest = new GqlRequest(this, ApiEndpoint.MARK_MEDIA_VIEWED);
            gqlRequest.addVariable("id", asset.getId());
            ApiRequest apiRequest = new ApiRequest(this);
            apiRequest.setRequestJson2((new Gson()).toJson(gqlRequest));
            // No loading view is passed, so the MARK_MEDIA_VIEWED call runs without a loading
            // indicator; TikTokAuthHandler(4) receives the response.
            apiRequest.callEndpoint(ApiEndpoint.MARK_MEDIA_VIEWED, null, new TikTokAuthHandler(4));
        }
    }

    @Override
    public final void pageScrollStateChanged(int position) {
        AssetInterface assetInterface = this.getAssetAt(position);
        // Returns the asset id at this position to the launching screen under result code 4114 and
        // then closes the viewer.
        String assetId = assetInterface.getAsset(this).getId();
        Intent intent = new Intent();
        intent.putExtra("ASSET_ID", assetId);
        this.setResult(4114, intent);
        this.finish();
    }

    @Override
    public final void pageScrolled(int position) {
        // SetThumbnailCallback serves as the thumbnail service here; the asset becomes the gallery
        // cover only when it has an id, and the event is tracked before the request is sent.
        SetGalleryThumbnailService ctx = new SetThumbnailCallback(this);
        AssetInterface assetInterface = this.getAssetAt(position);
        String assetId = assetInterface.getAsset(this).getId();
        if (assetId != null) {
            AppController.getInstance().trackEvent("Expert: Asset - Set as Gallery Cover");
            ctx.setGalleryThumbnail(this, this.galleryId, assetId, null);
        }
    }

    @Override
    public final void shareAsset(Asset asset) {
        // The gallery id is stamped onto the asset detail so the base share flow carries the
        // gallery this asset was opened from; assets without detail are shared unchanged.
        if (asset.getDetail() != null) {
            asset.getDetail().setGalleryId(this.galleryId);
        }

        super.shareAsset(asset);
    }

    @Override
    public final void bindFooter(int position) {
        // Each page view is found by its tag "position-N", and the footer in this activity only
        // ever offers the download and social actions.
        View pageView = viewPager.findViewWithTag("position-" + position);
        AssetViewer assetView = pageView.findViewById(R.id.asset_viewer);
        Asset asset = this.getAssetAt(position).getAsset(this);
        footer.setCallback(new FooterCallback(this, assetView, asset, 6));
        ArrayList<AssetViewerFooter.Action> footerActions = new ArrayList();
        footerActions.add(AssetViewerFooter.Action.DOWNLOAD);
        footerActions.add(AssetViewerFooter.Action.SOCIAL);
        footer.bind(asset, footerActions, this.galleryId);
    }

    public final void downloadOrRequestPermission(Asset asset, int action) {
        // checkStoragePermissions returns the permissions still missing; an empty list means the
        // action runs now. Otherwise the asset and action are saved and request code 157 routes
        // the answer to onRequestPermissionsResult.
        ArrayList<String> permissions = AppHelper.checkStoragePermissions(this, true);
        if (permissions.size() == 0) {
            this.performAction(asset, action);
        } else {
            this.pendingAsset = asset;
            this.selectedPosition = action;
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 157);
        }
    }

    public final void performAction(Asset asset, int action) {
        ArrayList assetsToDownload;
        switch (action) {
            // Action 5252 downloads the single asset into the asset-viewer download group kept in
            // GlobalData, storing the group back only after every asset of the job is recorded.
            case 5252:
                assetsToDownload = new ArrayList();
                assetsToDownload.add(asset);
                DownloadJob downloadJob = new DownloadJob(this, assetsToDownload, this.galleryId, this.galleryName);
                Logger.log("a" , "Download one asset in the background");

                GalleryDownloadGroups downloadGroups = GlobalData.getInstance(this).getGalleryDownloadGroups();
                GalleryDownloadGroup galleryDownloadGroup = downloadGroups.getAssetViewerDownloads();

                DownloadService.scheduleJob(this);

                for(int i = 0; i < ((ArrayList) downloadJob.assets).size(); ++i) {

                    Asset currentAsset = ((AssetInterface)((ArrayList) downloadJob.assets).get(i)).getAsset(this);
                    Uri uri = null;
                    if (currentAsset.getId() != null) {
                        // An id is needed to look for a copy already on the device; assets without
                        // an id always take the enqueue path.
                        uri = MediaUtils.findExistingMediaUri((ReskinBaseActivity)downloadJob.host, currentAsset.getId());
                    }

                    String filename;
                    // We've already downloaded this asset, just simulate download complete
                    if (!(uri == null)) {
                        Logger.log("a", "Asset is already downloaded");

                        GalleryDownload download = downloadJob.createGalleryDownload(currentAsset, uri);
                        galleryDownloadGroup.add(download);
                        DownloadJob.trackDownloadEvent("Expert: Asset - Download - Start", download);

                        Locale locale = Locale.ENGLISH;
                        Logger.log("a","Sending broadcast that download is complete, downloadId = 0, assetId = " + download.getAssetId());

                        // The broadcast uses the same action the downloadReceiver filters on,
                        // flagged complete and carrying the download and asset ids, so listeners
                        // treat the existing file like a finished download.
                        Intent broadcast2 = (new Intent("com.lornera.greenfly.BROADCAST_ACTION_DOWNLOAD")).
                                putExtra("com.lornera.greenfly.BROADCAST_DOWNLOAD_COMPLETE", true).
                                putExtra("com.lornera.greenfly.BROADCAST_DOWNLOAD_ID", download.getDownloadId()).
                                putExtra("com.lornera.greenfly.BROADCAST_ASSET_ID", download.getAssetId());

                        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast2);

                        // Because nothing is enqueued on this path, the asset is marked as
                        // downloaded on the server here.
                        ShareActions.markMediaAsDownloaded(this, download.getAssetId(), download.getGalleryId());
                    } else {
                        filename = DownloadJob.buildFilename(currentAsset);
                        // A new file is enqueued under a name built from the asset, and the
                        // returned download id is kept in the GalleryDownload added to the group.
                        long downloadID = downloadJob.enqueueDownload(currentAsset, filename);
                        GalleryDownload download = downloadJob.buildGalleryDownload(currentAsset, downloadID, filename);
                        galleryDownloadGroup.add(download);
                        DownloadJob.trackDownloadEvent("Expert: Asset - Download - Start", download);
                    }
                }
                downloadGroups.updateAssetViewerDownload(galleryDownloadGroup);
                GlobalData.getInstance(this).setGalleryDownloadGroups(downloadGroups);
                break;
            case 5253:
                this.trackEvent("Expert: Asset - Share to Instagram", asset.getId());
                UnUnifiedShare unUnifiedShare = new UnUnifiedShare();
                // An absent gallery id is sent as an empty string; the share type is IMAGE only
                // for image assets, every other media type is shared as VIDEO.
                unUnifiedShare.setGalleryId(this.galleryId != null ? this.galleryId : "");
                unUnifiedShare.setAssetId(asset.getId());
                unUnifiedShare.setImageUrl(asset.getImageUrl());
                unUnifiedShare.setShareType(asset.getType() == MediaType.IMAGE ? ShareContent.Type.IMAGE : ShareContent.Type.VIDEO);
                // Instagram, Facebook and TikTok shares get the download URL, while the
                // more-options share at 5255 gets the view URL.
                unUnifiedShare.setViewUrl(asset.getDownloadUrl());
                // Company name and id are copied only when the asset detail carries a company.
                if (asset.getDetail() != null && asset.getDetail().getCompany() != null) {
                    unUnifiedShare.setCompanyName(asset.getDetail().getCompany().getName());
                    unUnifiedShare.setCompanyId(asset.getDetail().getCompany().getId());
                }

                unUnifiedShare.setPlatform(Platform.INSTAGRAM);
                unUnifiedShare.setInboxText("Download complete");
                (new InstagramShare(this, unUnifiedShare, new GalleryAssetViewerCallback(this, 3))).startShare();
                this.setRequestedOrientation(1);
                break;
            case 5254:
                // The Facebook branch tracks no event and copies only the company name, not the
                // company id.
                UnUnifiedShare unUnifiedShare2 = new UnUnifiedShare();
                unUnifiedShare2.setGalleryId(this.galleryId != null ? this.galleryId : "");
                unUnifiedShare2.setAssetId(asset.getId());
                unUnifiedShare2.setImageUrl(asset.getImageUrl());
                unUnifiedShare2.setShareType(asset.getType() == MediaType.IMAGE ? ShareContent.Type.IMAGE : ShareContent.Type.VIDEO);
                unUnifiedShare2.setViewUrl(asset.getDownloadUrl());
                if (asset.getDetail() != null && asset.getDetail().getCompany() != null) {
                    unUnifiedShare2.setCompanyName(asset.getDetail().getCompany().getName());
                }
                unUnifiedShare2.setPlatform(Platform.FACEBOOK);
                unUnifiedShare2.setInboxText("Download complete");
                (new FacebookShare(this, unUnifiedShare2, new GalleryAssetViewerCallback(this, 4))).startShare();
                this.setRequestedOrientation(1);
                break;
            case 5255:
                this.trackEvent("Expert: Asset - More Share Options", asset.getId());
                UnUnifiedShare unUnifiedShare3 = new UnUnifiedShare();
                unUnifiedShare3.setPlatform(Platform.MORE_SHARE_OPTIONS);
                // The more-options share lists MULTISHARE as its only extra platform and is
                // started without a result callback.
                ArrayList<AdditionalPlatform> platforms = new ArrayList<>();
                platforms.add(AdditionalPlatform.MULTISHARE);
                unUnifiedShare3.setAdditionalPlatforms(platforms);

                unUnifiedShare3.setGalleryId(this.galleryId != null ? this.galleryId : "");
                unUnifiedShare3.setAssetId(asset.getId());
                unUnifiedShare3.setImageUrl(asset.getImageUrl());
                unUnifiedShare3.setShareType(asset.getType() == MediaType.IMAGE ? ShareContent.Type.IMAGE : ShareContent.Type.VIDEO);
                unUnifiedShare3.setViewUrl(asset.getViewUrl());
                (new AdditionalPlatformsShare(this, unUnifiedShare3)).startShare();
                break;
            case 5256:
                this.trackEvent("Expert: Asset - Share to TikTok", asset.getId());
                UnUnifiedShare shareTikTok = new UnUnifiedShare();
                shareTikTok.setGalleryId(this.galleryId != null ? this.galleryId : "");
                shareTikTok.setAssetId(asset.getId());
                shareTikTok.setImageUrl(asset.getImageUrl());
                shareTikTok.setShareType(asset.getType() == MediaType.IMAGE ? ShareContent.Type.IMAGE : ShareContent.Type.VIDEO);
                shareTikTok.setViewUrl(asset.getDownloadUrl());
                if (asset.getDetail() != null && asset.getDetail().getCompany() != null) {
                    shareTikTok.setCompanyName(asset.getDetail().getCompany().getName());
                    shareTikTok.setCompanyId(asset.getDetail().getCompany().getId());
                }

                shareTikTok.setPlatform(Platform.TIKTOK);
                shareTikTok.setInboxText("Download complete");
                // Companies with the TIKTOK_LINKOUT feature get the link-out share (callback code
                // 0); every other asset, including ones without company detail, uses TikTokShare
                // (callback code 1).
                if (asset.getDetail() != null && asset.getDetail().getCompany() != null && Company.Companion.hasCompanyFeature(asset.getDetail().getCompany(), CompanyFeature.TIKTOK_LINKOUT)) {
                    (new TikTokLinkoutShare(this, shareTikTok, new GalleryAssetViewerCallback(this, 0))).startShare();
                    this.setRequestedOrientation(1);
                } else {
                    (new TikTokShare(this, shareTikTok, new GalleryAssetViewerCallback(this, 1))).startShare();
                    this.setRequestedOrientation(1);
                }
            // Action codes outside 5252 to 5256 do nothing.
            default:
        }

    }

    public final void trackEvent(String event, String assetId) {
        // Each event carries galleryId (possibly null), the asset id and MainActivity's current
        // tab.
        HashMap map = new HashMap<>();
        map.put("galleryId", this.galleryId);
        map.put("assetId", assetId);
        map.put("currentTab", MainActivity.currentTab.getCurrentTab());
        AppController.getInstance().trackEvent(event, map);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(this.logTag, "Starting GalleryAssetViewerActivity");
        this.userIds = this.getIntent().getStringArrayListExtra("userIds");
        this.tagNames = this.getIntent().getStringArrayListExtra("tagNames");
        this.companyId = this.getIntent().getStringExtra("companyId");
        this.galleryId = this.getIntent().getStringExtra("galleryId");
        this.galleryName = this.getIntent().getStringExtra("galleryName");
        this.skipLoadingMoreGalleries = this.getIntent().getBooleanExtra("skipLoadingMoreGalleries", false);
        if (this.getIntent().hasExtra("ORDER_BY")) {
            // START_INDEX defaults to 0 when ORDER_BY is present but no index was passed.
            this.startIndex = this.getIntent().getIntExtra("START_INDEX", 0);
            this.sortOrder = (MediaCollectionOrderBy) this.getIntent().getSerializableExtra("ORDER_BY");
            this.zeroPositionDate = (Date) this.getIntent().getSerializableExtra("ZERO_POSITION_DATE");
        }

        if (this.companyId == null && this.galleryId == null) {
            // Missing ids only log a warning; the viewer still opens with whatever assets it was
            // given.
            Logger.log(this.logTag, "Warning no company or gallery id passed in");
        }

        // An empty or null asset list closes the viewer before permissions, the pager listener or
        // polling are set up.
        if ((assets == null ? 0 : assets.size()) == 0) {
            Logger.log(this.logTag, "Error no assets passed in");
            this.finish();
        } else {
            if (this.getIntent().hasExtra("COMPANY_PERMISSIONS")) {
                this.companyPermissions.addAll((ArrayList) this.getIntent().getSerializableExtra("COMPANY_PERMISSIONS"));
            }

            // Loading further pages is wired up only when the caller allowed it and there is a
            // source to load from: a company id, a gallery id or the user's uploads.
            if (!this.skipLoadingMoreGalleries && (this.companyId != null || this.galleryId != null || this.isMyUploads)) {
                viewPager.addOnPageChangeListener(new GalleryPagerListener(this, viewPager));
            }

            // Polling starts at once (delay 0) and repeats every 1000 ms until onStop cancels the
            // timer.
            this.timer.schedule(new DownloadPollingTask(2, this), 0L, 1000L);
        }
    }

    @Override
    public final void onPause() {
        if (this.downloadReceiver != null) {
            Logger.log(this.logTag, "Going to unregister the download receiver");

            // Unregistering a receiver that was never registered is caught and only logged, so
            // onPause still reaches super.onPause.
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(this.downloadReceiver);
            } catch (Exception e) {
                Logger.log(this.logTag, "Receiver wasn't registered");
            }
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.downloadReceiver != null) {
            Logger.log(this.logTag, "Registering download receiver");
            IntentFilter intentFilter = new IntentFilter("com.lornera.greenfly.BROADCAST_ACTION_DOWNLOAD");
            // Registration pairs with the unregister in onPause, so broadcasts sent while the
            // activity is paused are not delivered to this receiver.
            LocalBroadcastManager.getInstance(this).registerReceiver(this.downloadReceiver, intentFilter);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.log(this.logTag, "onRequestPermissionsResult");
        if (requestCode == 157) {
            // The permissions are checked again instead of reading grantResults; when none are
            // missing the parked asset and action are replayed, otherwise a confirm dialog is
            // shown.
            ArrayList<String> permissionList = AppHelper.checkStoragePermissions(this, true);
            if (permissionList.size() == 0) {
                this.performAction(this.pendingAsset, this.selectedPosition);
            } else {
                AppHelper.showConfirmDialog(this);
            }
        }

    }

    @Override
    public final void onStop() {
        if (this.timer != null) {
            // Cancelling stops the polling task; onCreate is the only place it is scheduled.
            this.timer.cancel();
        }

        super.onStop();
    }

}
