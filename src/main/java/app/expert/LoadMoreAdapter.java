/*
 * Base RecyclerView adapter that adds a loading-indicator row to a subclass's list. The row is a
 * null entry in the list the subclass returns from getItems. That list is shared, mutable state:
 * setLoading adds or removes the null, and getItemViewType maps it to view type 1. Creation and
 * binding of type 1 are handled here, and all other rows go to the subclass's createItemViewHolder
 * and bindItem.
 */
package app.expert;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lornera.greenfly.R;
import java.util.List;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter
{
    // A null entry in the item list stands for the loading indicator row (view type 1)
    @Override
    public int getItemViewType(final int n) {
        if (this.getItems() == null) {
            return 0;
        }
        // A position outside the list, or a non-null item, counts as a normal row; for example,
        // with items [A, B, null], position 2 gives 1 and position 0 gives 0.
        if (!this.getItems().isEmpty() && n < this.getItems().size() && n >= 0 && this.getItems().get(n) == null) {
            return 1;
        }
        return 0;
    }

    public abstract void bindItem(final RecyclerView.ViewHolder holder, final int position);

    public abstract RecyclerView.ViewHolder createItemViewHolder(final ViewGroup parent);

    public abstract List getItems();

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
        // The cast holds because view type 1 is always created as a ProgressViewHolder in
        // onCreateViewHolder.
        if (this.getItemViewType(n) == 1) {
            ((ProgressViewHolder)holder).progressBar.setIndeterminate(true);
            return;
        }
        this.bindItem(holder, n);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // Only the load-more layout is inflated here; its progress bar is looked up once and
        // stored on the holder for binding.
        if (n == 1) {
            final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_load_more, viewGroup, false);
            final ProgressViewHolder progressViewHolder = new ProgressViewHolder(inflate);
            progressViewHolder.progressBar = (ProgressBar)inflate.findViewById(R.id.loadMoreProgressBar);
            return progressViewHolder;
        }
        return this.createItemViewHolder(viewGroup);
    }

    /**
     * Removes the single null marker wherever it is, then, when loading is requested, appends one
     * at the end, so the list never holds more than one. Only the list is changed; this method
     * issues no adapter notification.
     */
    public final void setLoading(final boolean b) {
        if (this.getItems().contains(null)) {
            final int index = this.getItems().indexOf(null);
            if (index != -1) {
                this.getItems().remove(index);
            }
        }
        if (b && !this.getItems().contains(null)) {
            this.getItems().add(null);
        }
    }
}
