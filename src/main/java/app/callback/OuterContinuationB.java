package app.callback;

import app.coroutines.ContinuationBase;

/**
 * Holds the suspended state of GalleryRepository.loadItem.
 */
public final class OuterContinuationB extends ContinuationBase {
    public final GalleryRepository owner;
    public Object result;
    public int label;

    public OuterContinuationB(GalleryRepository owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption, so loadItem reuses this state.
        this.label |= Integer.MIN_VALUE;
        // Its arguments are placeholders on resumption.
        return this.owner.loadItem(null, null, null, null, this);
    }
}
