package app.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The "install" button of the app-not-installed dialog: opens the share platform's app in the Play
 * Store, or its Play Store web page when no store app is there.
 */
public final class PlayStoreClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ShareDownloader downloader;
    public final Context context;

    public PlayStoreClickListener(int kind, ShareDownloader downloader, Context context) {
        this.kind = kind;
        this.downloader = downloader;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String packageName = this.downloader.platform.getPackageName();
        dialog.dismiss();
        try {
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
