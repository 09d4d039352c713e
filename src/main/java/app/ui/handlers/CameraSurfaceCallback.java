/*
 * Ties the camera to the preview surface's lifetime: creation stores the holder, opens the camera
 * and wires it into the owner's focus view; a change only refreshes the stored holder; destruction
 * stops a running preview and releases the camera.
 */
package app.ui.handlers;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.lornera.greenfly.view.custom.FocusSurfaceView;
import com.lornera.greenfly.view.custom.FocusView;

import core.common.tools.logging.Logger;

public final class CameraSurfaceCallback implements SurfaceHolder.Callback {
    public final CameraRecordActivity owner;

    public CameraSurfaceCallback(CameraRecordActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder sHtHolder, int format, int width, int height) {
        owner.surfaceHolder = sHtHolder;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder sHtHolder) {
        CameraRecordActivity owner = this.owner;

        try {
            owner.surfaceHolder = sHtHolder;
            owner.openCamera2();
            // Read after openCamera2 so the focus view gets the camera and id that call left in
            // the owner.
            FocusSurfaceView focusSurfaceView = owner.focusView;
            Camera camera = owner.camera;
            int i = owner.cameraId;
            FocusView focusView = owner.getFocusView2();

            focusSurfaceView.focusController = owner;
            focusSurfaceView.camera = camera;
            focusSurfaceView.focusView = focusView;
            focusSurfaceView.tapToFocusEnabled = true;
            focusSurfaceView.setCamera(camera, i);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one inside openCamera2, is reported as "18" and skips the
            // rest of the focus wiring.
            owner.errorReporter.report("18");
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        CameraRecordActivity owner = this.owner;
        Camera camera = owner.camera;

        if (camera != null) {
            if (owner.previewing) {
                try {
                    camera.stopPreview();
                } catch (Exception e) {
                    Logger.debug(owner.TAG, "Error stopping camera preview!");
                    owner.errorReporter.report("17");
                }

                owner.previewing = false;
            }
            owner.camera.release();
            // Nulled so the null check at the start of recording reopens the camera instead of
            // using a released one.
            owner.camera = null;
        }
    }
}
