package app.ui.handlers;

import app.expert.LoadMoreAdapter;

/**
 * Deferred call that asks a list adapter to load its next page.
 */
public final class DispatchRunnable2 implements Runnable {
    public final int index;
    public final LoadMoreAdapter target;

    public DispatchRunnable2(LoadMoreAdapter target, int index) {
        this.index = index;
        this.target = target;
    }

    /**
     * Every index, including unknown ones, ends up calling loadMore.
     */
    @Override
    public final void run() {
        switch (index) {
            case 0: target.loadMore();
            break;
            case 1: target.loadMore();
            break;
            case 2: target.loadMore();
            break;
            case 3: target.loadMore();
            break;
            case 4: target.loadMore();
            break;
            case 5: target.loadMore();
            break;
            case 6: target.loadMore();
            break;
            case 7: target.loadMore();
            break;
            case 8: target.loadMore();
            break;
            case 9: target.loadMore();
            break;
            case 10: target.loadMore();
            break;
            default:
                target.loadMore();
        }
    }
}
