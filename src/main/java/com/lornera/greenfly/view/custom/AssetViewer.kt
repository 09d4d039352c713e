/*
 * Hosts one pager page that is either a video viewer or an image viewer, and reacts when that page
 * is selected or removed. The branch is chosen from asset's type, and a null asset or any other
 * type does nothing. Inside each with block, names resolve to the inner viewer's members, so
 * binding, asset, pageIndex and logTag there belong to the video or image viewer, not to this
 * class.
 */
package com.lornera.greenfly.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lornera.greenfly.R
import com.lornera.greenfly.databinding.AssetViewerBinding
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.view.activity.AssetViewerActivity
import core.common.tools.logging.Logger
import zoom.BaseZoomableController

class AssetViewer @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
  var asset : Asset? = null
  val binding: AssetViewerBinding

  init {
    // Inflates the layout with this view as its parent, then binds to it.
    LayoutInflater.from(context).inflate(R.layout.asset_viewer, this)
    binding = AssetViewerBinding.bind(this)
  }

  fun onPageSelected() {
    when (asset?.type) {
      MediaType.VIDEO -> {
        with (binding.videoViewer) {
          try {
            // Seeks to 1 ms before deciding whether to play. If the video viewer's asset was never
            // loaded, reading it throws and the catch logs the error.
            binding.videoView.seekTo(1)
            when {
              asset.isAutoPlay && (pageIndex == AssetViewerActivity.Companion.currentPosition) -> {
                // Play video when user returns to it
                // but autoplay videos only
                startPlayback()
              }
              else -> {
                controller.hide()
              }
            }
          } catch (e: Exception) {
            Logger.error(logTag, "Error starting video playback (onPageSelected)", e)
          }
        }
      }
      MediaType.IMAGE -> {
        with(binding.imageViewer) {
          try {
            active = true
          } catch (e: Exception) {
            Logger.error(logTag, "Error starting video playback (onPageSelected)", e)
          }
        }
      }
      // Other media types need no handling
      else -> {
      }
    }
  }

  fun onPageRemoved() {
    when (asset?.type) {
      MediaType.VIDEO -> {
        with (binding.videoViewer) {
          // Send report of how much of the video was watched
          try {
            val vv = binding.videoView
            if (vv.isPlaying) {
              vv.pause()
            }
          } catch (e: Exception) {
            Logger.error(logTag, "Error stopping video playback (onPageRemoved)", e)
          }
          // Runs even when pausing failed. Pause is called on the VideoView directly, so
          // savedPosition is not updated here.
          reportWatchDuration("Expert: Asset - Video Watch Duration")
        }
      }
      MediaType.IMAGE -> {
        with (binding.imageViewer) {
          // Reset zoom for the removed image page
          if (zoomScale > 1f) {
            val imageView = binding.target
            try {
              (imageView.zoomableController as BaseZoomableController).reset()
            } catch (ex: Exception) {
              ex.printStackTrace()
            }
            zoomScale = 1f
          }
        }
      }
      // Other media types need no handling
      else -> {
      }
    }
  }
}
