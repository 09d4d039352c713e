/*
 * Runs the background phases of a video recording for CameraRecordActivity, picked by mode. Mode 1
 * reopens the camera if needed, saves and mutes sound, counts down for camera 1, starts recording
 * and launches mode 2 on a new thread. Mode 2 counts the owner's orientation field down once a
 * second, then stops and releases recorder and camera, stores the output path, restores sound and
 * deletes the file when stopping is set. Mode 0 waits until the file at AppState.videoPath opens,
 * then launches the media submitter.
 */
package app.ui.handlers;

import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.lornera.greenfly.control.camera.ui.RecordingProgressBar;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

import app.data.parse.AppState;
import app.session.AppHelper;
import analytics.AppController;
import core.common.tools.logging.Logger;
import app.reporting.ErrorReporter;

public final class RecordingTask implements Runnable {
    public final int mode;
    public final CameraRecordActivity recorder;

    public RecordingTask(CameraRecordActivity activity, int mode) {
        this.mode = mode;
        this.recorder = activity;
    }
    
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CameraRecordActivity activity = recorder;
                // wait until the recorded file can be opened
                for (int i = 0; i < 50; i++) {
                    // Up to 50 tries with a 100 ms sleep before each, about five seconds; opening
                    // and closing the stream only checks that the file can be read.
                    try {
                        Thread.sleep(100);
                        new FileInputStream(AppState.videoPath).close();
                        // The return ends the loop, so the submitter launches at most once; if
                        // every try fails, nothing is launched.
                        CameraRecordActivity.launchMediaSubmitter(activity);
                        return;
                    } catch (Exception e) {
                        Logger.debug(activity.TAG, "File must be locked - " + i);
                    }
                }
                return;
            case 1:
                // Looper.prepare throws if the thread already has a Looper, so this mode must run
                // on a fresh thread.
                Looper.prepare();

                CameraRecordActivity activity2 = recorder;
                Handler handler = activity2.getSecondaryTask();
                RecordingProgressBar progressBar = activity2.recordingProgressBar;
                String logTag = activity2.TAG;

                Logger.debug(logTag, "startRecording()");

                // The camera may have been released, for example by the surface callback, so it is
                // reopened and handed to the focus view again.
                if (activity2.camera == null) {
                    activity2.openCamera2();
                    activity2.focusView.setCamera(activity2.camera, activity2.cameraId);
                }
                
                // Cleared so an earlier path is not left behind; mode 2 sets the new one after the
                // recorder stops.
                AppState.videoPath = "";
                
                Logger.debug(logTag, "Storing sound settings");
                
                // Store mute state, so we can restore it after recording
                activity2.params = new JSONObject();

                try {
                    ((CameraRecorderBase) activity2).audioManager = ((AudioManager)activity2.getSystemService("audio"));
                } catch (Exception e) {
                    Logger.debug(logTag, "Error getting audio manager");
                }
                
                if (((CameraRecorderBase) activity2).audioManager != null) {
                    
                    try {
                        // Stored under "mode", "ringermode" and one "stream_" key per muted stream
                        // so mode 2 can restore them; a failure part way leaves only the keys put
                        // so far.
                        activity2.params.put("mode", ((CameraRecorderBase) activity2).audioManager.getMode());
                        activity2.params.put("ringermode", ((CameraRecorderBase) activity2).audioManager.getRingerMode());

                        for (int stream : activity2.muteStreams) {
                            activity2.params.put("stream_" + stream, ((CameraRecorderBase) activity2).audioManager.getStreamVolume(stream));
                        }
                        Logger.debug(logTag, " - sound settings stored");
                    } catch (Exception e) {
                        Logger.debug(logTag, "Error storing sound settings");
                    }
                } else {
                    Logger.debug(logTag, "Error audio manager is null");
                }

                // Muting follows the save, so the stored volumes are the ones from before muting.
                activity2.setMuteAll(true);

                int countdown = 3;

                // For cameraId 1 this sends "3", "2", "1" one second apart and starts at 0; any
                // other camera drops the count to 0 at once and starts without a countdown.
                while (countdown > 0) {
                    if (activity2.cameraId == 1) {
                        handler.obtainMessage(1, "" + countdown).sendToTarget();
                        countdown--;
                    } else {
                        countdown = 0;
                    }

                    try {
                        if (countdown == 0) {
                            activity2.runOnUiThread(new DeferredAction(0, progressBar));
                            activity2.startRecording();
                        } else {
                            Thread.sleep(1000);
                        }
                    } catch (Exception e3) {
                        // Reported as "9"; the count is already 0, so the loop still ends and mode
                        // 2 still runs.
                        activity2.errorReporter.report("9");
                        e3.printStackTrace();
                    }
                }

                Thread thread = new Thread(new RecordingTask(activity2, 2));
                thread.start();
                break;
            default:
                CameraRecordActivity activity3 = this.recorder;
                Handler mainHandler = activity3.getPrimaryTask();
                String logTag2 = activity3.TAG;

