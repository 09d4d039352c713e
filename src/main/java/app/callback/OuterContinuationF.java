package app.callback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspended state of GalleryRepository.hasUploadableGalleries.
 */
public final class OuterContinuationF extends ContinuationImpl {
    public final GalleryRepository owner;
    public Object result;
    public int label;

    public OuterContinuationF(GalleryRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption, so hasUploadableGalleries reuses this
        // state.
        this.label |= Integer.MIN_VALUE;
        // Its arguments are placeholders on resumption.
        return this.owner.hasUploadableGalleries(null, null, null, this);
    }
}
