package app.inbox;

import coroutines.ContinuationBase;

/**
 * State machine for the suspend call to refreshAiStatus, which keeps the fragment and the step
 * number across resumption.
 */
public final class ConversationLoadContinuation extends ContinuationBase {
    public InboxCardsFragment savedFragment;
    public Object result;
    public int labelState;
    public final InboxCardsFragment outer;

    public ConversationLoadContinuation(InboxCardsFragment inboxCardsFragment, ContinuationBase completion) {
        super(completion);
        this.outer = inboxCardsFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the continuation as resumed, so the suspend function can tell a
        // resume from a fresh call.
        this.labelState |= Integer.MIN_VALUE;
        return InboxCardsFragment.refreshAiStatus(this.outer, this);
    }
}