                Logger.debug(logTag2, "stopRecording()");

                // time spent beyond the last full second, carried into the next tick
                long overshoot = 0L;

                // Sends each value from the starting one down to 0: from 3 it sends "3", "2", "1",
                // "0" and leaves the field at -1; the finish event fires once, when the field
                // reaches 0.
                while (activity3.orientation > -1) {
                    long start = System.currentTimeMillis();
                    mainHandler.obtainMessage(1, "" + activity3.orientation).sendToTarget();
                    activity3.orientation--;

                    if (activity3.orientation == 0) {
                        ErrorReporter errorReporter = activity3.errorReporter;
                        AppController.getInstance().trackEvent("Expert: Camera - Record Finish", errorReporter.eventParams);
                    }

                    // Waits in 10 ms steps, at most 100, until elapsed time plus carried overshoot
                    // passes 1000 ms; while switching is set nothing sleeps, so the steps pass
                    // almost at once.
                    int j = 0;
                    while (true) {
                        if (j >= 100) {
                            break;
                        }
                        try {
                            if (!activity3.switching) {
                                Thread.sleep(10);
                            }

                            if (System.currentTimeMillis() - start + overshoot > 1000) {
                                break;
                            }

                            j++;
                        } catch (InterruptedException e4) {
                            activity3.errorReporter.report("14");
                            e4.printStackTrace();
                            break;
                        }
                    }

                    // Carries time past one second into the next wait: a 1012 ms tick makes the
                    // next one end after more than 988 ms; a shorter tick carries 0.
                    overshoot = System.currentTimeMillis() - start - 1000;
                    if (overshoot < 0) {
                        overshoot = 0;
                    }
                }

                try {
                    activity3.recorder.stop();

                    activity3.switching = false;

                    activity3.recorder.reset();
                    activity3.recorder.release();
                    activity3.recorder = null;

                    Camera c = activity3.camera;
                    
                    if (c != null) {
                        // lock() takes the camera back from the recorder before the camera is
                        // released.
                        c.lock();
                        activity3.camera.release();
                        activity3.camera = null;
                        activity3.previewing = false;
                    }

                    // Set last, so if any teardown step throws, the path keeps its earlier value,
                    // which mode 1 clears.
                    AppState.videoPath = activity3.outputFile.getAbsolutePath();

                } catch (Exception e6) {
                    activity3.errorReporter.report("15");
                    Logger.error(logTag2, "Error: Video record error - 15", e6);
                    releaseAfterStopError(activity3);
                }

                // Unmuting runs first, so the saved values are the last ones applied.
                activity3.setMuteAll(false);
                
                Logger.debug(logTag2, "Restoring sound settings");
                
                if ((activity3.params != null) && (((CameraRecorderBase) activity3).audioManager != null)) {
                    
                    // getInt throws on a key that was never saved; the rest of the restore is then
                    // skipped.
                    try {
                        ((CameraRecorderBase) activity3).audioManager.setMode(activity3.params.getInt("mode"));
                        ((CameraRecorderBase) activity3).audioManager.setRingerMode(activity3.params.getInt("ringermode"));

                        for (int stream : activity3.muteStreams) {
                            ((CameraRecorderBase) activity3).audioManager.setStreamVolume(stream, activity3.params.getInt("stream_" + stream), 2);
                        }

                        Logger.debug(logTag2, " - sound settings restored");
                    } catch (Exception e6) {
                        Logger.debug(logTag2, "Error restoring audio settings");
                    }
                } else {
                    Logger.debug(logTag2, "Error audio manager is null");
                }
                
                activity3.recording = !activity3.recording;
                activity3.saving = false;

                // A cancel deletes the just-written file and closes the screen; otherwise the file
                // stays at AppState.videoPath.
                if (activity3.stopping) {
                    Logger.debug(logTag2, "Canceling recording and deleting video");

                    try {
                        if (AppState.videoPath != null) {
                            File f = new File(AppState.videoPath);
                            if (AppHelper.checkFileExists(f)) {
                                Logger.debug(logTag2, "Deleting file " + f.getName());
                                f.delete();
                            }
                        }
                    } catch (Exception e7) {
                        activity3.errorReporter.report("42");
                    }

                    activity3.finish();
                }
        }
    }

    /**
     * Frees what remains after a failed stop; the recorder and lock steps are guarded separately,
     * so a failure in either still lets the camera be released.
     */
    private static void releaseAfterStopError(CameraRecordActivity activity) {
        try {
            if (activity.recorder != null) {
                activity.recorder.reset();
                activity.recorder.release();
                activity.recorder = null;
            }
        } catch (Exception e) {
            Logger.debug(activity.TAG, "Error releasing recorder");
        }

        Camera c = activity.camera;
        if (c != null) {
            try {
                c.lock();
            } catch (Exception e) {
                Logger.debug(activity.TAG, "Error locking camera");
            }
            c.release();
            activity.camera = null;
            activity.previewing = false;
        }
    }
}
