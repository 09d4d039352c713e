package app.expert;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lornera.greenfly.control.views.SharedDetailView;
import com.lornera.greenfly.model.ShareResult;
import com.lornera.greenfly.model.UnifiedShare;

/**
 * The link button of a share's detail (kind 3): opens the shared post, the result's location, in
 * the browser or the platform's app.
 */
public final class MediaUploadHolder implements View.OnClickListener {
    public final SharedDetailView detailView;
    public final UnifiedShare share;
    public final ShareResult result;
    public final int kind;

    public MediaUploadHolder(SharedDetailView detailView, UnifiedShare share, ShareResult result, int kind) {
        this.detailView = detailView;
        this.share = share;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        String location = this.result.getLocation();
        if (location == null || location.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(location));
        this.detailView.getContext().startActivity(intent);
    }
}
