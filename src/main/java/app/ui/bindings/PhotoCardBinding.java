package app.ui.bindings;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root of one photo card.
 */
public final class PhotoCardBinding implements ViewBinding {
    public RelativeLayout root;
    public RelativeLayout rootLayout;

    public PhotoCardBinding(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.root = rootLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
