/*
 * View holder for an AI assist sheet row, keeping the AiAssistSheetHolder binding, whose root must
 * be a RelativeLayout.
 */
package app.ui.handlers;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import assist.AiAssistSheetHolder;

public final class RowViewHolder extends RecyclerView.ViewHolder {
    public final AiAssistSheetHolder binding;

    public RowViewHolder(AiAssistSheetHolder aiAssistSheetHolder) {
        super((RelativeLayout) aiAssistSheetHolder.root);
        this.binding = aiAssistSheetHolder;
    }
}
