package app.callback;

import coroutines.ContinuationBase;

public final class FetchDataContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final UploadSteps steps;

    public FetchDataContinuation(UploadSteps uploadSteps, ContinuationBase completion) {
        super(completion);
        this.steps = uploadSteps;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of the label, which marks a resumed call for the state machine in
        // fetchData.
        this.label |= Integer.MIN_VALUE;
        return this.steps.fetchData(null, null, null, this);
    }
}
