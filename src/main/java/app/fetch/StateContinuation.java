/*
 * Resume frame for FetchCoroutine.invokeFetch that also carries tag, owner and key slots. When
 * resumed, it stores the value, sets the sign bit of state, and calls invokeFetch again with
 * itself.
 */
package app.fetch;

import app.keys.FetchKey;

import app.coroutines.ContinuationBase;

public final class StateContinuation extends ContinuationBase {
    public final FetchCoroutine source;
    public int state;
    public Object tag;
    public FetchCoroutine owner;
    public FetchKey key;
    public Object value;

    public StateContinuation(FetchCoroutine fetchCoroutine, ContinuationBase continuationBase) {
        super(continuationBase);
        this.source = fetchCoroutine;
    }

    @Override // app.coroutines.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.state |= Integer.MIN_VALUE;
        return this.source.invokeFetch(this);
    }
}
