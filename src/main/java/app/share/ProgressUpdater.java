/*
 * Writes a download percentage into a gallery item's state text. It is built on the polling thread
 * and run on the UI thread.
 */
package app.share;

import android.widget.TextView;

import com.lornera.greenfly.R;
import com.lornera.greenfly.view.custom.GalleryDownloadView;

public final class ProgressUpdater implements Runnable {
    public final GalleryDownloadView itemView;
    public final double progress;

    public ProgressUpdater(GalleryDownloadView itemView, double progress) {
        this.itemView = itemView;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // The value is truncated, not rounded: 37.9 becomes 37, which is formatted with
        // count_remaining_format and then has a "%" appended.
        Object[] args = new Object[]{(int) progress};
        String text = itemView.getContext().getString(
                R.string.count_remaining_format, args);
        TextView progressText = (TextView) itemView.getViews().state;
        String label = text + "%";
        progressText.setText(label);
    }
}
