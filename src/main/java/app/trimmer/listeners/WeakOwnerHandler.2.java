/*
 * Left out of the build: the kinds of WeakOwnerHandler that no app call site makes (all but 1), with their
 * constructors. They are library internals merged into this kind class: the K4L trimmer progress updates (0)
 * and the AlertController button handler (2). The real libraries run their own.
 */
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
