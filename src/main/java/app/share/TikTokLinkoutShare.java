package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lornera.greenfly.model.UnUnifiedShare;

import core.common.tools.logging.Logger;

/**
 * TikTok share for companies with the TIKTOK_LINKOUT feature: once the media is saved to the
 * device, the TikTok app opens so the user posts it from there.
 */
public final class TikTokLinkoutShare extends ShareDownloader {
    public TikTokLinkoutShare(Activity activity, UnUnifiedShare share, DialogResultCallback callback) {
        super(activity, share);
        this.callback = callback;
    }

    @Override
    public final void onReady() {
        Context context = this.context;
        Logger.debug("m", "Opening tiktok");
        if (!isPlatformInstalled(context, this.platform)) {
            showGooglePlayDialog(context);
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(this.platform.getPackageName());
        if (intent == null) {
            showGooglePlayDialog(context);
            return;
        }
        context.startActivity(intent);
        this.callback.onResult(true, this.platformDialog);
    }
}
