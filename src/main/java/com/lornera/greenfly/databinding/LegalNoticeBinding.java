package com.lornera.greenfly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lornera.greenfly.R;

/**
 * Binding of legal_notice, the line with the terms and privacy links.
 */
public final class LegalNoticeBinding implements ViewBinding {
    public LinearLayout root;
    public TextView legalText;

    public LegalNoticeBinding() {
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LegalNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.legal_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LegalNoticeBinding bind(View view) {
        LegalNoticeBinding binding = new LegalNoticeBinding();
        binding.root = (LinearLayout) view;
        binding.legalText = ViewBindings.findChildViewById(view, R.id.legalText);
        if (binding.legalText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.legalText));
        }
        return binding;
    }
}
