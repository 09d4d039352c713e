package app.callback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspended state of GalleryRepository.getUploadsWithGalleries.
 */
public final class OuterContinuationD extends ContinuationImpl {
    public final GalleryRepository owner;
    public Object result;
    public int label;

    public OuterContinuationD(GalleryRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption, so getUploadsWithGalleries reuses this
        // state.
        this.label |= Integer.MIN_VALUE;
        // The null and false arguments are placeholders on resumption.
        return this.owner.getUploadsWithGalleries(null, null, false, null, null, null, null, null, this);
    }
}
