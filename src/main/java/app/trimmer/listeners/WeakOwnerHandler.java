package app.trimmer.listeners;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.VideoView;

import com.lornera.greenfly.view.custom.AssetVideoViewer;

import java.lang.ref.WeakReference;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

import app.video.VideoControllerView;

/**
 * This handler delegates a message to whatever
 * class its owner instance is made from.
 *
 * Useful in avoiding Message Handler leak and
 * its deriverables
 */

public final class WeakOwnerHandler extends Handler {
    public final int mode;
    /**
     * A weak reference keeps queued messages from holding the owner alive. When it has been
     * collected, the message is dropped.
     */
    public WeakReference owner;

    /**
     * owner is null after this constructor, so it must be set before a button message arrives;
     * what 1 does not need it.
     */
    public WeakOwnerHandler(){
        mode = 2;
    }

    public WeakOwnerHandler(K4LVideoTrimmer trimmer) {
        mode = 0;
        this.owner = new WeakReference(trimmer);
    }

    public WeakOwnerHandler(VideoControllerView controllerView) {
        mode = 1;
        this.owner = new WeakReference(controllerView);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (mode){
            case 0: {
                K4LVideoTrimmer trimmer = (K4LVideoTrimmer) owner.get();
                if (trimmer != null) {
                    if (trimmer.mVideoView != null) {
                        trimmer.notifyProgressUpdate(true);
                        if (trimmer.mVideoView.isPlaying()) {
                            // re-queue
                            sendEmptyMessageDelayed(0, 10L);
                        }
                    }
                }
                break;
            }
            case 1: {
                VideoControllerView controllerView = (VideoControllerView) owner.get();
                if (controllerView != null && controllerView.player != null) {
                    switch (msg.what) {
                        case 2: {
                            int pos = controllerView.updateProgress();
                            if (!controllerView.dragging && controllerView.showing
                                    && ((VideoView) ((AssetVideoViewer) controllerView.player).binding.videoView).isPlaying()) {
                                // The next update lands on the next whole second of playback.
                                // Example: pos 2300 gives a 700 ms delay. It stops while dragging,
                                // hidden or paused.
                                sendMessageDelayed(obtainMessage(2), 1000 - (pos % 1000));
                            }
                            break;
                        }
                    }
                }
                break;
            }
            default:{
                switch (msg.what) {
                    // What 1 dismisses the DialogInterface carried in obj.
                    case 1: {
                        ((android.content.DialogInterface) msg.obj).dismiss();
                        break;
                    }
                    // The button constants are negative, so they cannot collide with what 1.
                    case DialogInterface.BUTTON_NEGATIVE:
                    case DialogInterface.BUTTON_NEUTRAL:
                    case DialogInterface.BUTTON_POSITIVE: {
                        // Dispatch events for negative, neutral and positive buttons
                        ((android.content.DialogInterface.OnClickListener) msg.obj).onClick((android.content.DialogInterface) owner.get(),
                                msg.what);
                        break;
                    }
                }
                break;
            }
        }
    }
}
