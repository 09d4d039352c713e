/*
 * Drives one camera for video capture inside an activity: opening and configuring the device,
 * running its preview, and handing it to a MediaRecorder. openCamera2 releases any held camera,
 * opens cameraId, applies parameters and ends by calling restartPreview(false). restartPreview
 * either configures and starts the preview or, when no camera is open or a preview is already
 * running, optionally moves to another cameraId and reopens through openCamera2. startRecording
 * takes the open camera off preview, unlocks it and starts recording into a file named by
 * createOutputFile. Camera, previewing, cameraId and torchEnabled are shared through public
 * fields, and failures are logged and sent to errorReporter under short codes.
 */
package app.ui.handlers;

import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.lornera.greenfly.model.CameraInfo;
import com.lornera.greenfly.model.enums.CameraMode;
import com.lornera.greenfly.model.enums.StorageType;
import com.lornera.greenfly.view.custom.FocusSurfaceView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

import analytics.AppController;
import app.data.parse.MediaUtils;
import core.common.tools.logging.Logger;
import app.reporting.ErrorReporter;
import app.session.AppHelper;
import app.session.GlobalData;

/**
 * Subclasses must also be CameraRecordActivity, because restartPreview casts this to that type.
 */
public abstract class CameraRecorderBase extends ReskinBaseActivity {
    public CameraInfo cameraInfo = null;
    public FocusSurfaceView focusView = null;
    /**
     * Toggled by startRecording only after the recorder has started.
     */
    public boolean recording = false;
    /**
     * Cleared at the end of startRecording on every path except the early return for a missing
     * camera.
     */
    public boolean saving = false;
    public boolean stopping = false;
    public boolean switching = false;
    public int zoom = 0;
    public CameraMode mode = CameraMode.VIDEO;
    public MediaRecorder recorder = null;
    public File previewFile = null;
    public File outputFile = null;
    /**
     * True only between a successful startPreview in restartPreview and the teardown in
     * openCamera2 or restartPreview; it decides which branch restartPreview takes.
     */
    public boolean previewing = false;
    /**
     * Index passed to Camera.open; restartPreview cycles it on a switch and persists it under
     * SP_CAMERA_ID.
     */
    public int cameraId = 0;
    /**
     * Used by startRecording only when it lies in (0, 20]; any other value, including the default
     * 0, falls back to 4.34.
     */
    public double overrideBitratePerPixel = 0.0d;
    /**
     * Together with bitrate, records the per-pixel multiplier and resulting bits per second from
     * the most recent startRecording setup.
     */
    public double lastBitratePerPixel = 0.0d;
    public int bitrate = 0;
    public int orientation;
    public JSONObject params;
    public boolean torchEnabled = false;
    /**
     * Quarter turns added to a 90 degree base in getRecorderOrientation; for example 1 gives 180
     * for a back camera.
     */
    public int rotationIndex = 0;

    /**
     * Streams that setMuteAll mutes or restores, one at a time.
     */
    public final int[] muteStreams = new int[]{
            AudioManager.STREAM_ALARM,
            AudioManager.STREAM_DTMF,
            AudioManager.STREAM_MUSIC,
            AudioManager.STREAM_NOTIFICATION,
            AudioManager.STREAM_RING,
            AudioManager.STREAM_SYSTEM,
            AudioManager.STREAM_VOICE_CALL
    };
    public SurfaceHolder surfaceHolder;
    public AudioManager audioManager = null;
    public final String tag = CameraRecorderBase.class.getSimpleName();

