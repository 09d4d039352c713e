package app.callback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspended state of UploadSteps.fetchMediaCollection.
 */
public final class HandlerContinuationC extends ContinuationImpl {
    public final UploadSteps handler;
    public Object result;
    public int label;

    public HandlerContinuationC(UploadSteps handler, ContinuationImpl continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption, so fetchMediaCollection reuses this
        // state.
        this.label |= Integer.MIN_VALUE;
        // Its arguments are placeholders on resumption.
        return this.handler.fetchMediaCollection(null, null, this);
    }
}
