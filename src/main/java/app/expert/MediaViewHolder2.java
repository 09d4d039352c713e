/*
 * Holds the views of one media row and builds on BaseViewHolder; the constructor binds no views,
 * so each field is null until assigned elsewhere.
 */
package app.expert;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.imageview.ShapeableImageView;

public final class MediaViewHolder2 extends BaseViewHolder {
    /**
     * ExpertClickListener anchors its upload option menus to this layout.
     */
    public RelativeLayout contentLayout;
    public TextView timeText;
    public TextView subtitleText;
    public TextView countText;
    public ProgressBar progressBar;
    public ImageView statusIcon;
    public SimpleDraweeView thumbnail;
    public TextView label;
    public LinearLayout actionLayout;
    public LinearLayout detailsLayout;
    public TextView titleText;
    public TextView captionText;
    public ShapeableImageView avatarImage;

    public MediaViewHolder2(View view) {
        super(view);
    }
}
