package app.callback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendDataContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UploadSteps steps;

    public SendDataContinuation(UploadSteps uploadSteps, ContinuationImpl completion) {
        super(completion);
        this.steps = uploadSteps;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit so that fetchUserProfile knows it is being resumed rather than called
        // fresh.
        this.label |= Integer.MIN_VALUE;
        return this.steps.fetchUserProfile(null, null, null, null, this);
    }
}
