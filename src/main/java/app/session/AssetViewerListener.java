/*
 * Routes activity results and share-footer picks back to an AssetViewerActivity, with actionType,
 * fixed at construction, choosing how a result is handled. Actions 1 and 2 pass the result to the
 * gallery picker handler with the flag false or true. Any other action copies result code 42 into
 * the activity's own result and then refreshes its header.
 */
package app.session;

import com.lornera.greenfly.view.activity.AssetViewerActivity;
import com.lornera.greenfly.view.custom.AssetViewerFooter;
import com.lornera.greenfly.view.custom.FooterListener;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class AssetViewerListener implements ActivityResultCallback<ActivityResult>, FooterListener {
    public final int actionType;
    public final AssetViewerActivity activity;

    public AssetViewerListener(AssetViewerActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        AssetViewerActivity assetActivity = this.activity;
        int action = this.actionType;

        switch (action) {
            case 1:
                int currentPosition = AssetViewerActivity.currentPosition;
                assetActivity.handleGalleryPickerResult(result, false);
                break;

            case 2:
                currentPosition = AssetViewerActivity.currentPosition;
                assetActivity.handleGalleryPickerResult(result, true);
                break;

            default:
                currentPosition = AssetViewerActivity.currentPosition;
                // A null result or any other code skips setResult, but the header is still
                // refreshed.
                if (result != null && result.getResultCode() == 42) {
                    assetActivity.setResult(42);
                }
                assetActivity.updateHeader();
                break;
        }
    }

    @Override
    public void onItemSelected(AssetViewerFooter.SharePlatform action) {
        int currentPosition = AssetViewerActivity.currentPosition;

        // Only the CANCEL platform dismisses the activity; other footer picks are ignored here.
        if (action == AssetViewerFooter.SharePlatform.CANCEL) {
            AssetViewerActivity assetActivity = this.activity;
            assetActivity.dismiss();
        }
    }
}
