/*
 * Turns touches on this SurfaceView into camera zoom and focus input. setCamera runs first: it
 * records whether the camera is the front one, whether only fixed focus exists and the zoom range,
 * and it creates the pinch detector that onTouchEvent feeds. Once setListener enables touch, a
 * one-finger lift outside the top and bottom bands becomes a focus and metering area in the
 * camera's -1000..1000 space. That area is applied to focusController's camera, and FocusView
 * outlines the tapped box. A multitouch flag stops the lift that ends a pinch from counting as a
 * tap.
 */
package com.lornera.greenfly.view.custom;

import core.common.tools.logging.Logger;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.WindowManager;

import analytics.AppController;
import app.ui.handlers.CameraRecordActivity;
import app.ui.handlers.CameraRecorderBase;
import app.core.FocusResetTask;

import java.util.ArrayList;
import java.util.List;

public class FocusSurfaceView extends SurfaceView {
    public Camera camera;
    public final String tag = "FocusSurfaceView";
    /**
     * False until setListener(true); while false, onTouchEvent returns false and does nothing.
     */
    public boolean touchEnabled = false;
    public boolean tapToFocusEnabled = false;
    public boolean fixedFocusOnly = false;
    public FocusView focusView;
    public boolean multiTouch = false;
    public CameraRecordActivity focusController;
    public boolean frontCamera = false;
    public boolean zoomSupported = false;
    public int maxZoom = 0;
    public List<Integer> zoomRatios = null;
    public ScaleGestureDetector scaleDetector = null;

    public FocusSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setCamera(Camera newCamera, int cameraId) {
        this.camera = newCamera;

        // Only camera id 1 counts as front, and a front camera never gets pinch zoom.
        this.frontCamera = cameraId == 1;

        Camera.Parameters cameraParams = this.camera.getParameters();
        List<String> supportedFocusModes = this.camera.getParameters().getSupportedFocusModes();
        // Fixed-only when the modes include "fixed" but not "auto"; a null list counts as not
        // fixed-only, so tap-to-focus stays on.
        if (supportedFocusModes != null && supportedFocusModes.contains("fixed") && !supportedFocusModes.contains("auto")) {
            this.fixedFocusOnly = true;
        } else {
            this.fixedFocusOnly = false;
        }

        this.zoomSupported = cameraParams.isZoomSupported();
        Logger.log(this.tag, "Has zoom: " + this.zoomSupported);
        if (this.zoomSupported) {
            this.maxZoom = cameraParams.getMaxZoom();
            try {
                // A NumberFormatException here turns zoom off and resets maxZoom and zoomRatios,
                // so later code sees the same state as a camera without zoom.
                this.zoomRatios = cameraParams.getZoomRatios();
            } catch (NumberFormatException e) {
                Log.e(this.tag, "NumberFormatException in getZoomRatios()");
                e.printStackTrace();

                this.zoomSupported = false;
                this.maxZoom = 0;
                this.zoomRatios = null;
            }
        }

        // Set up the scaling object and listener
        this.scaleDetector = new ScaleGestureDetector(getContext(), new ZoomScaleListener(this));
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever size the parent offers and ignores the spec mode, so the surface fills
        // its slot rather than keeping an aspect ratio.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!this.touchEnabled) {
            return false;
        }

        // Each event reaches the pinch detector before the tap logic runs.
        if (!this.frontCamera && this.scaleDetector != null) {
            this.scaleDetector.onTouchEvent(event);
        }

        // Turn on multitouch flag if multitouch detected
        if (event.getPointerCount() > 1) {
            multiTouch = true;
        }

        // Turn off multitouch flag when the last finger is lifted
        if (multiTouch && event.getAction() == MotionEvent.ACTION_UP && event.getPointerCount() == 1) {
            // This lift ends a pinch, so it only clears the flag and does not focus.
            multiTouch = false;
        } else if (!fixedFocusOnly && !multiTouch && event.getAction() == MotionEvent.ACTION_UP && event.getPointerCount() == 1) {
            float x = event.getX();
            float y = event.getY();
            // A 200x200 pixel box centred on the tap; near an edge it can reach past the view, so
            // the mapped rect is clipped to -1000..1000.
            Rect touchRect = new Rect((int) (x - 100), (int) (y - 100),
                    (int) (x + 100), (int) (y + 100));

            // Ignore taps too close to the top or bottom of the screen
            try {
                // Dips to pixels with rounding: at density 2.0, 111 gives 222 and 50 gives 100. A
                // tap whose y falls in these bands at the display's bottom or top returns false.
                // If reading the display fails, the error is logged and the tap is still handled.
                int navHeight = (int)(111 * getContext().getResources().getDisplayMetrics().density + 0.5f);
                int actionHeight = (int)(50 * getContext().getResources().getDisplayMetrics().density + 0.5f);
                Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                if ((y + navHeight) > size.y) {
                    return false;
                }

                if ((y - actionHeight) < 0) {
                    return false;
                }

            } catch (Exception e) {
                Logger.logError(tag, "Error getting screen dimensions", e);
            }

            // Map the touch area to the camera's -1000..1000 coordinate space
            final Rect targetFocusRect = new Rect(
                    touchRect.left * 2000 / this.getWidth() - 1000,
                    touchRect.top * 2000 / this.getHeight() - 1000,
                    touchRect.right * 2000 / this.getWidth() - 1000,
                    touchRect.bottom * 2000 / this.getHeight() - 1000);
            // Integer math, e.g. view width 1000 and tap x=500: the box 400..600 becomes
            // -200..200. At x=50 the left edge -50 becomes -1100 and is clipped to -1000.
            targetFocusRect.intersect(-1000, -1000, 1000, 1000);

            // Perform the tap to focus
            CameraRecorderBase recorder = this.focusController;
            // With no focusController the tap is consumed and nothing happens.
            if (recorder != null) {
                String recorderTag = recorder.tag;
                Logger.log(recorderTag, "doTouchFocus");
                try {
                    ArrayList<Camera.Area> focusAreas = new ArrayList<>();
                    // One area at weight 1000 serves for both focus and metering. A failure while
                    // applying it is only logged, and the indicator below is still shown.
                    focusAreas.add(new Camera.Area(targetFocusRect, 1000));
                    Camera.Parameters parameters = recorder.camera.getParameters();
                    parameters.setFocusAreas(focusAreas);
                    parameters.setMeteringAreas(focusAreas);
                    recorder.camera.setParameters(parameters);
                    recorder.camera.autoFocus(recorder.autoFocusListener);
                    AppController.getInstance().trackEvent("Expert: Camera - Tap to Focus");
                } catch (Exception e) {
                    Logger.log(recorderTag, "Error with tap to focus");
                }

                // The indicator draws touchRect in view pixels, not the mapped camera rect. A
                // FocusResetTask is posted on a new Handler to run 1000 ms later.
                if (this.tapToFocusEnabled && this.focusView != null) {
                    this.focusView.showFocus = true;
                    this.focusView.focusRect = touchRect;
                    this.focusView.invalidate();
                    Handler handler = new Handler();
                    handler.postDelayed(new FocusResetTask(29, this), 1000L);
                }
            }
        }
        return true;
    }

    public void setListener(boolean enableTouch) {
        this.touchEnabled = enableTouch;
    }

}
