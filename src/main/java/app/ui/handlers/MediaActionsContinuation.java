package app.ui.handlers;

import com.lornera.greenfly.view.activity.MediaUserLatestActionsActivity;

public final class MediaActionsContinuation extends ma.c_2 {

    public final MediaUserLatestActionsActivity activity;

    public int label;

    public Object result;

    public MediaActionsContinuation(MediaUserLatestActionsActivity activity, ma.c_2 completion) {
        super(completion);
        this.activity = activity;
    }

    /**
     * The result is stored and the high bit of label is set before control goes back to
     * loadActions with this continuation.
     */
    @Override
    public Object invokeSuspend(Object result) {

        this.result = result;
        label |= Integer.MIN_VALUE;
        return MediaUserLatestActionsActivity.loadActions(activity, 0, null, this);

    }

}
