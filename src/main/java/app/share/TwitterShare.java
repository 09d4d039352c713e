package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lornera.greenfly.model.ShareContent;
import com.lornera.greenfly.model.UnUnifiedShare;

import core.common.tools.logging.Logger;

/**
 * Posts to Twitter: the downloaded media with the share's message, or the link for a link share;
 * without the app the install dialog shows instead.
 */
public final class TwitterShare extends ShareDownloader {
    public TwitterShare(Activity activity, UnUnifiedShare share, DialogResultCallback callback) {
        super(activity, share);
        this.callback = callback;
    }

    @Override
    public final void onReady() {
        Context context = this.context;
        Logger.debug("m", "Posting content to twitter");
        if (!isPlatformInstalled(context, this.platform)) {
            showGooglePlayDialog(context);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (this.share.getShareType() == ShareContent.Type.LINK) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, this.share.getViewUrl());
        } else {
            intent.setType(this.share.getShareType() == ShareContent.Type.VIDEO ? "video/*" : "image/*");
            intent.putExtra(Intent.EXTRA_STREAM, this.galleryUri);
            if (this.share.getMessage() != null) {
                intent.putExtra(Intent.EXTRA_TEXT, this.share.getMessage());
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setPackage(this.platform.getPackageName());
        try {
            context.startActivity(intent);
            this.callback.onResult(true, this.platformDialog);
        } catch (Exception e) {
            Logger.error("m", "There was an error launching twitter", e);
        }
    }
}
