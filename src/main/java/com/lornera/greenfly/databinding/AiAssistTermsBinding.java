package com.lornera.greenfly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lornera.greenfly.R;

/**
 * Binding of ai_assist_terms, the AI Assist terms step.
 */
public final class AiAssistTermsBinding implements ViewBinding {
    public LinearLayout root;
    public TextView agreeButton;
    public View container;
    public ScrollView scrollView;
    public TextView bodyText;

    public AiAssistTermsBinding() {
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static AiAssistTermsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AiAssistTermsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ai_assist_terms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AiAssistTermsBinding bind(View view) {
        AiAssistTermsBinding binding = new AiAssistTermsBinding();
        binding.root = (LinearLayout) view;
        binding.agreeButton = required(view, R.id.agreeButton);
        binding.container = required(view, R.id.container);
        binding.scrollView = required(view, R.id.scrollView);
        binding.bodyText = required(view, R.id.bodyText);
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
