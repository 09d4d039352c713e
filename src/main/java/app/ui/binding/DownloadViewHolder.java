package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of the gallery bulk-download dialog: the title that turns into the completion
 * message, the two grids of item views and the cancel footer that is hidden once all are done.
 * kind is the binding's variant number, 13 for this dialog.
 */
public final class DownloadViewHolder {
    public final LinearLayout root;
    public final FrameLayout closeButton;
    public final TextView titleText;
    public final GridLayout itemsGrid;
    public final GridLayout lastRowGrid;
    public final LinearLayout footerButton;
    public final TextView statusText;
    public final LinearLayout downloadingLayout;

    public DownloadViewHolder(LinearLayout root, FrameLayout closeButton, TextView titleText, GridLayout itemsGrid,
                              GridLayout lastRowGrid, LinearLayout footerButton, int kind) {
        this.root = root;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.itemsGrid = itemsGrid;
        this.lastRowGrid = lastRowGrid;
        this.footerButton = footerButton;
        this.statusText = titleText;
        this.downloadingLayout = footerButton;
    }
}
