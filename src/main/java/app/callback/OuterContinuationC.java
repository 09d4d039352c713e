package app.callback;

import app.coroutines.ContinuationBase;

/**
 * Holds the suspended state of GalleryRepository.copyDocument.
 */
public final class OuterContinuationC extends ContinuationBase {
    public final GalleryRepository owner;
    public Object result;
    public int label;

    public OuterContinuationC(GalleryRepository owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption, so copyDocument reuses this state.
        this.label |= Integer.MIN_VALUE;
        // Its arguments are placeholders on resumption.
        return this.owner.copyDocument(null, null, null, this);
    }
}
