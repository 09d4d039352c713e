package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lornera.greenfly.R;
import com.lornera.greenfly.view.FontIcon;

/**
 * Binding of view_icon_toggle, a single font icon merged into its toggle view.
 */
public final class IconRowBinding implements ViewBinding {
    public View root;
    public FontIcon iconView;
    public View icon;

    public IconRowBinding() {
    }

    public IconRowBinding(FontIcon iconView) {
        this.iconView = iconView;
        this.root = iconView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static IconRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, new FrameLayout(inflater.getContext()), false);
    }

    /** The layout is a merge layout, so it is always inflated into the given parent. */
    public static IconRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.view_icon_toggle, parent);
        return bind(parent);
    }

    public static IconRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent);
    }

    public static IconRowBinding bind(View view) {
        IconRowBinding binding = new IconRowBinding();
        binding.root = view;
        binding.iconView = required(view, R.id.iconView);
        binding.icon = required(view, R.id.icon);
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
