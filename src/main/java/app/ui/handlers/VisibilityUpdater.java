package app.ui.handlers;

import android.view.View;

import app.ui.bindings.FavoriteItemBinding;
import com.lornera.greenfly.view.activity.GalleryAssetViewerActivity;

import kotlin.NoWhenBranchMatchedException;

public final class VisibilityUpdater implements Runnable {

    public final GalleryAssetViewerActivity activity;

    public final boolean visible;

    public final int progress;

    public VisibilityUpdater(GalleryAssetViewerActivity activity, boolean visible, int progress) {
        this.activity = activity;
        this.visible = visible;
        this.progress = progress;
    }

    /**
     * A true value makes the loading bar visible (0). False hides it with GONE (8). The progress
     * is applied either way.
     */
    @Override
    public void run() {
        FavoriteItemBinding binding = activity.header.getBinding();

        View loadingBar = binding.loadingBar;
        boolean visible = this.visible;
        int i;

        if (visible) i = 0;
        else {
            // This branch can never be reached, because visible is false here.
            if (visible) {
                throw new NoWhenBranchMatchedException();
            }
            i = 8;
        }

        loadingBar.setVisibility(i);
        binding.loadingBar.setProgress(progress);
    }

}
