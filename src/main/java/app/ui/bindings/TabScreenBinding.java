package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lornera.greenfly.R;
import com.lornera.greenfly.view.custom.SearchBar;

/**
 * Binding of activity_gallery_base, the gallery screen frame with its search bar, header and pill.
 */
public final class TabScreenBinding implements ViewBinding {
    public RelativeLayout root;
    public SearchBar searchBar;
    public View headerLayout;
    public View pill;

    public TabScreenBinding() {
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static TabScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TabScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_gallery_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabScreenBinding bind(View view) {
        TabScreenBinding binding = new TabScreenBinding();
        binding.root = (RelativeLayout) view;
        binding.searchBar = required(view, R.id.searchBar);
        binding.headerLayout = required(view, R.id.headerLayout);
        binding.pill = required(view, R.id.pill);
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
