package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lornera.greenfly.R;

/**
 * Binding of event_shortcut_card, the card of one event shortcut.
 */
public final class EventShortcutCardBinding implements ViewBinding {
    public LinearLayout root;
    public TextView titleText;
    public TextView subtitleText;

    public EventShortcutCardBinding() {
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static EventShortcutCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EventShortcutCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_shortcut_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EventShortcutCardBinding bind(View view) {
        EventShortcutCardBinding binding = new EventShortcutCardBinding();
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