    /**
     * Derives the recording orientation hint from rotationIndex, mirrored for a front camera: back
     * gives (90 + 90 * rotationIndex) mod 360, front gives 360 minus that, mod 360. With
     * rotationIndex 0 a back camera gets 90 and a front camera 270; with 3 both get 0.
     */
    public final int getRecorderOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        final int facing = info.facing;
        return facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - (90 + rotationIndex * 90) % 360) % 360 : (90 + rotationIndex * 90) % 360;
    }

    /**
     * False when no camera is open or the device returns no flash mode list; true only if
     * FLASH_MODE_TORCH is among the listed modes.
     */
    public final boolean isTorchSupported() {
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            List<String> flashModes = params.getSupportedFlashModes();
            if (flashModes == null) return false;
            for (String flashMode : flashModes) {
                if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                    return true;
                }
            }
        }
        return false;
    }

    public File tempFile;
    /**
     * Held from openCamera2 until the next release; autoFocusListener also reads it to cancel
     * autofocus.
     */
    public Camera camera = null;
    public final ErrorReporter errorReporter;
    public final CameraAutoFocusListener autoFocusListener = new CameraAutoFocusListener(this);

    /**
     * Throws NullPointerException if AppController has no instance yet; the reporter starts with
     * an empty values map.
     */
    public CameraRecorderBase() {
        Objects.requireNonNull(AppController.getInstance());
        ErrorReporter reporter = new ErrorReporter();
        reporter.values = new HashMap<>();
        errorReporter = reporter;
    }

    /**
     * Any held camera is stopped and released first; lock() reclaims it in case startRecording
     * unlocked it for a MediaRecorder. Errors there are reported, but the reference is still
     * dropped and the open below still runs.
     */
    public final void openCamera2() {
        Logger.debug(tag, "openCamera() cameraId: " + cameraId);
        if (camera != null) {

            if (previewing) {
                try {
                    camera.stopPreview();
                } catch (Exception ex) {
                    Logger.error(tag, "Failed to stop preview: " + ex.getMessage(), ex);
                    errorReporter.report("5");
                }
                previewing = false;
            }

            try {
                camera.lock();
                camera.stopPreview();
                camera.release();
            } catch (Exception ex) {
                Logger.error(tag, "Failed to lock, stopPreview and release camera: " + ex.getMessage(), ex);
                errorReporter.report("6");
            }

            camera = null;
        }

        // open camera
        try {
            // On failure camera stays null and the whole setup block is skipped, leaving no camera
            // held.
            camera = Camera.open(cameraId);
        } catch (RuntimeException ex) {
            Logger.error(tag, "Failed to open camera: " + ex.getMessage(), ex);
            camera = null;
            errorReporter.report("7");
        }

        if (camera != null) {
            Logger.info(tag, "call setPreviewDisplay");
            try {
                // A failed display binding is reported but setup continues.
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                Logger.error(tag, "Failed to set preview display: " + e.getMessage(), e);
                errorReporter.report("8");
                e.printStackTrace();
            }

            Logger.info(tag, "setupCamera()");
            Camera.Parameters params = camera.getParameters();
            params.set("cam_mode", 1);
            camera.setParameters(params);
            camera.setDisplayOrientation(getCameraDisplayOrientation());
            Logger.info(tag, "Camera id: " + cameraId);

            Logger.info(tag, "Camera type 720p: " + CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P));
            Logger.info(tag, "Camera type 1080p: " + CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P));
            Logger.info(tag, "Camera type High: " + CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_HIGH));
            // Switches to auto scene mode only when it is supported and not already set, then
            // re-reads the parameters so the white-balance change builds on what the driver
            // accepted.
            List<String> sceneModes = params.getSupportedSceneModes();
            if (sceneModes != null && sceneModes.contains(Camera.Parameters.SCENE_MODE_AUTO)
                    && (params.getSceneMode() == null || !params.getSceneMode().equals(Camera.Parameters.SCENE_MODE_AUTO))) {

                // Mode not already auto or we don't have an previous mode stored
                params.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
                camera.setParameters(params);

                params = camera.getParameters();
            }
            // A failure to apply white balance is only logged, so the preview is still started.
            params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
            try {
                camera.setParameters(params);
            } catch (Exception ex) {
                Logger.error(tag, "Error setting camera parameters : " + ex.getMessage(), ex);

            }
            // previewing is false at this point, so restartPreview takes its start branch.
            restartPreview(false);
        }
    }

    /**
     * Each stream is handled in its own try, so one rejected stream does not stop the rest. Muting
     * sets volume 0 and removes sound and vibration; unmuting requests volume index 100 with
     * ringer modes allowed. With no audioManager nothing changes.
     */
    public final void setMuteAll(boolean mute) {
        Logger.debug(tag, "In setMuteAll " + mute);
        if (audioManager != null) {
            for (int stream : muteStreams) {

                try {
                    audioManager.setStreamMute(stream, mute);
                    if (!mute) {
                        Logger.debug(tag, "Mute set on stream " + stream + " with volume 100");
                        audioManager.setStreamVolume(stream, 100, AudioManager.FLAG_ALLOW_RINGER_MODES);
                    } else {
                        Logger.debug(tag, "Mute set on stream " + stream + " with volume 0");
                        audioManager.setStreamVolume(stream, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    }
                } catch (Exception ex) {
                    Logger.debug(tag, "Error muting all audio streams");
                }
            }
        } else {
            Logger.debug(tag, "Error audio manager is null");
        }
    }

    /**
     * With a camera open and no preview running, it sets focus, torch UI and preview size, then
     * starts the preview. Otherwise it optionally moves to the next camera, releases the current
     * one and reopens through openCamera2, which calls back here with switchCam false to start the
     * preview; focusView then receives the new camera, which is null if opening failed.
     */
    public final void restartPreview(boolean switchCam) {
        // reopen camera if needed
        Logger.info(tag, "startCameraPreview 1 - " + (camera == null) + " - " + previewing);

        if (camera != null && !previewing) {
            Logger.info(tag, "starting the camera preview");

            Camera.Parameters parameters = camera.getParameters();
            final List<String> FOCUS_MODES = parameters.getSupportedFocusModes();
            // Prefers continuous video focus, then infinity; if neither is offered the focus mode
            // is left as it was.
            if (FOCUS_MODES != null) {
                if (FOCUS_MODES.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                } else if (FOCUS_MODES.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
                }
            }

            // Torch support and state are captured here and handed to the toggle updater on the UI
            // thread.
            boolean torchSupported = isTorchSupported();
            boolean torchOn = torchEnabled;
            CameraRecordActivity activity = (CameraRecordActivity) this;
            activity.runOnUiThread(new FlashToggleUpdater(activity, torchSupported, torchOn));

            Camera.Size selectedsize = null;
            // set the preview size
            final double ASPECT_TOLERANCE = 0.05;
            final int targetWidth = 1920;
            final int targetHeight = 1080;
            // The target ratio 1920/1080 is about 1.778; a size passes the first search only if
            // its ratio is within 0.05 of that, so 1280x720 qualifies and 1440x1080 (ratio 1.333)
            // does not.
            final double targetRatio = (double) targetWidth / targetHeight;

            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            if (previewSizes != null) {

                double minDiff = Double.MAX_VALUE;
                // Among qualifying sizes the height nearest 1080 wins, and the strict comparison
                // keeps the first of equally close sizes; for example 1920x1080 (difference 0)
                // beats 1280x720 (difference 360).
                for (Camera.Size size : previewSizes) {
                    double ratio = (double) size.width / (double) size.height;
                    if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                        continue;
                    if (Math.abs(size.height - targetHeight) < minDiff) {
                        selectedsize = size;
                        minDiff = Math.abs(size.height - targetHeight);
                    }
                }

                if (selectedsize == null) {
                    // No size is close enough to target aspect ratio, so select by size only
                    minDiff = Double.MAX_VALUE;
                    for (Camera.Size size : previewSizes) {
                        if (Math.abs(size.height - targetHeight) < minDiff) {
                            selectedsize = size;
                            minDiff = Math.abs(size.height - targetHeight);
                        }
                    }
                }
            }

            parameters.setPreviewSize(selectedsize.width, selectedsize.height);
            Logger.info(tag, "Optimal preview size: width=" + selectedsize.width + ", height=" + selectedsize.height);

            // Focus mode and preview size are applied in one call before startPreview.
            camera.setParameters(parameters);
            camera.startPreview();
            previewing = true;

        } else {
            // Cycles ids: 1 (front) goes to 0 (back); 0 goes to 2 when more than two cameras
            // exist, otherwise to 1; any other id returns to 1.
            if (switchCam) {
                if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT)
                    cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
                else if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    if (Camera.getNumberOfCameras() > 2)
                        cameraId = 2;
                    else
                        cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                } else {
                    cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                }

                // The new id is written to GlobalData and persisted before the analytics event,
                // which sends requestId "0" when cameraInfo is null.
                GlobalData globalData = GlobalData.getInstance(this);
                int savedCameraId = globalData.cameraId = cameraId;
                Logger.putInt(globalData.context, savedCameraId, "SP_CAMERA_ID");

                HashMap<String, String> analData = new HashMap<>();
                analData.put("requestId", cameraInfo != null ? cameraInfo.getId() : "0");
                analData.put("cameraId", "" + cameraId);

                if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    AppController.getInstance().trackEvent("Expert: Camera - Toggle to Front Camera", analData);
                } else {
                    AppController.getInstance().trackEvent("Expert: Camera - Toggle to Back Camera", analData);
                }
            }
            // Releasing here and clearing previewing lets openCamera2 open the chosen id from
            // scratch.
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }

            previewing = false;
            openCamera2();
            focusView.setCamera(camera, cameraId);
        }
    }

    /**
     * Needs an open camera; without one it returns at once and leaves saving untouched. If no
     * output file can be made it only logs, and saving is still cleared.
     */
    public final void startRecording() {

        long realRecordingStartedTime = System.currentTimeMillis();
        if (camera == null) {
            return;
        }

        outputFile = createOutputFile(false);
        if (outputFile == null) {
            Log.e(tag, "Couldn't create media video file; check storage permissions?");
        } else {
            // The preview stops before the parameters change and before the camera is unlocked for
            // the recorder.
            camera.stopPreview();

            // try to enable the torch if selected
            // NOTE: Must be set before the unlock call
            Camera.Parameters cameraParameters = camera.getParameters();
            cameraParameters.setFlashMode(torchEnabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(cameraParameters);

            // set screen camera display orientation
            camera.setDisplayOrientation(getCameraDisplayOrientation());

            // initialize media recorder
            recorder = new MediaRecorder();

            // The recorder is created and given its orientation hint before the camera is unlocked
            // and attached to it.
            recorder.setOrientationHint(getRecorderOrientation());

            // unlock camera for media recorder
            camera.unlock();

            // set camera that recorder will use
            recorder.setCamera(camera);

            // Sources are set before setProfile, as MediaRecorder requires; the profile then falls
            // back from 1080p to 720p to QUALITY_HIGH.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            CamcorderProfile profile = null;
            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P)) {
                profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_1080P);
            } else {
                if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
                    profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P);
                } else {
                    profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
                }
            }
            recorder.setProfile(profile);

            // Set bitrate based on configured multiplier, or default of 4.34
            double bitratePerPixel;
            // Only values in (0, 20] override the default; for example both 0 and 25 give 4.34.
            if (overrideBitratePerPixel > 0.0d && overrideBitratePerPixel <= 20d) {
                Logger.debug(tag, "Overriding default bitrate per pixel with " + overrideBitratePerPixel);
                bitratePerPixel = overrideBitratePerPixel;
            } else {
                bitratePerPixel = 4.34d;
            }
            Logger.debug(tag, "Using bitrate per pixel value of " + bitratePerPixel);

            // Extract width and height from camera profile for bitrate calculation
            int videoWidth = profile.videoFrameWidth;
            // For a 1920x1080 profile at 4.34, the product 2,073,600 pixels gives 8,999,424 bits
            // per second, and 1280x720 gives 3,999,744; intValue drops any fraction.
            int videoHeight = profile.videoFrameHeight;

            // Calculate bitrate
            int bps = new Double(videoWidth * videoHeight * bitratePerPixel).intValue();

            Logger.debug(tag, "Calculated bitrate of " + bps + " from width=" + videoWidth + ", height=" + videoHeight + ", perPixel=" + bitratePerPixel);

            // Save the bitrate per pixel and bitrate values
            this.lastBitratePerPixel = bitratePerPixel;
            // bitrate mirrors the value handed to the recorder next; because it is applied after
            // setProfile, it replaces the profile's own video bitrate.
            this.bitrate = bps;

            // Set the MediaRecorder bitrate
            recorder.setVideoEncodingBitRate(bps);

            Logger.info(tag, "video fileformat: " + profile.fileFormat);

            // Writes to the absolute path of the file chosen by createOutputFile.
            recorder.setOutputFile(outputFile.getAbsolutePath());
            // prepare must come before start; if either fails, the recorder is reset, released and
            // set to null, and code 1 is reported for IO errors or code 2 for runtime errors.
            try {
                recorder.setPreviewDisplay(surfaceHolder.getSurface());
                // prepare mediarecorder
                recorder.prepare();
                recorder.start();

                long realRecordingEndedTime = System.currentTimeMillis();
                Logger.debug(tag, "Processing time: " + (realRecordingEndedTime - realRecordingStartedTime));

                // Reached only after start has succeeded.
                recording = !recording;
            } catch (IOException e) {
                Logger.error(tag, "failed to save video", e);
                e.printStackTrace();
                recorder.reset();
                recorder.release();
                recorder = null;
                errorReporter.report("1");
            } catch (RuntimeException e) {
                Logger.error(tag, "runtime exception starting video recorder", e);
                e.printStackTrace();
                recorder.reset();
                recorder.release();
                recorder = null;
                errorReporter.report("2");
                Logger.error(tag, "Error: Video record error - 2", e);

            }
        }
        // Runs on every path after the camera check, including the failure paths above.
        saving = false;
    }


    /**
     * Combines the sensor mount angle with the display rotation. For a back camera the result is
     * (orientation - degrees + 360) mod 360, so mount 90 at ROTATION_90 gives 0. For a front
     * camera it is (orientation + degrees) mod 360, subtracted from 360 to undo mirroring, so
     * mount 270 at ROTATION_0 gives 90.
     */
    public final int getCameraDisplayOrientation() {
        android.hardware.Camera.CameraInfo info =
                new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        int orientation = info.orientation;
        int rotation = getWindowManager().getDefaultDisplay()
                .getRotation();
        int degrees = 0;
        // A rotation outside the four constants leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        Logger.debug(tag, String.format(Locale.ENGLISH, "Rotation=%d, Orientation=%d, Degrees=%d", rotation, orientation, degrees));
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        Logger.debug(tag, "CameraDisplayOrientation=" + result);
        return result;
    }

    /**
     * Returns a path in the uploads directory named after the current second, .jpg for photos and
     * .mp4 otherwise, without creating the file itself. Returns null and reports code 3 if the
     * directory cannot be made.
     */
    public final File createOutputFile(boolean photo) {

        File mediaDirectory = MediaUtils.getStorageDir(this, StorageType.UPLOADS);
        if (!AppHelper.checkFileExists(mediaDirectory)) {
            if (!AppHelper.createDirectory(mediaDirectory)) {
                Logger.info(tag, "failed to create directory");
                errorReporter.report("3");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());


        File mediaFile = null;

        // Up to 100 names are tried: the bare timestamp name, then timestamp_1 through
        // timestamp_99, stopping at the first that does not exist; if every one exists, the _99
        // name is returned.
        String mediaFileSuffix = "";

        // Create mediaFile to check for collisions within the same second
        for (int index = 1; index <= 100; ++index) {
            if (photo) {
                mediaFile = new File(mediaDirectory, timeStamp + mediaFileSuffix + ".jpg");
            } else {
                mediaFile = new File(mediaDirectory, timeStamp + mediaFileSuffix + ".mp4");

            }

            // Check mediaFile
            if (!mediaFile.exists()) break;

            // File exists, so increment mediaFileSuffix and continue processing
            mediaFileSuffix = "_" + index;
        }

        Logger.info(tag, "getOutputMediaFile returns: " + mediaFile);

        return mediaFile;
    }
}
