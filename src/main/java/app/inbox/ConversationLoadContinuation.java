/*
 * Holds the suspend state of InboxCardsFragment.refreshAiStatus between resumptions: the fragment,
 * the last result and the state label.
 */
package app.inbox;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConversationLoadContinuation extends ContinuationImpl {
    public InboxCardsFragment savedFragment;
    public Object result;
    public int labelState;
    public final InboxCardsFragment outer;

    public ConversationLoadContinuation(InboxCardsFragment inboxCardsFragment, ContinuationImpl completion) {
        super(completion);
        this.outer = inboxCardsFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells refreshAiStatus it is being resumed with this object rather
        // than called fresh.
        this.labelState |= Integer.MIN_VALUE;
        return this.outer.refreshAiStatus(this);
    }
}
