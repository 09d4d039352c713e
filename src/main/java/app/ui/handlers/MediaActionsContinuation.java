package app.ui.handlers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.lornera.greenfly.view.activity.MediaUserLatestActionsActivity;

public final class MediaActionsContinuation extends ContinuationImpl {

    public final MediaUserLatestActionsActivity activity;

    public int label;

    public Object result;

    public MediaActionsContinuation(MediaUserLatestActionsActivity activity, ContinuationImpl completion) {
        super(completion);
        this.activity = activity;
    }

    /**
     * The result is stored and the high bit of label is set before control goes back to
     * fetchActions with this continuation.
     */
    @Override
    public Object invokeSuspend(Object result) {

        this.result = result;
        label |= Integer.MIN_VALUE;
        return MediaUserLatestActionsActivity.fetchActions(activity, 0, null, this);

    }

}
