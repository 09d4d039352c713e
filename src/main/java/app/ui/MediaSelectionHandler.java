package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lornera.greenfly.view.FontIcon;

/**
 * Holds the views of the shared post detail (activity_inbox_detail), as SharedDetailView looks them
 * up: the post's platform and content, the link row, the account error and congratulations
 * notes, and the three post statistics.
 */
public final class MediaSelectionHandler {
    public final RelativeLayout root;
    public final RelativeLayout linkButton;
    public final RelativeLayout accountErrorText;
    public final FontIcon platformText;
    public final TextView congratulationsText;
    public final RelativeLayout updatedIcon;
    public final SimpleDraweeView shareImage;
    public final TextView postContentText;
    public final ImageView accountErrorIcon;
    public final RelativeLayout congratulationsLayout;
    public final SimpleDraweeView congratulationsImage;
    public final TextView dateText;
    public final TextView locationText;
    public final View statsDivider;
    public final FontIcon linkPlatformText;
    public final LinearLayout firstStatLayout;
    public final LinearLayout secondStatLayout;
    public final LinearLayout thirdStatLayout;
    public final TextView firstStatLabel;
    public final TextView firstStatValue;
    public final TextView secondStatLabel;
    public final TextView secondStatValue;
    public final TextView thirdStatLabel;
    public final TextView thirdStatValue;
    public final TextView updatedText;
    public final TextView viewsText;
    public final TextView linkText;

    public MediaSelectionHandler(RelativeLayout root, RelativeLayout linkButton, RelativeLayout accountErrorText,
            FontIcon platformText, TextView congratulationsText, RelativeLayout updatedIcon, SimpleDraweeView shareImage,
            TextView postContentText, ImageView accountErrorIcon, RelativeLayout congratulationsLayout,
            SimpleDraweeView congratulationsImage, TextView dateText, TextView locationText, View statsDivider,
            FontIcon linkPlatformText, LinearLayout firstStatLayout, LinearLayout secondStatLayout,
            LinearLayout thirdStatLayout, TextView firstStatLabel, TextView firstStatValue, TextView secondStatLabel,
            TextView secondStatValue, TextView thirdStatLabel, TextView thirdStatValue, TextView updatedText,
            TextView viewsText, TextView linkText) {
        this.root = root;
        this.linkButton = linkButton;
        this.accountErrorText = accountErrorText;
        this.platformText = platformText;
        this.congratulationsText = congratulationsText;
        this.updatedIcon = updatedIcon;
        this.shareImage = shareImage;
        this.postContentText = postContentText;
        this.accountErrorIcon = accountErrorIcon;
        this.congratulationsLayout = congratulationsLayout;
        this.congratulationsImage = congratulationsImage;
        this.dateText = dateText;
        this.locationText = locationText;
        this.statsDivider = statsDivider;
        this.linkPlatformText = linkPlatformText;
        this.firstStatLayout = firstStatLayout;
        this.secondStatLayout = secondStatLayout;
        this.thirdStatLayout = thirdStatLayout;
        this.firstStatLabel = firstStatLabel;
        this.firstStatValue = firstStatValue;
        this.secondStatLabel = secondStatLabel;
        this.secondStatValue = secondStatValue;
        this.thirdStatLabel = thirdStatLabel;
        this.thirdStatValue = thirdStatValue;
        this.updatedText = updatedText;
        this.viewsText = viewsText;
        this.linkText = linkText;
    }
}
