package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import com.lornera.greenfly.view.FontIcon;

/**
 * Holds the views of the toolbar upload watcher (view_upload_watcher).
 */
public final class UploadWatcherBinding implements ViewBinding {
    public View root;
    public FontIcon arrowIcon;
    public TextView count;
    public RelativeLayout filterFrame;
    public ProgressBar bar;
    public TextView subtitle;
    public ImageView thumb;
    public TextView detail;
    public RelativeLayout layout;
    public FontIcon icon;
    public ComposeView composeView;
    public TextView statusText;
    public View uploadBar;
    public ProgressBar progressBar;
    public TextView speedIcon;
    public TextView remainingText;

    public UploadWatcherBinding(FontIcon arrowIcon, TextView count, RelativeLayout filterFrame, ProgressBar bar, TextView subtitle, ImageView thumb, TextView detail, RelativeLayout layout, FontIcon icon, ComposeView composeView) {
        this.arrowIcon = arrowIcon;
        this.count = count;
        this.filterFrame = filterFrame;
        this.bar = bar;
        this.subtitle = subtitle;
        this.thumb = thumb;
        this.detail = detail;
        this.layout = layout;
        this.icon = icon;
        this.composeView = composeView;
        this.root = layout;
        // The progress receiver reads the same views under these names.
        this.statusText = subtitle;
        this.uploadBar = layout;
        this.progressBar = bar;
        this.speedIcon = icon;
        this.remainingText = detail;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
