package app.share;

import android.content.DialogInterface;

import core.common.tools.logging.Logger;

/**
 * Dismiss and button listener of dialogs; kind selects the dialog. Kind 1: the platform dialog
 * of a ShareDownloader closed, so its progress timer stops and its download receiver goes. Kind
 * 2: the AI Assist sheet closed. Kind 24: a "no" button that only closes its dialog.
 */
public final class DismissListener implements DialogInterface.OnDismissListener, DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DismissListener(int kind) {
        this(kind, null);
    }

    public DismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 1: {
                ShareDownloader downloader = (ShareDownloader) target;
                if (downloader.progressTimer != null) {
                    downloader.progressTimer.cancel();
                    downloader.progressTimer = null;
                }
                try {
                    downloader.context.unregisterReceiver(downloader.downloadReceiver);
                } catch (IllegalArgumentException e) {
                    Logger.log("x", "Download receiver was not registered");
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
