package life.knowledge4.videotrimmer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.trimmer.listeners.GestureHandler;
import app.trimmer.listeners.TouchDispatcher;
import app.trimmer.listeners.TrimmerCompletionListener;
import app.trimmer.listeners.TrimmerErrorListener;
import app.trimmer.listeners.TrimmerHandleListener;
import app.trimmer.listeners.TrimmerPreparedListener;
import app.trimmer.listeners.TrimmerSeekListener;
import callbacks.HandleCallback;
import callbacks.SeekCallback;
import videotrim.TrimListener;

/**
 * Stand-in for the K4L video trimmer (not available from the registry): plays the video and lets
 * the user pick the start and the end of the part to keep, between the minimum and the maximum
 * duration; Done hands the range in milliseconds to the listener, which trims the file. As the library
 * does, it runs the app's trimmer listeners (app.trimmer.listeners): prepared, completion, error, the
 * video's tap gesture, the handles and the playback progress.
 */
public class K4LVideoTrimmer extends FrameLayout {
    /** Receives the picked range. */
    public interface OnTrimPickedListener {
        void onTrimRangeSelected(int startMs, int endMs);
    }

    public VideoView mVideoView;
    public Uri mSrc;
    public int mStartPosition;
    public int mEndPosition;
    public int mDuration;
    /** The range to start with, in milliseconds; 0 for the whole video. */
    public int O;
    public int P;
    /** Playback progress messages (what 2): each tells the progress listener the position while playing. */
    public final Handler mMessageHandler = new Handler(Looper.getMainLooper(), this::onProgressMessage);
    /** Shown while playback is paused. */
    public View mPlayView;
    /** Set when playback should start again from the picked start. */
    public boolean mResetSeekBar;
    public TrimListener mOnTrimVideoListener;

    private int minDurationMs;
    private int maxDurationMs;
    private OnTrimPickedListener mOnTrimPickedListener;
    private final SeekBar startBar;
    private final SeekBar endBar;
    private final TextView rangeText;
    private final SeekCallback progressListener = new TrimmerSeekListener(this);
    private final HandleCallback handleListener = new TrimmerHandleListener(this);

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        mVideoView = new VideoView(context);
        column.addView(mVideoView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        rangeText = new TextView(context);
        rangeText.setGravity(Gravity.CENTER);
        column.addView(rangeText);
        mPlayView = new TextView(context);
        ((TextView) mPlayView).setText("Play");
        mPlayView.setVisibility(View.GONE);
        column.addView(mPlayView);
        startBar = new SeekBar(context);
        endBar = new SeekBar(context);
        column.addView(startBar);
        column.addView(endBar);
        Button done = new Button(context);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            if (mOnTrimPickedListener != null) {
                mOnTrimPickedListener.onTrimRangeSelected(mStartPosition, mEndPosition);
            }
        });
        column.addView(done);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    handleListener.onHandleMove(seekBar == startBar ? 0 : 1, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                handleListener.onAdjustStart(seekBar == startBar ? 0 : 1, seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                handleListener.onHandleUp(seekBar == startBar ? 0 : 1, seekBar.getProgress());
                mVideoView.seekTo(mStartPosition);
            }
        };
        startBar.setOnSeekBarChangeListener(listener);
        endBar.setOnSeekBarChangeListener(listener);
        mVideoView.setOnPreparedListener(new TrimmerPreparedListener(this));
        mVideoView.setOnCompletionListener(new TrimmerCompletionListener(this));
        mVideoView.setOnErrorListener(new TrimmerErrorListener(this));
        mVideoView.setOnTouchListener(new TouchDispatcher(0, new GestureDetector(context, new GestureHandler(this))));
    }

    /** The video is ready: the range starts as given (O, P) or as the whole video. */
    public static void onVideoPrepared(K4LVideoTrimmer trimmer, MediaPlayer player) {
        trimmer.mDuration = player.getDuration();
        trimmer.startBar.setMax(trimmer.mDuration);
        trimmer.endBar.setMax(trimmer.mDuration);
        int start = trimmer.O > 0 ? trimmer.O : 0;
        int end = trimmer.P > 0 ? trimmer.P : trimmer.mDuration;
        trimmer.setRange(start, end, true);
        trimmer.mVideoView.seekTo(trimmer.mStartPosition);
    }

    /** Playback reached [positionMs]: at the end of the range it stops, to start again from the start. */
    public static void updateVideoProgress(K4LVideoTrimmer trimmer, int positionMs) {
        if (positionMs >= trimmer.mEndPosition) {
            trimmer.mMessageHandler.removeMessages(2);
            trimmer.mVideoView.pause();
            trimmer.mPlayView.setVisibility(View.VISIBLE);
            trimmer.mResetSeekBar = true;
        }
    }

    /** A handle (0 the start, 1 the end) moved to [positionMs]. */
    public static void onSeekThumbs(K4LVideoTrimmer trimmer, int handle, float positionMs) {
        if (handle == 0) {
            trimmer.setRange((int) positionMs, trimmer.mEndPosition, true);
        } else {
            trimmer.setRange(trimmer.mStartPosition, (int) positionMs, false);
        }
    }

    private boolean onProgressMessage(Message message) {
        if (message.what == 2 && mVideoView.isPlaying()) {
            progressListener.onSeek(mVideoView.getCurrentPosition(), 0f);
            mMessageHandler.sendEmptyMessageDelayed(2, 100);
        }
        return true;
    }

    public int getStartPosition() {
        return mStartPosition;
    }

    public int getEndPosition() {
        return mEndPosition;
    }

    public void setVideoURI(Uri uri) {
        mSrc = uri;
        mVideoView.setVideoURI(uri);
    }

    /** The shortest part that may be kept, in seconds. */
    public void setMinDuration(int seconds) {
        minDurationMs = seconds * 1000;
    }

    /** The longest part that may be kept, in seconds; 0 for no limit. */
    public void setMaxDuration(int seconds) {
        maxDurationMs = seconds * 1000;
    }

    public void setmOnTrimPickedListener(OnTrimPickedListener listener) {
        mOnTrimPickedListener = listener;
    }

    /** Keeps the range within the video and the durations; the bar not moved follows. */
    private void setRange(int start, int end, boolean startMoved) {
        start = Math.max(0, Math.min(start, mDuration));
        end = Math.max(0, Math.min(end, mDuration));
        if (startMoved) {
            if (end - start < minDurationMs) end = Math.min(mDuration, start + minDurationMs);
            if (maxDurationMs > 0 && end - start > maxDurationMs) end = start + maxDurationMs;
        } else {
            if (end - start < minDurationMs) start = Math.max(0, end - minDurationMs);
            if (maxDurationMs > 0 && end - start > maxDurationMs) start = end - maxDurationMs;
        }
        mStartPosition = start;
        mEndPosition = end;
        startBar.setProgress(start);
        endBar.setProgress(end);
        rangeText.setText((start / 1000) + " s - " + (end / 1000) + " s");
    }
}
