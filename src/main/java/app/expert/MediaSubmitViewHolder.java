/*
 * Wraps a list item view that carries a MediaSubmitView; the constructor sets neither container
 * nor submitView, so whoever creates the holder assigns them.
 */
package app.expert;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lornera.greenfly.view.custom.MediaSubmitView;

public final class MediaSubmitViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout container;
    public MediaSubmitView submitView;

    public MediaSubmitViewHolder(View itemView) {
        super(itemView);
    }
}
