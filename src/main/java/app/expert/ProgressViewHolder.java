/*
 * View holder for the load-more row; LoadMoreAdapter sets progressBar after construction.
 */
package app.expert;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

public final class ProgressViewHolder extends RecyclerView.ViewHolder
{
    public ProgressBar progressBar;

    public ProgressViewHolder(final View view) {
        super(view);
    }
}
