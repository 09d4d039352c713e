package app.ui.bindings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lornera.greenfly.view.FontIcon;

/**
 * Holds the views of a profile row; MediaViewHolder copies them.
 */
public final class ProfileBinding implements ViewBinding {
    public RelativeLayout root;
    public RelativeLayout rlView;
    public SimpleDraweeView thumbnail;
    public FontIcon thumbnailPlaceholder;
    public TextView primaryText;
    public TextView secondaryText;
    public FontIcon actionIcon;

    public ProfileBinding() {
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
