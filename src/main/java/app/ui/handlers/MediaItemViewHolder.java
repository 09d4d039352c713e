/*
 * Holds one RecyclerView row view, plus an AiAssistSheetHolder binding that callers assign after
 * construction.
 */
package app.ui.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ftue.AiAssistSheetHolder;

public final class MediaItemViewHolder extends RecyclerView.ViewHolder {
   public AiAssistSheetHolder binding;

   public MediaItemViewHolder(View view) {
      super(view);
   }
}
