package com.lornera.greenfly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lornera.greenfly.R;
import com.lornera.greenfly.view.FontIcon;

/**
 * Binding of tab_search_toolbar, the home toolbar merged into InboxToolbar.
 */
public final class TabSearchToolbarBinding implements ViewBinding {
    public View root;
    public View badge;
    public FontIcon toolbarFilter;
    public SimpleDraweeView toolbarProfile;
    public FontIcon toolbarFunnel;
    public FontIcon toolbarOverflow;
    public FontIcon backArrow;
    public SimpleDraweeView toolbarCompany;
    public TextView title;

    public TabSearchToolbarBinding() {
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static TabSearchToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, new RelativeLayout(inflater.getContext()));
    }

    /** The layout is a merge layout, so it is always inflated into the given parent. */
    public static TabSearchToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.tab_search_toolbar, parent);
        return bind(parent);
    }

    public static TabSearchToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent);
    }

    public static TabSearchToolbarBinding bind(View view) {
        TabSearchToolbarBinding binding = new TabSearchToolbarBinding();
        binding.root = view;
        binding.badge = required(view, R.id.badge);
        binding.toolbarFilter = required(view, R.id.toolbarFilter);
        binding.toolbarProfile = required(view, R.id.toolbarProfile);
        binding.toolbarFunnel = required(view, R.id.toolbarFunnel);
        binding.toolbarOverflow = required(view, R.id.toolbarOverflow);
        binding.backArrow = required(view, R.id.backArrow);
        binding.toolbarCompany = required(view, R.id.toolbarCompany);
        binding.title = required(view, R.id.title);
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
