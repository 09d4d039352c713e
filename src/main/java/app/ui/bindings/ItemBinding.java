package app.ui.bindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import com.lornera.greenfly.control.views.ProfileView;

/**
 * Holds the views of the user profile dialog and the record button, which share this class.
 */
public final class ItemBinding implements ViewBinding {
    public ViewGroup root;
    public View layout;
    public ImageView imageView;
    public ProfileView profileView;
    public View icon;
    public View label;
    public View newMediaIndicator;

    public ItemBinding(RelativeLayout layout, ImageView imageView, ProfileView profileView) {
        this.layout = layout;
        this.imageView = imageView;
        this.profileView = profileView;
        this.root = (ViewGroup) layout;
    }

    public ItemBinding(int kind, Object arg1, Object arg2) {
        switch (kind) {
            case 12:
                this.icon = (View) arg1;
                this.label = (View) arg2;
                break;
            default:
                throw new IllegalArgumentException("Unknown binding kind " + kind);
        }
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }
}
