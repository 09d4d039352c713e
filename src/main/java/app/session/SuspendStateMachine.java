/*
 * Holds the locals of one suspended call to CoroutineRunner.process: an iterator, two maps, a
 * category, a mutex and a state value. Each time the call resumes, the incoming result is stored,
 * the label is flagged and process is entered again with this same object.
 */
package app.session;

import java.util.Iterator;
import java.util.Map;

import kotlinx.coroutines.sync.Mutex;

import coroutines.ContinuationBase;

public final class SuspendStateMachine extends ContinuationBase {

    public Iterator iterator;

    public Map pending;
    public Map entries;
    public LogCategory category;

    public Object state;
    public Mutex mutex;

    public int label;

    public final CoroutineRunner this$0;

    public SuspendStateMachine(CoroutineRunner function2, ContinuationBase continuation) {
        super(continuation);
        this.this$0 = function2;
    }

    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit while keeping the lower bits, so process gets back the same suspension
        // point with the top bit marked.
        label |= Integer.MIN_VALUE;
        return this$0.process(this);
    }
}
