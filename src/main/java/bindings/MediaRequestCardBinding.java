package bindings;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the media request card (media_request_card); the card fills the fields itself.
 */
public final class MediaRequestCardBinding implements ViewBinding {
    public View root;
    public View authorPhoto;
    public View companyLogo;
    public View companyName;
    public View expiresText;
    public View authorName;
    public View typeIconA;
    public View typeIconB;
    public View durationText;
    public View orientationIconA;
    public View orientationIconB;
    public View content;
    public View attachmentContainer;
    public View attachmentImage;
    public View instructionsContainer;
    public View instructionsText;
    public View readMoreButton;
    public View instructionsReadMore;

    public MediaRequestCardBinding() {
    }

    @Override
    public View getRoot() {
        return root;
    }
}
