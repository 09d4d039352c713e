/*
 * Turns pinch gestures into camera zoom steps. Each scale event multiplies the current zoom ratio
 * by the gesture's scale factor. It then picks the nearest supported zoom index from the view's
 * ratio list and writes it to the camera parameters. Nothing happens when the view reports zoom as
 * unsupported.
 */
package com.lornera.greenfly.view.custom;

import core.common.tools.logging.Logger;

import android.hardware.Camera;
import android.view.ScaleGestureDetector;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final FocusSurfaceView view;

    public ZoomScaleListener(FocusSurfaceView view) {
        this.view = view;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        FocusSurfaceView view = this.view;
        // Returning true even without zooming still consumes the gesture.
        if (!view.zoomSupported) {
            return true;
        }

        float scale_factor = detector.getScaleFactor();

        Logger.debug(view.tag, "scaleZoom() " + scale_factor);
        if(view.zoomSupported)
        {
            int old_zoom = view.camera.getParameters().getZoom();
            // Ratios are stored as percentages, so index 2 holding 150 with a scale factor of 1.2
            // gives 1.5 × 1.2 = 1.8.
            float zoom_ratio = scale_factor * (view.zoomRatios.get(old_zoom) / 100.0f);
            int new_zoom = old_zoom;

            // set zoom to nearest value
            if( zoom_ratio <= 1.0f ) {
                new_zoom = 0;
            }
            else if( zoom_ratio >= (view.zoomRatios.get(view.maxZoom)) / 100.0f ) {
                new_zoom = view.maxZoom;
            }
            else if( scale_factor > 1.0f ) {
                // zooming in
                for(int z=old_zoom;z<view.zoomRatios.size();z++){
                    if( (view.zoomRatios.get(z)) / 100.0f >= zoom_ratio ) {
                        Logger.debug(view.tag, "zoom int, found new zoom by comparing " + (view.zoomRatios.get(z))/100.0f + " >= " + zoom_ratio);
                        new_zoom = z;
                        break;
                    }
                }
            }
            else {
                // zooming out
                for(int z=old_zoom;z>=0;z--){
                    if( (view.zoomRatios.get(z)) / 100.0f <= zoom_ratio ) {
                        Logger.debug(view.tag, "zoom out, found new zoom by comparing " + (view.zoomRatios.get(z))/100.0f + " <= " + zoom_ratio);
                        new_zoom = z;
                        break;
                    }
                }
            }

            Logger.debug(view.tag, "ScaleListener.onScale zoom_ratio is now " + zoom_ratio);
            Logger.debug(view.tag, "    old zoom_factor " + old_zoom + " ratio " + (view.zoomRatios.get(old_zoom)) / 100.0f);
            Logger.debug(view.tag, "    chosen new zoom_factor " + new_zoom + " ratio " + (view.zoomRatios.get(new_zoom)) / 100.0f);

            Logger.debug(view.tag, "ZoomTo(): " + new_zoom);
            // clamp to the supported zoom range
            int clamped_zoom = 0;
            // Keeps the index within 0..maxZoom before it reaches the camera parameters.
            if (new_zoom >= 0) {
                clamped_zoom = Math.min(new_zoom, view.maxZoom);
            }
            if (view.zoomSupported) {
                Camera.Parameters parameters = view.camera.getParameters();
                Logger.debug(view.tag, "zoom was: " + parameters.getZoom());
                parameters.setZoom(clamped_zoom);
                // A rejected parameter set is only printed, so the camera keeps its previous zoom
                // and the gesture continues.
                try {
                    view.camera.setParameters(parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Returning true tells the detector the event was handled, so the next scale factor is
        // measured from this point rather than from the gesture start.
        return true;
    }
}
