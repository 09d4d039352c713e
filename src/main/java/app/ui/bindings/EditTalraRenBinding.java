package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.progress.ProgressBinding;
import com.lornera.greenfly.R;

/**
 * Binding of activity_edit_event_shortcut, the event shortcut editor (EditTalraRenActivity): title
 * and description fields, the channel, gallery and tag rows with their chip rows, and the save
 * progress.
 */
public final class EditTalraRenBinding implements ViewBinding {
    public ViewGroup root;
    public EditText listView;
    public View dividerBottom;
    public EditText priceText;
    public TextView ratingText;
    public ProgressBinding progressBar;
    public View overlayView;
    public TextView nameText;
    public View rootLayout;
    public TextView titleText;
    public LinearLayout chipContainer;
    public View arrowIcon;
    public TextView descriptionText;
    public View galleriesLayout;
    public TextView subtitleText;
    public LinearLayout dividerTop;
    public TextView indicatorView;
    public View pageContainer;
    public TextView actionView;
    public TextView bannerView;
    public View avatarView;
    public LinearLayout dividerMiddle;
    public EditText nameInput;

    @Override
    public ViewGroup getRoot() {
        return root;
    }

    public static EditTalraRenBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_edit_event_shortcut, null, false));
    }

    public static EditTalraRenBinding bind(View view) {
        EditTalraRenBinding binding = new EditTalraRenBinding();
        binding.root = (ViewGroup) view;
        binding.listView = required(view, R.id.listView);
        binding.dividerBottom = required(view, R.id.dividerBottom);
        binding.priceText = required(view, R.id.priceText);
        binding.ratingText = required(view, R.id.ratingText);
        binding.overlayView = required(view, R.id.overlayView);
        binding.nameText = required(view, R.id.nameText);
        binding.rootLayout = required(view, R.id.rootLayout);
        binding.titleText = required(view, R.id.titleText);
        binding.chipContainer = required(view, R.id.chipContainer);
        binding.arrowIcon = required(view, R.id.arrowIcon);
        binding.descriptionText = required(view, R.id.descriptionText);
        binding.galleriesLayout = required(view, R.id.galleriesLayout);
        binding.subtitleText = required(view, R.id.subtitleText);
        binding.dividerTop = required(view, R.id.dividerTop);
        binding.indicatorView = required(view, R.id.indicatorView);
        binding.pageContainer = required(view, R.id.pageContainer);
        binding.actionView = required(view, R.id.actionView);
        binding.bannerView = required(view, R.id.bannerView);
        binding.avatarView = required(view, R.id.avatarView);
        binding.dividerMiddle = required(view, R.id.dividerMiddle);
        binding.nameInput = required(view, R.id.nameInput);
        binding.progressBar = ProgressBinding.bind(required(view, R.id.progressBar));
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
