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
 * Binding of ai_assist_done, the last step of AI Assist enrolment.
 */
public final class AiAssistDoneBinding implements ViewBinding {
    public LinearLayout root;
    public TextView target;

    public AiAssistDoneBinding() {
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static AiAssistDoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AiAssistDoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ai_assist_done, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AiAssistDoneBinding bind(View view) {
        AiAssistDoneBinding binding = new AiAssistDoneBinding();
        binding.root = (LinearLayout) view;
        binding.target = required(view, R.id.target);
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
