package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lornera.greenfly.R;

/**
 * Binding of dialog_server_error, a dialog with two tappable texts.
 */
public final class TitleSubtitleBinding implements ViewBinding {
    public LinearLayout root;
    public TextView titleText;
    public TextView subtitleText;

    public TitleSubtitleBinding() {
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static TitleSubtitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TitleSubtitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_server_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TitleSubtitleBinding bind(View view) {
        TitleSubtitleBinding binding = new TitleSubtitleBinding();
        binding.root = (LinearLayout) view;
        binding.titleText = required(view, R.id.titleText);
        binding.subtitleText = required(view, R.id.subtitleText);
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
