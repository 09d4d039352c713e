package app.callback;

import app.coroutines.ContinuationBase;

/**
 * Holds the suspended state of GalleryRepository.downloadFile.
 */
public final class OuterContinuationD extends ContinuationBase {
    public final GalleryRepository owner;
    public Object result;
    public int label;

    public OuterContinuationD(GalleryRepository owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption, so downloadFile reuses this state.
        this.label |= Integer.MIN_VALUE;
        // The null and false arguments are placeholders on resumption.
        return this.owner.downloadFile(null, null, false, null, null, null, null, null, this);
    }
}
