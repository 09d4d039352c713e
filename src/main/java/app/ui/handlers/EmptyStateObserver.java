/*
 * Updates a selection screen's empty state whenever its ShortcutAdapter reports a data change.
 */
package app.ui.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
    public final SelectBaseActivity fragment;
    public final ShortcutAdapter adapter;

    public EmptyStateObserver(SelectBaseActivity selectBaseActivity, ShortcutAdapter selectableAdapter) {
        this.fragment = selectBaseActivity;
        this.adapter = selectableAdapter;
    }

    @Override
    public final void onChanged() {
        SelectBaseActivity activity = this.fragment;

        // Skipped while the shimmer placeholder is VISIBLE or INVISIBLE; only once it is GONE can
        // an adapter with zero items mark the screen empty.
        if (activity.getBinding().getShimmerView().getVisibility() == View.GONE) {
            activity.updateEmptyState(adapter.getItemCount() == 0);
        }
    }
}
