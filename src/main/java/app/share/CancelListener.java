package app.share;

import android.content.DialogInterface;

/**
 * Cancel listener of dialogs; kind 1: the platform dialog of a ShareDownloader was cancelled,
 * so its pending download is removed.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public CancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 1: {
                ShareDownloader downloader = (ShareDownloader) target;
                if (downloader.downloadId != 0L) {
                    downloader.cancelDownload(downloader.downloadId);
                }
                break;
            }
            default:
                break;
        }
    }
}
