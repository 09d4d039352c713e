/*
 * Cancels the pending autofocus on the owner's shared camera once a focus attempt succeeds; failed
 * attempts are ignored.
 */
package app.ui.handlers;

import android.hardware.Camera;

public final class CameraAutoFocusListener implements Camera.AutoFocusCallback {

    public final CameraRecorderBase camera;

    public CameraAutoFocusListener(CameraRecorderBase cvm) {
        this.camera = cvm;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera2) {
        if (success) {
            this.camera.camera.cancelAutoFocus();
        }
    }
}
