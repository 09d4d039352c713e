package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lornera.greenfly.R;
import com.lornera.greenfly.view.custom.FavoritedToggle;

/**
 * Binding of asset_viewer_header: avatar, notes, info and details holders, the favourite toggle and
 * the loading bar of the asset viewer header.
 */
public final class FavoriteItemBinding implements ViewBinding {
    public LinearLayout root;
    public View avatarHolder;
    public View notesHolder;
    public View infoHolder;
    public View detailsHolder;
    public FavoritedToggle favoritedToggle;
    public ProgressBar loadingBar;

    public FavoriteItemBinding() {
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FavoriteItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FavoriteItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.asset_viewer_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FavoriteItemBinding bind(View view) {
        FavoriteItemBinding binding = new FavoriteItemBinding();
        binding.root = (LinearLayout) view;
        binding.avatarHolder = required(view, R.id.avatarHolder);
        binding.notesHolder = required(view, R.id.notesHolder);
        binding.infoHolder = required(view, R.id.infoHolder);
        binding.detailsHolder = required(view, R.id.detailsHolder);
        binding.favoritedToggle = required(view, R.id.favoritedToggle);
        binding.loadingBar = required(view, R.id.loadingBar);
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
