/*
 * Holds an ItemBinding whose root must be a RelativeLayout; any other root makes the cast in the
 * constructor throw ClassCastException.
 */
package app.expert;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemBinding;

public final class RelativeViewHolder extends RecyclerView.ViewHolder {

    public final ItemBinding binding;

    public RelativeViewHolder(ItemBinding itembnd) {
        super((RelativeLayout) itembnd.root);
        binding = itembnd;
    }
}
