package app.ui.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.LayoutBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lornera.greenfly.view.FontIcon;

/**
 * Holds the views of a content section row; ViewBindings copies them. A home content section
 * (ContentSectionView) keeps its card list here.
 */
public final class SectionBinding implements LayoutBinding {
    public RelativeLayout root;
    public RelativeLayout rlView;
    public RelativeLayout container;
    public SimpleDraweeView avatar;
    public TextView titleText;
    public TextView createdText;
    public View divider;
    public FontIcon icon1;
    public FontIcon icon2;
    public FontIcon icon3;
    public LinearLayout actionsLayout;
    public TextView countText;
    public SimpleDraweeView avatar2;
    public FontIcon checked;
    public FontIcon icon4;
    public TextView label1;
    public FontIcon icon5;
    public TextView label2;
    public ImageView image;
    public TextView label3;
    public TextView created;
    public TextView label4;
    public RecyclerView cardsList;

    public SectionBinding() {
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
