/*
 * Wraps a photo card binding as a RecyclerView view holder whose item view is the binding's root
 * layout.
 */
package app.ui.handlers;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.bindings.PhotoCardBinding;

public final class GalleryViewHolderAdapter extends RecyclerView.ViewHolder {
    public final PhotoCardBinding owner;
    public GalleryViewHolderAdapter(PhotoCardBinding binding) {
        super(binding.rootLayout);
        this.owner = binding;
    }
}
