package app.layouts;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import app.progress.ProgressBinding;

/**
 * Holds the shimmer, list and progress views of the media gallery screen (activity_media_gallery).
 */
public final class ScreenBinding implements ViewBinding {
    public View root;
    public View layout;
    public View state;
    public ProgressBinding hud;
    public ProgressBinding queue;
    public View emptyView;

    public ScreenBinding() {
    }

    @Override
    public View getRoot() {
        return root;
    }
}
