/*
 * Recycler row holder that keeps a CardBinding when built from one.
 */
package app.ui.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CardBinding;

/**
 * ViewHolder class for holding an item view
 */
public final class ListViewHolder extends RecyclerView.ViewHolder {
    public CardBinding binding;

    /**
     * Leaves binding null; code using a holder built this way must not read it.
     */
    public ListViewHolder(View itemView) {
        super(itemView);
    }

    public ListViewHolder(CardBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
