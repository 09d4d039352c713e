package app.data.parse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the request media info block (layout_media_info).
 */
public final class MediaInfoBinding implements ViewBinding {
    public View root;
    public LinearLayout galleryRow;
    public TextView galleryTitle;
    public TextView gallerySummary;
    public TextView lengthValue;
    public RelativeLayout makePrivateRow;
    public Switch makePrivateSwitch;
    public LinearLayout lengthRow;
    public LinearLayout orientationRow;
    public LinearLayout mediaTypeRow;
    public TextView orientationValue;
    public TextView mediaTypeValue;
    public View typeLabel;

    public MediaInfoBinding(LinearLayout galleryRow, TextView galleryTitle, TextView gallerySummary, TextView lengthValue, RelativeLayout makePrivateRow, Switch makePrivateSwitch, LinearLayout lengthRow, LinearLayout orientationRow, LinearLayout mediaTypeRow, TextView orientationValue, TextView mediaTypeValue) {
        this.galleryRow = galleryRow;
        this.galleryTitle = galleryTitle;
        this.gallerySummary = gallerySummary;
        this.lengthValue = lengthValue;
        this.makePrivateRow = makePrivateRow;
        this.makePrivateSwitch = makePrivateSwitch;
        this.lengthRow = lengthRow;
        this.orientationRow = orientationRow;
        this.mediaTypeRow = mediaTypeRow;
        this.orientationValue = orientationValue;
        this.mediaTypeValue = mediaTypeValue;
        this.root = (View) galleryRow.getParent();
    }

    @Override
    public View getRoot() {
        return root;
    }
}
