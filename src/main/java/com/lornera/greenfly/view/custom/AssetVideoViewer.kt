/*
 * Plays one asset's video inside a pager page and acts as the MediaPlayerControl for a
 * VideoControllerView. loadVideo must run first: it sets the lateinit asset and pageListener,
 * points the VideoView at a local file or a URL, and attaches the listeners. onPrepared then hides
 * the spinner, seeks to savedPosition, hooks up the controller and sizes the view. savedPosition
 * is shared by pausePlayback, the saved-state bundle and onPrepared, so a resumed or recreated
 * view continues from where it was paused.
 */
package com.lornera.greenfly.view.custom

import ai.user.status.ObjectAdapter
import analytics.AppController
import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.os.PowerManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lornera.greenfly.databinding.AssetVideoBinding
import com.lornera.greenfly.model.asset.Asset
import java.io.File
import core.common.tools.logging.Logger
import app.data.parse.MediaUtils
import video.MediaPlayerControl
import app.video.VideoControllerView

@Suppress("UNUSED_PARAMETER")
class AssetVideoViewer @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = NO_FLAGS,
  defStyleRes: Int = NO_FLAGS
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), MediaPlayer.OnPreparedListener,
  MediaPlayer.OnCompletionListener, MediaPlayerControl {
  val logTag = AssetVideoViewer::class.java.simpleName
  val binding = AssetVideoBinding.inflate(LayoutInflater.from(context), this, true)
  val controller: VideoControllerView = VideoControllerView(context)
  private val progressHandler = PlaybackHandler(this)
  val powerManager: PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
  /**
   * Stays -1 until loadVideo runs. AssetViewer compares it with the activity's current position to
   * decide whether to autoplay.
   */
  var pageIndex = -1
  lateinit var pageListener: ObjectAdapter
  lateinit var asset: Asset
  private var videoWidth = 0
  private var videoHeight = 0
  private var savedPosition = 0

  init {
    binding.progressBar.visibility = View.VISIBLE
  }

  fun loadVideo(asset: Asset, pageIndex: Int, pageListener: ObjectAdapter) {
    this.asset = asset
    this.pageIndex = pageIndex
    this.pageListener = pageListener
    try {
      val videoPath = asset.viewUrl
      var videoUri = Uri.parse(videoPath)
      // A path that exists on disk is played as a file URI. Anything else is used as the parsed
      // URL.
      if (MediaUtils.fileExists(videoPath)) {
        val videoFile = File(videoPath!!)
        videoUri = Uri.fromFile(videoFile)
      }
      binding.videoView.setVideoURI(videoUri)
    } catch (e: Exception) {
      Logger.error(logTag, "Error loading video with url " + asset.viewUrl, e)
      // Returning here leaves the listeners unset, so onPrepared never runs and the progress bar
      // shown in init stays visible.
      return
    }
    val vv = binding.videoView
    try {
      vv.setOnPreparedListener(this)
      vv.setOnCompletionListener(this)
      vv.setOnInfoListener(VideoInfoListener(pageListener, this))
      setOnClickListenerForViewControls(vv)
      setOnClickListenerForViewControls(binding.overlay)
      controller.setAsset(asset)
    } catch (e: Exception) {
      Logger.error(logTag, "Error loading video with url " + asset.viewUrl, e)
    }
  }

  private fun setOnClickListenerForViewControls(v: View) {
    v.setOnClickListener { controller.show() }
  }

  private fun adjustLayout() {
    // Runs only after onPrepared has recorded nonzero dimensions. Portrait fills the width,
    // landscape fills the height, and any other orientation keeps the current params.
    if (videoWidth != 0 && videoHeight != 0) {
      val lp = binding.videoView.layoutParams
      when (context.resources.configuration.orientation) {
        Configuration.ORIENTATION_PORTRAIT -> {
          lp.width = ViewGroup.LayoutParams.MATCH_PARENT
          lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        Configuration.ORIENTATION_LANDSCAPE -> {
          lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
          lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
      }
      binding.videoView.layoutParams = lp
    }
  }

  /**
   * Logs only when both progress and duration are positive. Duration is reported in whole seconds
   * by integer division, so 95500 ms becomes 95.
   */
  fun reportWatchDuration(eventName: String) {
    val watchPercentage = progress
    val videoDurationInMilliseconds = binding.videoView.duration
    if (watchPercentage > 0 && videoDurationInMilliseconds > 0) {
      val map = mutableMapOf<String,String>().apply {
        this["watchPercentage"] = watchPercentage.toString()
        this["videoDurationInSeconds"] = (videoDurationInMilliseconds / 1000).toString()
      }
      AppController.getInstance().trackEvent(eventName, map)
    }
  }

  override fun onCompletion(player: MediaPlayer?) {
    controller.hide()
  }

  override fun onPrepared(mediaPlayer: MediaPlayer) {
    binding.progressBar.visibility = View.GONE
    mediaPlayer.seekTo(savedPosition)
    controller.setMediaPlayerController(this)
    controller.setAnchorView(binding.controls)
    videoWidth = mediaPlayer.videoWidth
    videoHeight = mediaPlayer.videoHeight
    adjustLayout()
  }

  override fun getDuration(): Int {
    return binding.videoView.duration
  }

  override fun getCurrentPosition(): Int {
    return binding.videoView.currentPosition
  }

  override fun getBufferPercentage(): Int {
    return 0
  }

  /**
   * Wraps the parent state and savedPosition in one Bundle under fixed keys, which
   * onRestoreInstanceState reads back.
   */
  public override fun onSaveInstanceState(): Parcelable {
    val bundle = Bundle()
    bundle.putParcelable("SUPER_STATE_KEY", super.onSaveInstanceState())
    bundle.putInt("MEDIA_PLAYER_LAST_KNOWN_POSITION", savedPosition)
    return bundle
  }

  public override fun onRestoreInstanceState(state: Parcelable?) {
    var state = state
    // A state that is not a Bundle is passed to the parent unchanged, and savedPosition is left as
    // it was.
    if (state is Bundle) {
      val bundle = state
      savedPosition = bundle.getInt("MEDIA_PLAYER_LAST_KNOWN_POSITION", 0)
      state = bundle.getParcelable("SUPER_STATE_KEY")
    }
    super.onRestoreInstanceState(state)
  }

  val progress: Int
    get() = controller.progress

  fun startPlayback() {
    binding.videoView.start()
    // The first message to progressHandler and the call to onPlaybackStarted happen only while the
    // scheduled flag is false. Later starts just resume the VideoView.
    if (!progressHandler.scheduled) {
      progressHandler.scheduled = true
      progressHandler.sendEmptyMessage(0)
      progressHandler.viewer.controller.onPlaybackStarted()
    }
    controller.hide()
  }

  fun pausePlayback() {
    binding.videoView.pause()
    // Stored so that onPrepared and the saved state can seek back to this point.
    savedPosition = binding.videoView.currentPosition
    controller.hide()
  }

  companion object {
    const val NO_FLAGS = 0
  }
}
