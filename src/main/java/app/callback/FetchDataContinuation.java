package app.callback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchDataContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UploadSteps steps;

    public FetchDataContinuation(UploadSteps uploadSteps, ContinuationImpl completion) {
        super(completion);
        this.steps = uploadSteps;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of the label, which marks a resumed call for the state machine in
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.steps.call(null, null, null, this);
    }
}
