package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.progress.ProgressBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.lornera.greenfly.R;
import com.lornera.greenfly.view.FontIcon;
import com.rd.PageIndicatorView;

/**
 * Binding of activity_edit_event_shortcut; also holds the views of the request card and of the media
 * submitter screen, which share this class.
 */
public final class HomeHeaderBinding implements ViewBinding {
    public ViewGroup root;
    public RecyclerView listView;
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
    public EditText nameInput;

    public HomeHeaderBinding() {
    }

    public HomeHeaderBinding(RelativeLayout root, TextView applyToAllButton, View overlayView, ChipGroup chipGroup, RelativeLayout descriptionLayout, LinearLayout externalPostLayout, TextView addTagsButton, RelativeLayout clickableLayout, EditText descriptionEditText, LinearLayout editDestinationsButton, TextView addTagsHint, ComposeView helpTipContent, PageIndicatorView indicator, FontIcon clearDescriptionButton, RecyclerView listView, RelativeLayout contentLayout, ImageView tagIcon, TextView titleBack, TextView titleNext, RelativeLayout unused19, TextView galleriesText, TextView channelsText) {
        this.root = (ViewGroup) root;
        this.applyToAllButton = applyToAllButton;
        // The submitter's click listener reads the apply-to-all button as titleText and the description as priceText.
        this.titleText = applyToAllButton;
        this.overlayView = overlayView;
        this.chipGroup = chipGroup;
        this.descriptionLayout = descriptionLayout;
        this.externalPostLayout = externalPostLayout;
        this.addTagsButton = addTagsButton;
        this.clickableLayout = clickableLayout;
        this.descriptionEditText = descriptionEditText;
        this.priceText = descriptionEditText;
        this.editDestinationsButton = editDestinationsButton;
        this.addTagsHint = addTagsHint;
        this.helpTipContent = helpTipContent;
        this.indicator = indicator;
        this.clearDescriptionButton = clearDescriptionButton;
        this.listView = listView;
        this.contentLayout = contentLayout;
        this.tagIcon = tagIcon;
        this.titleBack = titleBack;
        this.titleNext = titleNext;
        this.galleriesText = galleriesText;
        this.channelsText = channelsText;
    }

    public HomeHeaderBinding(FontIcon unused0, LinearLayout rootLayout, FontIcon unused2, TextView unused3, RelativeLayout unused4, FontIcon unused5, TextView unused6, TextView unused7, TextView unused8, FontIcon unused9, SimpleDraweeView unused10, SimpleDraweeView unused11, FontIcon unused12, FontIcon unused13, TextView unused14, FontIcon unused15, SimpleDraweeView unused16, ShimmerFrameLayout unused17, FontIcon unused18, FontIcon unused19, FontIcon overlayView) {
        this.rootLayout = rootLayout;
        this.overlayView = overlayView;
        this.root = (ViewGroup) rootLayout.getParent();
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
