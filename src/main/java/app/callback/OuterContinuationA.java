package app.callback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspended state of GalleryRepository.getAllAssetsWithGalleries.
 */
public final class OuterContinuationA extends ContinuationImpl {
    public final GalleryRepository owner;
    public Object result;
    public int label;

    public OuterContinuationA(GalleryRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption, so getAllAssetsWithGalleries reuses this
        // state.
        this.label |= Integer.MIN_VALUE;
        // The placeholder arguments go unused, because state is read from this object.
        return this.owner.getAllAssetsWithGalleries(null, null, false, null, null, null, null, this);
    }
}
