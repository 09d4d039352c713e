package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lornera.greenfly.R;
import com.lornera.greenfly.control.GSmoothProgressBar;

/**
 * Binding of activity_create_gallery, the new gallery form.
 */
public final class SettingsRowBinding implements ViewBinding {
    public LinearLayout root;
    public View rootLayout;
    public EditText galleryNameEditText;
    public View descriptionInfoButton;
    public View createGalleryInfoButton;
    public SwitchCompat requestFilesSwitch;
    public SwitchCompat uploadGallerySwitch;
    public TextView contributorsLabelButton;
    public TextView scheduleShareButton;
    public View scheduleSummaryView;
    public View contributorsSummaryView;
    public View switchRowLayout;
    public TextView txtResponseStatus;
    public View rlSwitchLayout;
    public EditText descriptionEditText;
    public EditText createGalleryEditText;
    public SwitchCompat showBrandingSwitch;
    public GSmoothProgressBar progressLoader;
    public View shareGroup;
    public View shareButton;
    public View visibilityToggle;
    public View hintText;

    public SettingsRowBinding() {
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SettingsRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SettingsRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_create_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsRowBinding bind(View view) {
        SettingsRowBinding binding = new SettingsRowBinding();
        binding.root = (LinearLayout) view;
        binding.rootLayout = required(view, R.id.rootLayout);
        binding.galleryNameEditText = required(view, R.id.galleryNameEditText);
        binding.descriptionInfoButton = required(view, R.id.descriptionInfoButton);
        binding.createGalleryInfoButton = required(view, R.id.createGalleryInfoButton);
        binding.requestFilesSwitch = required(view, R.id.requestFilesSwitch);
        binding.uploadGallerySwitch = required(view, R.id.uploadGallerySwitch);
        binding.contributorsLabelButton = required(view, R.id.contributorsLabelButton);
        binding.scheduleShareButton = required(view, R.id.scheduleShareButton);
        binding.scheduleSummaryView = required(view, R.id.scheduleSummaryView);
        binding.contributorsSummaryView = required(view, R.id.contributorsSummaryView);
        binding.switchRowLayout = required(view, R.id.switchRowLayout);
        binding.txtResponseStatus = required(view, R.id.txtResponseStatus);
        binding.rlSwitchLayout = required(view, R.id.rlSwitchLayout);
        binding.descriptionEditText = required(view, R.id.descriptionEditText);
        binding.createGalleryEditText = required(view, R.id.createGalleryEditText);
        binding.showBrandingSwitch = required(view, R.id.showBrandingSwitch);
        binding.progressLoader = required(view, R.id.progressLoader);
        binding.shareGroup = required(view, R.id.shareGroup);
        binding.shareButton = required(view, R.id.shareButton);
        binding.visibilityToggle = required(view, R.id.visibilityToggle);
        binding.hintText = required(view, R.id.hintText);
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
