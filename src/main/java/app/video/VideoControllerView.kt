package app.video

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import app.trimmer.listeners.SeekBarDispatcher
import app.trimmer.listeners.WeakOwnerHandler
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.view.custom.AssetVideoViewer
import video.MediaPlayerControl
import java.util.Locale

/**
 * Playback controls of an asset video (play/pause, position, seek bar, length), shown over the
 * viewer's anchor. The seek bar runs from 0 to 1000; message 2 of [handler] refreshes the position
 * every second while the controls show.
 */
class VideoControllerView(context: Context) : FrameLayout(context) {
    @JvmField
    var player: MediaPlayerControl? = null
    @JvmField
    var anchor: ViewGroup? = null
    @JvmField
    var asset: Asset? = null
    @JvmField
    var showing = false
    @JvmField
    var dragging = false
    @JvmField
    val handler = WeakOwnerHandler(this)
    @JvmField
    val pauseButton = ImageButton(context)
    @JvmField
    val seekBar = SeekBar(context)
    @JvmField
    var currentTimeView: TextView? = TextView(context)
    @JvmField
    var endTimeView: TextView? = TextView(context)

    /** The furthest point watched, in percent of the length. */
    var progress = 0
        private set

    init {
        val bar = LinearLayout(context)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.setBackgroundColor(0x99000000.toInt())
        currentTimeView!!.setTextColor(-1)
        endTimeView!!.setTextColor(-1)
        seekBar.max = 1000
        seekBar.setOnSeekBarChangeListener(SeekBarDispatcher(1, this))
        pauseButton.setBackgroundColor(0)
        pauseButton.setOnClickListener {
            if (isPlaying) pause() else play()
            show()
        }
        bar.addView(pauseButton)
        bar.addView(currentTimeView)
        bar.addView(seekBar, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(endTimeView)
        addView(bar, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    fun setAsset(asset: Asset) {
        this.asset = asset
    }

    fun setMediaPlayerController(player: MediaPlayerControl) {
        this.player = player
        updatePausePlay()
    }

    fun setAnchorView(view: ViewGroup) {
        anchor = view
    }

    private val videoView: VideoView?
        get() = (player as AssetVideoViewer?)?.binding?.videoView

    val isPlaying: Boolean
        get() = videoView?.isPlaying ?: false

    fun play() {
        (player as AssetVideoViewer?)?.startPlayback()
        updatePausePlay()
    }

    fun pause() {
        (player as AssetVideoViewer?)?.pausePlayback()
        updatePausePlay()
    }

    /** Back to the start, for a replay. */
    fun reset() {
        videoView?.seekTo(0)
        progress = 0
        updateProgress()
    }

    fun onPlaybackStarted() {
        updatePausePlay()
    }

    /** Shows the controls; they stay until playback starts or ends. */
    fun show() {
        val anchor = anchor ?: return
        if (!showing) {
            anchor.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            showing = true
        }
        updateProgress()
        updatePausePlay()
        handler.sendEmptyMessage(2)
    }

    fun hide() {
        val anchor = anchor ?: return
        if (showing) {
            anchor.removeView(this)
            handler.removeMessages(2)
            showing = false
        }
    }

    fun updatePausePlay() {
        pauseButton.setImageResource(if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }

    /** Moves the seek bar and times to the player's position and returns that position. */
    fun updateProgress(): Int {
        val player = player
        if (player == null || dragging) {
            return 0
        }
        val position = player.currentPosition
        val duration = player.duration
        if (duration > 0) {
            seekBar.progress = (1000L * position / duration).toInt()
            progress = maxOf(progress, (100L * position / duration).toInt())
        }
        seekBar.secondaryProgress = player.bufferPercentage * 10
        endTimeView?.text = formatTime(duration)
        currentTimeView?.text = formatTime(position)
        return position
    }

    /** 75000 ms gives "1:15", 3725000 ms "1:02:05". */
    fun formatTime(timeMs: Int): String {
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return if (hours > 0) {
            String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%d:%02d", minutes, seconds)
        }
    }
}
