package app.callback;

import app.coroutines.ContinuationBase;

/**
 * Holds the suspended state of UploadSteps.runUpload between resumptions.
 */
public final class RequestContinuation extends ContinuationBase {
    public final UploadSteps handler;
    public Object result;
    public int label;

    public RequestContinuation(UploadSteps handler, ContinuationBase continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption. runUpload can then reuse this state
        // instead of starting over.
        this.label |= Integer.MIN_VALUE;
        // The null arguments are placeholders. On resumption the method reads its state from this
        // object.
        return this.handler.runUpload(null, null, null, null, this);
    }
}
