package app.callback;

import app.coroutines.ContinuationBase;

/**
 * Holds the suspended state of GalleryRepository.loadGallery.
 */
public final class OuterContinuationA extends ContinuationBase {
    public final GalleryRepository owner;
    public Object result;
    public int label;

    public OuterContinuationA(GalleryRepository owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption, so loadGallery reuses this state.
        this.label |= Integer.MIN_VALUE;
        // The placeholder arguments go unused, because state is read from this object.
        return this.owner.loadGallery(null, null, false, null, null, null, null, this);
    }
}
