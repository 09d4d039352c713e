package app.callback;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspended state of UploadSteps.fetchMediaCollection. Unlike its siblings, it takes a
 * Continuation parent.
 */
public final class HandlerContinuationB extends ContinuationImpl {
    public final UploadSteps handler;
    public Object result;
    public int label;

    public HandlerContinuationB(UploadSteps handler, Continuation continuation) {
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
