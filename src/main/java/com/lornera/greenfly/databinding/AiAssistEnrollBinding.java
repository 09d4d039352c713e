package com.lornera.greenfly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.progress.ProgressBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lornera.greenfly.R;
import com.lornera.greenfly.view.custom.BadgeCount;
import com.lornera.greenfly.view.custom.GreenflyButton;

/**
 * Holds the views of the AI Assist enrol step (view_ai_assist_enroll) and of the screens that share
 * this class: request creation (kind 7), share request creation (kind 8), FTUE video (kind 9), registration
 * (kind 11), media type filter (kind 14), password login (kind 15) and the contributors row.
 */
public final class AiAssistEnrollBinding implements ViewBinding {
    public ViewGroup root;
    public View container;
    public View countBackground;
    public TextView countText;
    public View headshotLabel;
    public TextView primaryButton;
    public View secondaryButton;
    public View content;
    public View contributors;
    public View instructions;
    public View info;
    public View deadline;
    public ProgressBinding progress;
    public View shareInstructions;
    public View socialPlatforms;
    public View scheduleDeadline;
    public View fb;
    public View playVideoBtn;
    public View removeDialogIcon;
    public View removeDialogBtn;
    public View welcomeText;
    public View viewGuidelinesBtn;
    public View viewInboxBtn;
    public View nextButton;
    public View firstNameField;
    public View lastNameField;
    public View emailField;
    public View any;
    public View anyLabel;
    public View image;
    public View imageLabel;
    public View video;
    public View videoLabel;
    public GreenflyButton loginButton;
    public EditText passwordInput;
    public ImageView togglePasswordButton;
    public TextView emailHint;
    public Button forgotButton;
    public BadgeCount badge;
    public SimpleDraweeView second;
    public SimpleDraweeView third;
    public SimpleDraweeView first;
    public TextView subtitle;
    public TextView title;

    public AiAssistEnrollBinding() {
    }

    public AiAssistEnrollBinding(ViewGroup root, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, int kind) {
        this.root = root;
        switch (kind) {
            case 7:
                this.content = (View) arg1;
                this.contributors = (View) arg2;
                this.instructions = (View) arg3;
                this.info = (View) arg4;
                this.deadline = (View) arg5;
                this.progress = (ProgressBinding) arg6;
                break;
            case 8:
                this.content = (View) arg1;
                this.contributors = (View) arg2;
                this.shareInstructions = (View) arg3;
                this.socialPlatforms = (View) arg4;
                this.scheduleDeadline = (View) arg5;
                this.progress = (ProgressBinding) arg6;
                break;
            case 9:
                this.playVideoBtn = (View) arg1;
                this.removeDialogIcon = (View) arg2;
                this.removeDialogBtn = (View) arg3;
                this.welcomeText = (View) arg4;
                this.viewGuidelinesBtn = (View) arg5;
                this.viewInboxBtn = (View) arg6;
                break;
            case 11:
                this.nextButton = (View) arg1;
                this.firstNameField = (View) arg2;
                this.lastNameField = (View) arg3;
                this.emailField = (View) arg4;
                this.container = (View) arg5;
                this.progress = (ProgressBinding) arg6;
                break;
            case 15:
                this.loginButton = (GreenflyButton) arg1;
                this.passwordInput = (EditText) arg2;
                this.togglePasswordButton = (ImageView) arg3;
                this.progress = (ProgressBinding) arg4;
                this.emailHint = (TextView) arg5;
                this.forgotButton = (Button) arg6;
                break;
            default:
                throw new IllegalArgumentException("Unknown binding kind " + kind);
        }
        this.fb = this.content;
    }

    public AiAssistEnrollBinding(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, int kind) {
        switch (kind) {
            case 14:
                this.any = (View) arg1;
                this.anyLabel = (View) arg2;
                this.image = (View) arg3;
                this.imageLabel = (View) arg4;
                this.video = (View) arg5;
                this.videoLabel = (View) arg6;
                break;
            default:
                throw new IllegalArgumentException("Unknown binding kind " + kind);
        }
    }

    public AiAssistEnrollBinding(BadgeCount badge, SimpleDraweeView second, SimpleDraweeView third, SimpleDraweeView first, TextView subtitle, LinearLayout container, TextView title) {
        this.badge = badge;
        this.second = second;
        this.third = third;
        this.first = first;
        this.subtitle = subtitle;
        this.container = container;
        this.title = title;
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }

    public static AiAssistEnrollBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AiAssistEnrollBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_ai_assist_enroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AiAssistEnrollBinding bind(View view) {
        AiAssistEnrollBinding binding = new AiAssistEnrollBinding();
        binding.root = (ViewGroup) view;
        binding.container = required(view, R.id.container);
        binding.countBackground = required(view, R.id.countBackground);
        binding.countText = required(view, R.id.countText);
        binding.headshotLabel = required(view, R.id.headshotLabel);
        binding.primaryButton = required(view, R.id.primaryButton);
        binding.secondaryButton = required(view, R.id.secondaryButton);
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
