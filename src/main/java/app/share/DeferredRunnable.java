/*
 * Runs one of three deferred actions chosen by kind, with arg as the action's integer input. Kind
 * 0 reports a download failure with arg as the reason, kind 1 passes arg to a ProgressListener as
 * progress, and any other kind sets a SideSheetBehavior's state to arg. DownloadPollingTask posts
 * kind 0 to the UI thread with itself as target.
 */
package app.share;

import app.sync.ProgressListener;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class DeferredRunnable implements Runnable
{
    public final int kind;
    public final Object target;
    public final int arg;

    public DeferredRunnable(int arg, int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run()
    {
        switch (this.kind)
        {
            case 0:
                // For kind 0 the target must be a DownloadPollingTask whose own target is a
                // ShareDownloader, or these casts throw ClassCastException.
                DownloadPollingTask task = (DownloadPollingTask)this.target;
                int reason = this.arg;
                ShareDownloader.showDownloadError((ShareDownloader)task.target, reason, null);
                break;
            case 1:
                int progress = this.arg;
                ((ProgressListener)this.target).onProgress(progress);
                break;
            default:
                SideSheetBehavior behavior = (SideSheetBehavior)this.target;
                // The sheet settles into the state arg; with no sheet view laid out yet, the state
                // is applied once it is.
                behavior.setState(this.arg);
        }

    }
}
