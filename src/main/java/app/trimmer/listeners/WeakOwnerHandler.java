/*
 * Handler that runs a controller's self-repeating progress update on message 2. It holds the
 * VideoControllerView only weakly, so queued messages do not keep the view alive. Once the view is
 * collected or has no player, messages are dropped and the loop ends. Other message codes are
 * ignored.
 */
package app.trimmer.listeners;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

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
    public WeakReference owner;

    public WeakOwnerHandler(VideoControllerView controllerView) {
        mode = 1;
        this.owner = new WeakReference(controllerView);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (mode){
            case 1: {
                VideoControllerView controllerView = (VideoControllerView) owner.get();
                if (controllerView != null && controllerView.player != null) {
                    switch (msg.what) {
                        case 2: {
                            int pos = controllerView.updateProgress();
                            if (!controllerView.dragging && controllerView.showing
                                    && (((AssetVideoViewer) controllerView.player).getBinding().videoView).isPlaying()) {
                                // Re-posts only while the controller is not dragging, is shown and
                                // is playing. The delay lines the next tick up with a whole
                                // second, so a position of 3450 waits 550.
                                sendMessageDelayed(obtainMessage(2), 1000 - (pos % 1000));
                            }
                            break;
                        }
                    }
                }
                break;
            }
        }
    }
}
