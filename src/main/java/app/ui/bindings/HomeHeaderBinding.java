package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.progress.ProgressBinding;
import com.google.android.material.chip.ChipGroup;
import com.lornera.greenfly.R;
import com.rd.PageIndicatorView;

/**
 * Binding of activity_edit_event_shortcut; also holds the views of the request card and of the media
 * submitter screen, which share this class.
 */
public final class HomeHeaderBinding implements ViewBinding {
    public ViewGroup root;
    public View listView;
    public View dividerBottom;
    public EditText priceText;
    public TextView ratingText;
    public ProgressBinding progressBar;
    public View overlayView;
    public TextView nameText;
    public View rootLayout;
    public TextView titleText;
    public View chipContainer;
    public View arrowIcon;
    public TextView descriptionText;
    public View galleriesLayout;
    public TextView subtitleText;
    public View dividerTop;
    public View indicatorView;
    public View pageContainer;
    public View actionView;
    public View bannerView;
    public View avatarView;
    public View dividerMiddle;
    public TextView titleNext;
    public View externalPostLayout;
    public View clickableLayout;
    public View contentLayout;
    public TextView titleBack;
    public EditText descriptionEditText;
    public ComposeView helpTipContent;
    public View applyToAllButton;
    public View descriptionLayout;
    public View clearDescriptionButton;
    public View tagIcon;
    public View addTagsHint;
    public View addTagsButton;
    public TextView channelsText;
    public TextView galleriesText;
    public View editDestinationsButton;
    public PageIndicatorView indicator;
    public ChipGroup chipGroup;
    public View nameInput;

    public HomeHeaderBinding() {
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }

    public static HomeHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_edit_event_shortcut, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeHeaderBinding bind(View view) {
        HomeHeaderBinding binding = new HomeHeaderBinding();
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
