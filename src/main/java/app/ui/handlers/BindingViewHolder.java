/*
 * Wraps a layout binding as a recycler view holder; the binding's root must be a RelativeLayout,
 * or the constructor's cast fails.
 */
package app.ui.handlers;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.layout.ContentBinding;

public final class BindingViewHolder extends RecyclerView.ViewHolder
{
	public final ContentBinding binding;

	public BindingViewHolder( ContentBinding binding )
	{
		super( (RelativeLayout) binding.root );
		this.binding = binding;
	}
}
