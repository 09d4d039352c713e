package app.ui.handlers;

import app.expert.LoadMoreAdapter;

/**
 * Deferred call that tells a list adapter its rows changed (its loading row was added or removed).
 */
public final class NotifyAdapterRunnable implements Runnable {
    public final int index;
    public final LoadMoreAdapter target;

    public NotifyAdapterRunnable(LoadMoreAdapter target, int index) {
        this.index = index;
        this.target = target;
    }

    /**
     * Every index, including unknown ones, ends up notifying the adapter.
     */
    @Override
    public final void run() {
        switch (index) {
            case 0: target.notifyDataSetChanged();
            break;
            case 1: target.notifyDataSetChanged();
            break;
            case 2: target.notifyDataSetChanged();
            break;
            case 3: target.notifyDataSetChanged();
            break;
            case 4: target.notifyDataSetChanged();
            break;
            case 5: target.notifyDataSetChanged();
            break;
            case 6: target.notifyDataSetChanged();
            break;
            case 7: target.notifyDataSetChanged();
            break;
            case 8: target.notifyDataSetChanged();
            break;
            case 9: target.notifyDataSetChanged();
            break;
            case 10: target.notifyDataSetChanged();
            break;
            default:
                target.notifyDataSetChanged();
        }
    }
}
