/*
 * Dialog cancel listener whose cleanup depends on kind: kind 0 cancels a GalleryDownloadTask's
 * poll timer, kind 1 unregisters a ShareDownloader's download receiver and cancels its progress
 * timer, and any other kind tracks a decline event for a NotificationNagRequest and then runs its
 * completion callback. target must be the type matching kind, or the cast throws.
 */
package app.share;

import android.content.DialogInterface;

import analytics.AppController;
import app.session.NotificationNagRequest;
import app.binding.ItemBinding;

import java.util.Timer;

public final class CancelHandler implements DialogInterface.OnCancelListener {

    private final int kind;
    private final Object target;

    public CancelHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        switch(kind) {
            case 0:
                final Object task = this.target;
                final Timer timer = ((GalleryDownloadTask) task).pollTimer;
                    if(timer != null) {
                    timer.cancel();
                }
                break;
            case 1:
                final ShareDownloader downloader = (ShareDownloader) this.target;
                // An unregister failure is swallowed so that the progress timer below is still
                // cancelled.
                try {
                    final DownloadCompleteReceiver receiver = downloader.downloadReceiver;
                    if(receiver != null) {
                        downloader.context.unregisterReceiver(receiver);
                    }
                } catch (Exception ignore) {}

                Timer timer1 = downloader.progressTimer;
                if(timer1 != null) {
                    timer1.cancel();
                }
                break;
            default:
                final NotificationNagRequest request = (NotificationNagRequest) this.target;
                // The callback runs after the event is tracked, and only if one was set.
                AppController.getInstance().trackEvent(request.type.getMixpanelNoThanks(), request.params);
                final ItemBinding callback = request.listener;
                if(callback != null) {
                    callback.onComplete();
                }
        }
    }
}
