package app.data.parse;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the counters of the home statistics card.
 */
public final class StatsBinding implements ViewBinding {
    public View root;
    public View sharesCount;
    public View downloadsCount;
    public View uploadsCount;
    public View requestsCount;
    public View requestsLayout;
    public View uploadsLayout;
    public View downloadsLayout;
    public View secondaryLabel;
    public View primaryLabel;
    public View titleText;
    public View sharesLayout;

    public StatsBinding() {
    }

    @Override
    public View getRoot() {
        return root;
    }
}
