/*
 * Resume frame for FetchCoroutine.invokeFetchWith. When resumed, it stores the result, sets the
 * sign bit of state, and re-enters invokeFetchWith with a null first argument and itself.
 */
package app.fetch;

import app.coroutines.ContinuationBase;

public final class OwnerContinuation extends ContinuationBase {
    public final FetchCoroutine owner;
    public Object result;
    public int state;

    public OwnerContinuation(FetchCoroutine fetchCoroutine, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = fetchCoroutine;
    }

    @Override // app.coroutines.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.invokeFetchWith(null, this);
    }
}
