package com.lornera.greenfly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lornera.greenfly.R;

/**
 * Binding of user_header, the icon text drawn into a toolbar drawable.
 */
public final class UserHeaderBinding implements ViewBinding {
    public View root;
    public TextView icon;

    public UserHeaderBinding() {
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static UserHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UserHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.user_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UserHeaderBinding bind(View view) {
        UserHeaderBinding binding = new UserHeaderBinding();
        binding.root = view;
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
