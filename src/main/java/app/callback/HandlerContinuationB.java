package app.callback;

import app.continuations.ContinuationData;
import app.coroutines.ContinuationBase;

/**
 * Holds the suspended state of UploadSteps.uploadFile. Unlike its siblings, it takes a
 * ContinuationData parent.
 */
public final class HandlerContinuationB extends ContinuationBase {
    public final UploadSteps handler;
    public Object result;
    public int label;

    public HandlerContinuationB(UploadSteps handler, ContinuationData continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption, so uploadFile reuses this state.
        this.label |= Integer.MIN_VALUE;
        // Its arguments are placeholders on resumption.
        return this.handler.uploadFile(null, null, this);
    }
}
