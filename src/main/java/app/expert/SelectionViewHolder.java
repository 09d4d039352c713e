/*
 * RecyclerView holder carrying a SelectionListener field that is assigned after construction
 * rather than in the constructor.
 */
package app.expert;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.SelectionListener;

public final class SelectionViewHolder extends RecyclerView.ViewHolder
{
    public SelectionListener listener;

    public SelectionViewHolder(final View view) {
        super(view);
    }
}
