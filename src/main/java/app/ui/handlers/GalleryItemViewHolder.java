package app.ui.handlers;

import android.widget.LinearLayout;

import app.ui.bindings.AiAssistEnrollBinding;

/**
 * ViewHolder wrapping an item binding
 * 
 */
public final class GalleryItemViewHolder extends androidx.recyclerview.widget.n0_2 {

    /**
     * The holder's root view is the binding's root, cast to LinearLayout.
     */
    public final AiAssistEnrollBinding binding;

    public GalleryItemViewHolder(AiAssistEnrollBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
