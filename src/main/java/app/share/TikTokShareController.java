package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lornera.greenfly.model.UnUnifiedShare;
import com.lornera.greenfly.model.graphql.enums.Platform;
import com.lornera.greenfly.tiktokapi.TikTokEntryActivity;

import tiktok.TikTokApiClient;

/**
 * TikTok share of a share request: once the media is downloaded, the user's TikTok social profile is
 * looked up (TikTokAuthCallback); a linked profile leads to the share, otherwise to TikTok sign-in, which
 * returns with the media's uri to hand on to the TikTok app.
 */
public final class TikTokShareController extends ShareDownloader {
    public final Activity activity;
    public final TikTokApiClient tikTokOpenApi;

    public TikTokShareController(Activity activity, UnUnifiedShare share, DialogResultCallback callback) {
        super(activity, share);
        this.activity = activity;
        this.callback = callback;
        this.tikTokOpenApi = new TikTokApiClient(activity);
    }

    @Override
    public void onReady() {
        // TikTok's share result comes back to TikTokEntryActivity, which confirms this share.
        TikTokEntryActivity.pendingShare = share;
        new TikTokAuthCallback(this).get(context, null);
    }

    public static void openTikTokShare(Activity activity, Uri mediaUri) {
        openUri(activity, mediaUri);
    }

    public static void openUri(Context context, Uri mediaUri) {
        String type = context.getContentResolver().getType(mediaUri);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage(Platform.TIKTOK.getPackageName())
                .setType(type != null ? type : "*/*")
                .putExtra(Intent.EXTRA_STREAM, mediaUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
