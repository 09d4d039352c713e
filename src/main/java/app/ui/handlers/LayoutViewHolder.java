/*
 * View holder for an asset viewer footer row; the binding's root is cast to RelativeLayout to
 * become the item view, so any other root type throws ClassCastException.
 */
package app.ui.handlers;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import selector.AssetViewerFooterBinding;

public final class LayoutViewHolder extends RecyclerView.ViewHolder {
    public final AssetViewerFooterBinding binding;

    public LayoutViewHolder(AssetViewerFooterBinding assetViewerFooterBinding) {
        super((RelativeLayout) assetViewerFooterBinding.root);
        this.binding = assetViewerFooterBinding;
    }
}
