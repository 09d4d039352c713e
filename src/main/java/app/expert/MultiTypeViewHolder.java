/*
 * Holder shared by several row layouts, where the view type passed in decides which optional views
 * are looked up; container and titleText are looked up for every type. Fields that belong to other
 * types stay null, so code binding a row should touch only the fields of its own type.
 */
package app.expert;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lornera.greenfly.R;

public final class MultiTypeViewHolder extends RecyclerView.ViewHolder {

    public final RelativeLayout container;
    public SimpleDraweeView imageOne;
    public SimpleDraweeView imageTwo;
    public final TextView titleText;
    public EditText input;
    public LinearLayout inputLayout;
    public TextView actionText;
    public TextView hintText;
    public SwitchCompat toggle;

    /**
     * Kept so callers can tell which optional fields were bound for this row.
     */
    public final int viewType;

    public MultiTypeViewHolder(View view, int viewType) {
        super(view);
        this.viewType = viewType;
        this.container = (RelativeLayout) view.findViewById(R.id.cardLayout);
        this.titleText = (TextView) view.findViewById(R.id.multiTitleText);
        // Types 1 and 3 return early, types 4, 2 and 0 go through the else-if chain, and any other
        // value binds only the two common views.
        if (viewType == 1) {
            this.imageOne = (SimpleDraweeView) view.findViewById(R.id.avatarPrimary);
            this.imageTwo = (SimpleDraweeView) view.findViewById(R.id.platformLogo);
            return;
        }
        if (viewType == 3) {
            this.toggle = (SwitchCompat) view.findViewById(R.id.toggleSwitch);
            return;
        }
        if (viewType == 4) {
            this.input = (EditText) view.findViewById(R.id.multiInput);
            this.inputLayout = (LinearLayout) view.findViewById(R.id.inputLayout);
        } else if (viewType == 2) {
            this.hintText = (TextView) view.findViewById(R.id.hintText);
        } else if (viewType == 0) {
            this.actionText = (TextView) view.findViewById(R.id.multiActionText);
        }
    }
}
