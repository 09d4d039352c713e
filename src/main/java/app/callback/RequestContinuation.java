package app.callback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspended state of UploadSteps.fetchGalleryDownloaders between resumptions.
 */
public final class RequestContinuation extends ContinuationImpl {
    public final UploadSteps handler;
    public Object result;
    public int label;

    public RequestContinuation(UploadSteps handler, ContinuationImpl continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption. fetchGalleryDownloaders can then reuse
        // this state instead of starting over.
        this.label |= Integer.MIN_VALUE;
        // The null arguments are placeholders. On resumption the method reads its state from this
        // object.
        return this.handler.fetchGalleryDownloaders(null, null, null, null, this);
    }
}
