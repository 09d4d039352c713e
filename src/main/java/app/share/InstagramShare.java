package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lornera.greenfly.model.ShareContent;
import com.lornera.greenfly.model.UnUnifiedShare;

import core.common.tools.logging.Logger;

/**
 * Shares the downloaded media to Instagram's share screen; without the app the install dialog
 * shows instead.
 */
public final class InstagramShare extends ShareDownloader {
    public InstagramShare(Activity activity, UnUnifiedShare share, DialogResultCallback callback) {
        super(activity, share);
        this.callback = callback;
    }

    @Override
    public final void onReady() {
        Context context = this.context;
        Logger.debug("m", "Posting content to instagram");
        if (!isPlatformInstalled(context, this.platform)) {
            showGooglePlayDialog(context);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(this.share.getShareType() == ShareContent.Type.VIDEO ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, this.galleryUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage(this.platform.getPackageName());
        try {
            context.startActivity(intent);
            this.callback.onResult(true, this.platformDialog);
        } catch (Exception e) {
            Logger.error("m", "There was an error launching instagram", e);
        }
    }
}
