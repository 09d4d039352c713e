package app.ui.handlers;

import android.hardware.Camera;
import android.os.Handler;

import app.data.parse.AppState;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PhotoSaveCallback implements Camera.PictureCallback {

    public final CameraRecordActivity captureHandler;

    public PhotoSaveCallback(CameraRecordActivity captureHandler) {
        this.captureHandler = captureHandler;
    }

    /**
     * Write and close errors are ignored. The image path is set and the follow-up is posted even
     * if saving failed.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(captureHandler.previewFile);
            fos.write(data);
        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {

            }
        }

        AppState.videoPath = captureHandler.previewFile.getAbsolutePath();

        // The follow-up step runs on a later pass of the current thread's looper.
        new Handler().post(new RecordingTask(captureHandler, 0));

    }

}
