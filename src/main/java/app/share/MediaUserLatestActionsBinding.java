package app.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lornera.greenfly.R;

/**
 * Binding of activity_gallery_downloaders; also holds the views of the camera roll picker and of the
 * chat avatar, which share this class.
 */
public final class MediaUserLatestActionsBinding implements ViewBinding {
    public ViewGroup root;
    public ComposeView composeView;
    public View shimmer;
    public View imageButton;
    public View pickerMenu;
    public View videoButton;
    public View primary;
    public View secondary;
    public View more;
    public boolean vertical;

    public MediaUserLatestActionsBinding() {
    }

    public MediaUserLatestActionsBinding(TextView imageButton, RelativeLayout pickerMenu, TextView videoButton, boolean vertical) {
        this.imageButton = imageButton;
        this.pickerMenu = pickerMenu;
        this.videoButton = videoButton;
        this.vertical = vertical;
    }

    public MediaUserLatestActionsBinding(SimpleDraweeView primary, SimpleDraweeView secondary, SimpleDraweeView more, boolean vertical) {
        this.primary = primary;
        this.secondary = secondary;
        this.more = more;
        this.vertical = vertical;
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }

    public static MediaUserLatestActionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MediaUserLatestActionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_gallery_downloaders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MediaUserLatestActionsBinding bind(View view) {
        MediaUserLatestActionsBinding binding = new MediaUserLatestActionsBinding();
        binding.root = (ViewGroup) view;
        binding.composeView = required(view, R.id.composeView);
        binding.shimmer = required(view, R.id.shimmer);
        return binding;
    }

    private static <T extends View> T required(View view, int id) {
        T child = ViewBindings.findChildViewById(view, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return child;
    }
}
