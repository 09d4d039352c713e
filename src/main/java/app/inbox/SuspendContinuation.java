/*
 * Continuation for LibraryFragment.fetchGalleries. invokeSuspend stores the resumed result and
 * sets the top bit of label. It then calls fetchGalleries again with itself as the continuation
 * and zero, null or false for the other arguments.
 */
package app.inbox;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final LibraryFragment owner;

    public SuspendContinuation(LibraryFragment libraryfragment, ContinuationImpl continuationbase) {
        super(continuationbase);
        owner = libraryfragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return owner.fetchGalleries(0, null, null, false, null, this);
    }
}
