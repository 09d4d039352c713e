package app.callback;

import app.coroutines.ContinuationBase;

/**
 * Holds the suspended state of UploadSteps.completeUpload.
 */
public final class HandlerContinuationC extends ContinuationBase {
    public final UploadSteps handler;
    public Object result;
    public int label;

    public HandlerContinuationC(UploadSteps handler, ContinuationBase continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption, so completeUpload reuses this state.
        this.label |= Integer.MIN_VALUE;
        // Its arguments are placeholders on resumption.
        return this.handler.completeUpload(null, null, this);
    }
}
