package zoom;

import android.graphics.Matrix;
import android.view.MotionEvent;

/**
 * Stand-in for the zoomable image library's controller type (the library is not served by any
 * registry): turns touch events into the transform a zoomable view draws its image through.
 */
public interface ZoomableController {

    /** Told each time the transform changes. */
    interface Listener {
        void onTransformChanged(Matrix transform);
    }

    boolean onTouchEvent(MotionEvent event);

    void reset();
}
