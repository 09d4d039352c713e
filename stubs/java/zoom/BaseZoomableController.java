package zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Stand-in for the zoomable image library's controller (the library is not served by any
 * registry). Keeps the transform of the image inside the view: a two-finger pinch zooms about
 * the pinch centre, a drag pans, and after each move the scale is kept between 1 and maxScale
 * and the image is kept covering the view (or centred where it is smaller than the view).
 */
public class BaseZoomableController implements ZoomableController {
    /** The image's bounds in the view, untransformed. */
    public final RectF imageBounds = new RectF();
    /** The view's own bounds. */
    public final RectF viewBounds = new RectF();
    /** The image's bounds after the transform. */
    public final RectF limitBounds = new RectF();
    public final Matrix transformMatrix = new Matrix();
    public final float[] values = new float[9];
    public boolean enabled;
    public ZoomableController.Listener callback;
    public float maxScale = 3.0f;

    private final Matrix gestureStartMatrix = new Matrix();
    private float startX;
    private float startY;
    private float startSpan;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                startGesture(event, -1);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                startGesture(event, event.getActionIndex());
                return true;
            case MotionEvent.ACTION_MOVE: {
                float[] centre = new float[3];
                measure(event, -1, centre);
                float scale = startSpan > 0 && centre[2] > 0 ? centre[2] / startSpan : 1.0f;
                transformMatrix.set(gestureStartMatrix);
                transformMatrix.postScale(scale, scale, startX, startY);
                transformMatrix.postTranslate(centre[0] - startX, centre[1] - startY);
                limit(centre[0], centre[1]);
                notifyChanged();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return false;
        }
    }

    /** Back to the unzoomed image. */
    @Override
    public void reset() {
        transformMatrix.reset();
        limitBounds.set(imageBounds);
        notifyChanged();
    }

    /** The image bounds changed (a new image or layout): the transform is limited again. */
    public void onBoundsChanged() {
        limit(viewBounds.centerX(), viewBounds.centerY());
        notifyChanged();
    }

    public float getScaleFactor() {
        transformMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void startGesture(MotionEvent event, int skipIndex) {
        float[] centre = new float[3];
        measure(event, skipIndex, centre);
        startX = centre[0];
        startY = centre[1];
        startSpan = centre[2];
        gestureStartMatrix.set(transformMatrix);
    }

    /** Centre of the first two pointers (leaving out skipIndex) and their distance apart. */
    private static void measure(MotionEvent event, int skipIndex, float[] out) {
        float x0 = 0, y0 = 0, x1 = 0, y1 = 0;
        int found = 0;
        for (int i = 0; i < event.getPointerCount() && found < 2; i++) {
            if (i == skipIndex) {
                continue;
            }
            if (found == 0) {
                x0 = event.getX(i);
                y0 = event.getY(i);
            } else {
                x1 = event.getX(i);
                y1 = event.getY(i);
            }
            found++;
        }
        if (found < 2) {
            out[0] = x0;
            out[1] = y0;
            out[2] = 0;
        } else {
            out[0] = (x0 + x1) / 2;
            out[1] = (y0 + y1) / 2;
            out[2] = (float) Math.hypot(x1 - x0, y1 - y0);
        }
    }

    private void limit(float pivotX, float pivotY) {
        float scale = getScaleFactor();
        if (scale < 1.0f) {
            transformMatrix.postScale(1.0f / scale, 1.0f / scale, pivotX, pivotY);
        } else if (scale > maxScale) {
            transformMatrix.postScale(maxScale / scale, maxScale / scale, pivotX, pivotY);
        }
        transformMatrix.mapRect(limitBounds, imageBounds);
        float dx = offset(limitBounds.left, limitBounds.right, viewBounds.left, viewBounds.right);
        float dy = offset(limitBounds.top, limitBounds.bottom, viewBounds.top, viewBounds.bottom);
        transformMatrix.postTranslate(dx, dy);
        transformMatrix.mapRect(limitBounds, imageBounds);
    }

    private static float offset(float imageStart, float imageEnd, float viewStart, float viewEnd) {
        if (imageEnd - imageStart <= viewEnd - viewStart) {
            return (viewStart + viewEnd) / 2 - (imageStart + imageEnd) / 2;
        }
        if (imageStart > viewStart) {
            return viewStart - imageStart;
        }
        if (imageEnd < viewEnd) {
            return viewEnd - imageEnd;
        }
        return 0;
    }

    private void notifyChanged() {
        if (callback != null) {
            callback.onTransformChanged(transformMatrix);
        }
    }
}
