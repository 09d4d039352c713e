package app.ui.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the views of the profile view (profile_view), as ProfileView looks them up.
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
    }
}
