package app.ui.callbacks;

import com.lornera.greenfly.model.asset.Asset;
import com.lornera.greenfly.view.activity.GalleryAssetViewerActivity;
import com.lornera.greenfly.view.custom.AssetViewer;
import com.lornera.greenfly.view.custom.AssetViewerFooter;
import com.lornera.greenfly.view.custom.FooterListener;

/**
 * Footer choices of the gallery asset viewer: download and each share platform run through the
 * activity's storage permission check under their action code; cancel closes the viewer.
 */
public final class FooterCallback implements FooterListener {
    public final GalleryAssetViewerActivity activity;
    public final AssetViewer assetView;
    public final Asset asset;
    public final int kind;

    public FooterCallback(GalleryAssetViewerActivity activity, AssetViewer assetView, Asset asset, int kind) {
        this.activity = activity;
        this.assetView = assetView;
        this.asset = asset;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AssetViewerFooter.SharePlatform platform) {
        switch (platform) {
            case DOWNLOAD:
                activity.downloadOrRequestPermission(asset, 5252);
                break;
            case INSTAGRAM:
                activity.downloadOrRequestPermission(asset, 5253);
                break;
            case FACEBOOK:
                activity.downloadOrRequestPermission(asset, 5254);
                break;
            case MORE_SHARE_OPTIONS:
                activity.downloadOrRequestPermission(asset, 5255);
                break;
            case TIKTOK:
                activity.downloadOrRequestPermission(asset, 5256);
                break;
            case CANCEL:
                activity.dismiss();
                break;
            default:
                break;
        }
    }
}
