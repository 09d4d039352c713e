/*
 * Holds one RecyclerView row view, plus a binding field that callers assign after construction.
 */
package app.ui.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.fragments.MyActivityFragmentBinding;

public final class AssetItemViewHolder extends RecyclerView.ViewHolder {
   public MyActivityFragmentBinding binding;

   public AssetItemViewHolder(View view) {
      super(view);
   }
}
