package detailbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lornera.greenfly.view.FontIcon;

/**
 * Holds the views of the gallery detail screen (gallery_detail).
 */
public final class SelectionMoreInfoBinding implements ViewBinding {
    public RelativeLayout root;
    public FontIcon headerIcon;
    public TextView headerText;
    public LinearLayout infoLayout;
    public TextView infoText;
    public LinearLayout metaLayout;
    public TextView metaText;
    public TextView nameText;
    public RelativeLayout progressLayout;
    public FontIcon visibilityIcon;
    public TextView visibilityText;
    public TextView title;
    public View descriptionContainer;
    public TextView descriptionText;
    public View instructionsContainer;
    public TextView instructionsText;
    public TextView uploadText;
    public TextView downloadText;
    public View backButton;
    public View shareButton;

    public SelectionMoreInfoBinding(RelativeLayout root, FontIcon headerIcon, TextView headerText, LinearLayout infoLayout, TextView infoText, LinearLayout metaLayout, TextView metaText, TextView nameText, RelativeLayout progressLayout, FontIcon visibilityIcon, TextView visibilityText) {
        this.root = root;
        this.headerIcon = headerIcon;
        this.headerText = headerText;
        this.infoLayout = infoLayout;
        this.infoText = infoText;
        this.metaLayout = metaLayout;
        this.metaText = metaText;
        this.nameText = nameText;
        this.progressLayout = progressLayout;
        this.visibilityIcon = visibilityIcon;
        this.visibilityText = visibilityText;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
