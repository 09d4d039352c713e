package app.callback;

import coroutines.ContinuationBase;

public final class SendDataContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final UploadSteps steps;

    public SendDataContinuation(UploadSteps uploadSteps, ContinuationBase completion) {
        super(completion);
        this.steps = uploadSteps;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit so that sendData knows it is being resumed rather than called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.steps.sendData(null, null, null, null, this);
    }
}
