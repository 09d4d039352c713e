/*
 * Gesture listener with two fixed modes, set by which constructor runs. With the no-argument
 * constructor (mode 1) it passes every callback through: each one casts target to a
 * SimpleOnGestureListener and returns that listener's answer, so target must be assigned before
 * the first event. With a trimmer (mode 0) only a confirmed single tap does work, toggling the
 * trimmer's video between playing and paused. The other callbacks fall back to the framework
 * defaults.
 */
package app.trimmer.listeners;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;


/**
 * In mode 1 every gesture callback is forwarded to the wrapped listener in {@code target};
 * in mode 0 single taps toggle playback of the trimmer's video.
 */
public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    public final int mode;
    /**
     * Not final because the mode 1 constructor leaves it null, and the caller fills it in
     * afterwards.
     */
    public Object target;

    public GestureHandler(){
        mode = 1;
    }

    public GestureHandler(K4LVideoTrimmer trimmer) {
        mode = 0;
        target = trimmer;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return mode == 1 ? ((GestureDetector.SimpleOnGestureListener) target).onDoubleTap(e) : super.onDoubleTap(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return mode == 1 ? ((GestureDetector.SimpleOnGestureListener) target).onDoubleTapEvent(e) : super.onDoubleTapEvent(e);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return mode == 1 ? ((GestureDetector.SimpleOnGestureListener) target).onDown(e) : super.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return  mode == 1 ? ((GestureDetector.SimpleOnGestureListener) target).onFling(e1, e2, velocityX, velocityY) :
                super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if(mode == 1){
            ((GestureDetector.SimpleOnGestureListener) target).onLongPress(e);
            return;
        }
        super.onLongPress(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return mode == 1 ? ((GestureDetector.SimpleOnGestureListener) target).onScroll(e1, e2, distanceX, distanceY)
                : super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onShowPress(MotionEvent e) {
        if(mode == 1){
            ((GestureDetector.SimpleOnGestureListener) target).onShowPress(e);
            return;
        }
        super.onShowPress(e);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        // The play state is read first, so one tap flips it: playing goes to paused and paused
        // goes to playing, and the listener is told the new state.
        if(mode == 0) {
            K4LVideoTrimmer trimmer = (K4LVideoTrimmer) target;
            boolean playing = trimmer.mVideoView.isPlaying();
            Handler handler = trimmer.mMessageHandler;
            if (playing) {
                trimmer.mPlayView.setVisibility(View.VISIBLE);
                // Message 2 is removed from the trimmer's handler before pausing, so nothing
                // queued under it runs after the pause; the play branch sends it again.
                handler.removeMessages(2);
                trimmer.mVideoView.pause();
                if (trimmer.mOnTrimVideoListener != null) {
                    trimmer.mOnTrimVideoListener.onPlaybackChanged(false);
                }
            } else {
                trimmer.mPlayView.setVisibility(View.GONE);
                // A pending reset moves playback back to the start position once, then clears the
                // flag so later taps resume where the video stopped.
                if (trimmer.mResetSeekBar) {
                    trimmer.mResetSeekBar = false;
                    trimmer.mVideoView.seekTo(trimmer.mStartPosition);
                }
                handler.sendEmptyMessage(2);
                trimmer.mVideoView.start();
                if (trimmer.mOnTrimVideoListener != null) {
                    trimmer.mOnTrimVideoListener.onPlaybackChanged(true);
                }
            }
            return true;
        }
        // Reached only in mode 1.
        return ((GestureDetector.SimpleOnGestureListener) target).onSingleTapConfirmed(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return mode == 1 ? ((GestureDetector.SimpleOnGestureListener) target).onSingleTapUp(e) : super.onSingleTapUp(e);
    }
}
