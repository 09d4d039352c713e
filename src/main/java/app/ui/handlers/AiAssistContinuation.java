/*
 * Kotlin coroutine continuation for AiAssistManageActivity.fetchAiStatus: it keeps the host
 * activity, the resume step in label and the last resumed value in result, and on resume calls
 * fetchAiStatus again with itself.
 */
package app.ui.handlers;

import com.lornera.greenfly.view.activity.AiAssistManageActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AiAssistContinuation extends ContinuationImpl {
    public AiAssistManageActivity activity;
    public final AiAssistManageActivity host;
    public int label;
    public Object result;

    public AiAssistContinuation(AiAssistManageActivity aiAssistManageActivity, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.host = aiAssistManageActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return AiAssistManageActivity.fetchAiStatus(this.host, this);
    }
}
