/*
 * Handles taps for two unrelated targets, chosen by the type code given at construction. Type 0
 * treats target as a ContentRequestAdapter and opens the asset viewer at the tapped position. Any
 * other type treats target as a TikTokWebAuthorizeActivity and passes the position to its
 * onCancel. The target is cast only in onClick, so a mismatched type and target fails there with a
 * ClassCastException.
 */
package app.expert;

import android.content.Intent;
import android.view.View;

import com.bytedance.sdk.open.tiktok.ui.TikTokWebAuthorizeActivity;
import com.lornera.greenfly.model.viewmodel.SharedViewModel;
import com.lornera.greenfly.view.activity.AssetViewerActivity;
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity;
import com.lornera.greenfly.view.activity.MyApplication;

import app.ui.handlers.ContentRequestAdapter;
import com.lornera.greenfly.R;

public final class AssetClickListener implements View.OnClickListener {

    public final int type;

    public final int position;

    public final Object target;

    public AssetClickListener(int position, int type, Object target) {
        this.type = type;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ContentRequestAdapter contentRequestAdapter = (ContentRequestAdapter) this.target;
                ContentRequestDetailActivity contentRequestDetailActivity = contentRequestAdapter.context;
                // The asset list and start position go into the application-wide SharedViewModel
                // rather than the Intent, and only a "true" string travels as an extra; both are
                // set before the viewer is started.
                SharedViewModel sharedViewModel = ((MyApplication) contentRequestDetailActivity.getApplication()).sharedViewModel;
                sharedViewModel.getAssetList().setValue(contentRequestAdapter.medias);
                sharedViewModel.setStartPosition(this.position);
                Intent intent = new Intent(contentRequestDetailActivity, AssetViewerActivity.class);
                intent.putExtra("assetList", "true");
                contentRequestDetailActivity.startActivityForResult(intent, 0);
                // The viewer slides up while the current screen stays put.
                contentRequestDetailActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
                return;
            // Every code other than 0, including unexpected ones, lands here.
            default:
                TikTokWebAuthorizeActivity tikTokWebAuthorizeActivity = (TikTokWebAuthorizeActivity) this.target;
                tikTokWebAuthorizeActivity.onCancel(this.position);
                return;
        }
    }
}
