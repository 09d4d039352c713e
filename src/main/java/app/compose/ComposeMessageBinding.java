package app.compose;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.dialogs.TermsAcceptDialogClickListener;
import app.dialogs.TermsCallback;
import app.progress.ProgressBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lornera.greenfly.R;
import com.lornera.greenfly.model.graphql.TermsOfService;
import com.lornera.greenfly.view.custom.GreenflyButton;
import com.lornera.greenfly.view.custom.PasswordView;
import com.pchmn.materialchips.ChipsInput;

/**
 * Binding of activity_compose_message; also holds the views of a gallery media cell, of the
 * registration password screen and of the link content card, which share this class.
 */
public final class ComposeMessageBinding implements ViewBinding {
    public ViewGroup root;
    public RecyclerView recyclerView;
    public ChipsInput chipsInput;
    public EditText messageInput;
    public TextView conversationToggle;
    public View titleDivider;
    public View videoOverlay;
    public View durationText;
    public View container;
    public View orientationIcon;
    public View thumbnailView;
    public View button;
    public TextView subtitle;
    public View passwordView;
    public ProgressBinding progress;
    public LinearLayout messageContainer;
    public TextView title;
    public SimpleDraweeView icon;
    public ProgressBar progressBar;
    public Object context;
    public Object terms;
    public Dialog dialog;
    public Object callback;
    public String companyName;

    public ComposeMessageBinding() {
    }

    public ComposeMessageBinding(View videoOverlay, TextView durationText, RelativeLayout container, ImageView orientationIcon, SimpleDraweeView thumbnailView) {
        this.videoOverlay = videoOverlay;
        this.durationText = durationText;
        this.container = container;
        this.orientationIcon = orientationIcon;
        this.thumbnailView = thumbnailView;
        this.root = container;
    }

    public ComposeMessageBinding(RelativeLayout root, GreenflyButton button, TextView subtitle, RelativeLayout container, PasswordView passwordView, ProgressBinding progress) {
        this.root = (ViewGroup) root;
        this.button = button;
        this.subtitle = subtitle;
        this.container = container;
        this.passwordView = passwordView;
        this.progress = progress;
    }

    public ComposeMessageBinding(LinearLayout messageContainer, TextView title, SimpleDraweeView icon, ProgressBar progressBar, TextView subtitle) {
        this.messageContainer = messageContainer;
        this.title = title;
        this.icon = icon;
        this.progressBar = progressBar;
        this.subtitle = subtitle;
        this.root = messageContainer;
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }

    /**
     * The prompt for a company's updated terms of service; callback (a TermsCallback) hears the
     * answer.
     */
    public ComposeMessageBinding(Context context, String companyName, TermsOfService terms, TermsCallback callback) {
        this.context = context;
        this.companyName = companyName;
        this.terms = terms;
        this.callback = callback;
    }

    public void show() {
        Context ctx = (Context) context;
        app.terms.ItemBinding prompt = new app.terms.ItemBinding(ctx, companyName, terms, callback);
        dialog = new AlertDialog.Builder(ctx)
                .setTitle(companyName)
                .setMessage(R.string.terms_of_service)
                .setPositiveButton(R.string.generic_button_review, new TermsAcceptDialogClickListener(prompt, 0))
                .setNegativeButton(R.string.generic_button_cancel, new TermsAcceptDialogClickListener(prompt, 1))
                .setCancelable(false)
                .show();
    }

    public static ComposeMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComposeMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_compose_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComposeMessageBinding bind(View view) {
        ComposeMessageBinding binding = new ComposeMessageBinding();
        binding.root = (ViewGroup) view;
        binding.recyclerView = required(view, R.id.recyclerView);
        binding.chipsInput = required(view, R.id.chipsInput);
        binding.messageInput = required(view, R.id.messageInput);
        binding.conversationToggle = required(view, R.id.conversationToggle);
        binding.titleDivider = required(view, R.id.titleDivider);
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
