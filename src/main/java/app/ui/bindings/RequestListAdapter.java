package app.ui.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lornera.greenfly.R;

/**
 * Holds the views of the profile view (profile_view), as ProfileView looks them up, and the
 * profile screen's company picker, statistics and social account rows of the same layout, and the
 * profile dialog's footer, full-profile button and company fields section.
 */
public final class RequestListAdapter {
    public final ImageView statusIcon;
    public final LinearLayout actionRow;
    public final TextView actionLabel;
    public final SimpleDraweeView photo;
    public final TextView biography;
    public final View divider;
    public final TextView statusTitle;
    public final RelativeLayout statusRow;
    public final RelativeLayout statusCard;
    public final RecyclerView certification;
    public final TextView certificationLabel;
    public final TextView name;
    public final LinearLayout avatarSelection;
    public final ProgressBar progressBar;
    public final LinearLayout marketingTitle;
    public final View aboutSeparator;
    public final RecyclerView contentList;
    public final LinearLayout marketingTitleLayout;
    public final LinearLayout contentType;
    public final LinearLayout contentSubtype1;
    public final LinearLayout contentSubtype2;
    public final TextView guessWhatText;
    public final TextView guessWhatMoreText;
    public final TextView aboutText;
    public final TextView propertyTitle;
    public final TextView marketingHeading;
    public final TextView marketingBody;
    public final View placeholder;
    public final LinearLayout companyLayout;
    public final LinearLayout companySelector;
    public final TextView companyName;
    public final LinearLayout statisticsLayout;
    public final LinearLayout imagesStat;
    public final LinearLayout videosStat;
    public final LinearLayout sharesStat;
    public final TextView imagesLabel;
    public final TextView videosLabel;
    public final TextView sharesLabel;
    public final TextView imagesCount;
    public final TextView videosCount;
    public final TextView sharesCount;
    public final LinearLayout profilesContainer;
    public final TextView profilesHeader;
    public final TextView noProfilesText;
    public final View footerView;
    public final TextView fullProfileButton;
    public final LinearLayout fieldsContainer;
    public final View fieldsPlaceholder;

    public RequestListAdapter(ImageView statusIcon, LinearLayout actionRow, TextView actionLabel, SimpleDraweeView photo,
            TextView biography, View divider, TextView statusTitle, RelativeLayout statusRow, RelativeLayout statusCard,
            RecyclerView certification, TextView certificationLabel, TextView name, LinearLayout avatarSelection,
            ProgressBar progressBar, LinearLayout marketingTitle, View aboutSeparator, RecyclerView contentList,
            LinearLayout marketingTitleLayout, LinearLayout contentType, LinearLayout contentSubtype1,
            LinearLayout contentSubtype2, TextView guessWhatText, TextView guessWhatMoreText, TextView aboutText,
            TextView propertyTitle, TextView marketingHeading, TextView marketingBody) {
        this.statusIcon = statusIcon;
        this.actionRow = actionRow;
        this.actionLabel = actionLabel;
        this.photo = photo;
        this.biography = biography;
        this.divider = divider;
        this.statusTitle = statusTitle;
        this.statusRow = statusRow;
        this.statusCard = statusCard;
        this.certification = certification;
        this.certificationLabel = certificationLabel;
        this.name = name;
        this.avatarSelection = avatarSelection;
        this.progressBar = progressBar;
        this.marketingTitle = marketingTitle;
        this.aboutSeparator = aboutSeparator;
        this.contentList = contentList;
        this.marketingTitleLayout = marketingTitleLayout;
        this.contentType = contentType;
        this.contentSubtype1 = contentSubtype1;
        this.contentSubtype2 = contentSubtype2;
        this.guessWhatText = guessWhatText;
        this.guessWhatMoreText = guessWhatMoreText;
        this.aboutText = aboutText;
        this.propertyTitle = propertyTitle;
        this.marketingHeading = marketingHeading;
        this.marketingBody = marketingBody;
        // The profile screen's company picker, statistics and social accounts sit in the same
        // layout; they are looked up from the tree the given views belong to.
        View root = statusIcon.getRootView();
        this.placeholder = required(root, R.id.placeholder);
        this.companyLayout = required(root, R.id.companyLayout);
        this.companySelector = required(root, R.id.companySelector);
        this.companyName = required(root, R.id.companyName);
        this.statisticsLayout = required(root, R.id.statisticsLayout);
        this.imagesStat = required(root, R.id.imagesStat);
        this.videosStat = required(root, R.id.videosStat);
        this.sharesStat = required(root, R.id.sharesStat);
        this.imagesLabel = required(root, R.id.imagesLabel);
        this.videosLabel = required(root, R.id.videosLabel);
        this.sharesLabel = required(root, R.id.sharesLabel);
        this.imagesCount = required(root, R.id.imagesCount);
        this.videosCount = required(root, R.id.videosCount);
        this.sharesCount = required(root, R.id.sharesCount);
        this.profilesContainer = required(root, R.id.profilesContainer);
        this.profilesHeader = required(root, R.id.profilesHeader);
        this.noProfilesText = required(root, R.id.noProfilesText);
        this.footerView = required(root, R.id.footerView);
        this.fullProfileButton = required(root, R.id.fullProfileButton);
        this.fieldsContainer = required(root, R.id.fieldsContainer);
        this.fieldsPlaceholder = required(root, R.id.fieldsPlaceholder);
    }

    private static <T extends View> T required(View root, int id) {
        T child = root.findViewById(id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return child;
    }
}
