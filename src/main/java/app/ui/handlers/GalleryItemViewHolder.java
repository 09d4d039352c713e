package app.ui.handlers;

import android.widget.LinearLayout;

import com.lornera.greenfly.databinding.AiAssistEnrollBinding;

/**
 * ViewHolder wrapping an item binding
 * 
 */
public final class GalleryItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    /**
     * The holder's root view is the binding's root, cast to LinearLayout.
     */
    public final AiAssistEnrollBinding binding;

    public GalleryItemViewHolder(AiAssistEnrollBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
