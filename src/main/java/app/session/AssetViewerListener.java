package app.session;

import com.lornera.greenfly.view.activity.AssetViewerActivity;
import com.lornera.greenfly.view.custom.AssetViewerFooter;
import com.lornera.greenfly.view.custom.FooterListener;

import result.ActivityResultListener;
import result.ResultData;

/**
 * actionType selects the handling of an activity result: 1 and 2 pass the gallery picker result
 * with false and true, and any other value handles result code 42 and refreshes the header.
 */
public final class AssetViewerListener implements ActivityResultListener, FooterListener {
    public final int actionType;
    public final AssetViewerActivity activity;

    public AssetViewerListener(AssetViewerActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public void onResult(Object o) {
        AssetViewerActivity assetActivity = this.activity;
        int action = this.actionType;
        ResultData result = (ResultData) o;

        switch (action) {
            case 1:
                // Read but not used in this branch.
                int currentPosition = AssetViewerActivity.currentPosition;
                assetActivity.handleGalleryPickerResult(result, false);
                break;

            case 2:
                currentPosition = AssetViewerActivity.currentPosition;
                assetActivity.handleGalleryPickerResult(result, true);
                break;

            default:
                currentPosition = AssetViewerActivity.currentPosition;
                // The result may be null. Only code 42 is forwarded to the activity's own result;
                // the header is refreshed in every case.
                if (result != null && result.resultCode == 42) {
                    assetActivity.setResult(42);
                }
                assetActivity.updateHeader();
                break;
        }
    }

    @Override
    public void onItemSelected(AssetViewerFooter.FooterAction action) {
        int currentPosition = AssetViewerActivity.currentPosition;

        // Every footer action other than CANCEL is ignored.
        if (action == AssetViewerFooter.FooterAction.CANCEL) {
            AssetViewerActivity assetActivity = this.activity;
            assetActivity.dismiss();
        }
    }
}
