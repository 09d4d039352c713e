package com.lornera.greenfly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lornera.greenfly.R;

/**
 * Binding of shimmer_layout, the shimmer frame whose container holds the placeholder rows.
 */
public final class ShimmerLayoutBinding implements ViewBinding {
    public ShimmerFrameLayout root;
    public LinearLayout container;

    public ShimmerLayoutBinding() {
    }

    @Override
    public ShimmerFrameLayout getRoot() {
        return root;
    }

    public static ShimmerLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ShimmerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.shimmer_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShimmerLayoutBinding bind(View view) {
        ShimmerLayoutBinding binding = new ShimmerLayoutBinding();
        binding.root = (ShimmerFrameLayout) view;
        binding.container = required(view, R.id.container);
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
