package app.badge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.progress.ProgressBinding;
import com.lornera.greenfly.R;

/**
 * Binding of badge_count, the count bubble; the my-organizations screen also keeps its list and
 * progress views here.
 */
public final class BadgeCountBinding implements ViewBinding {
    public View root;
    public View badgeLayout;
    public TextView countText;
    public View recyclerView;
    public ProgressBinding progress;

    public BadgeCountBinding() {
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static BadgeCountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, new FrameLayout(inflater.getContext()));
    }

    /** The layout is a merge layout, so it is always inflated into the given parent. */
    public static BadgeCountBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.badge_count, parent);
        return bind(parent);
    }

    public static BadgeCountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent);
    }

    public static BadgeCountBinding bind(View view) {
        BadgeCountBinding binding = new BadgeCountBinding();
        binding.root = view;
        binding.badgeLayout = required(view, R.id.badgeLayout);
        binding.countText = required(view, R.id.countText);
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
