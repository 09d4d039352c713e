package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lornera.greenfly.R;

/**
 * Binding of activity_bulk_edit_notes, the notes editor for one or several items.
 */
public final class ItemEditBinding implements ViewBinding {
    public LinearLayout root;
    public LinearLayout rootLayout;
    public View footerLayout;
    public EditText editField;
    public TextView actionText;
    public TextView nameText;
    public TextView notesText;
    public View countView;
    public EditText notesField;

    public ItemEditBinding() {
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ItemEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_bulk_edit_notes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemEditBinding bind(View view) {
        ItemEditBinding binding = new ItemEditBinding();
        binding.root = (LinearLayout) view;
        binding.footerLayout = required(view, R.id.footerLayout);
        binding.editField = required(view, R.id.editField);
        binding.actionText = required(view, R.id.actionText);
        binding.nameText = required(view, R.id.nameText);
        binding.notesText = required(view, R.id.notesText);
        binding.countView = required(view, R.id.countView);
        binding.notesField = required(view, R.id.notesField);
        binding.rootLayout = binding.root;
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
