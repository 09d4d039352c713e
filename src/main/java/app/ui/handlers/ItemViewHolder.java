/*
 * Holds one recycler row built from a MessagingHelper, whose scope, cast to RelativeLayout,
 * becomes the row's item view.
 */
package app.ui.handlers;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.common.MessagingHelper;

/**
 * ViewHolder class for holding views of item layout
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final MessagingHelper binding;

    public ItemViewHolder(MessagingHelper binding) {
        super((RelativeLayout) binding.scope);
        this.binding = binding;
    }
}
