/*
 * Wraps a list item view; container is left null by the constructor and must be assigned by
 * whoever creates the holder.
 */
package app.expert;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class LinearViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout container;

    public LinearViewHolder(View itemView) {
        super(itemView);
    }
}
