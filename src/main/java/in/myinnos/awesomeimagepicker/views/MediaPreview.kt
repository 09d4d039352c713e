package `in`.myinnos.awesomeimagepicker.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.VideoView

/**
 * The picker's long-press preview of one item: a photo or a looping video over a dark footer that
 * closes it. Everything is hidden until an item is long-pressed.
 */
class MediaPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    class Views(
        @JvmField val leftFooter: RelativeLayout,
        @JvmField val messageBackground: FrameLayout,
        @JvmField val videoView: VideoView,
        @JvmField val content: ImageView,
    )

    @JvmField
    val binding: Views

    init {
        val footer = RelativeLayout(context)
        footer.setBackgroundColor(0xB3000000.toInt())
        val background = FrameLayout(context)
        val videoView = VideoView(context)
        val content = ImageView(context)
        background.addView(videoView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        background.addView(content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val backgroundParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        backgroundParams.addRule(CENTER_IN_PARENT)
        footer.addView(background, backgroundParams)
        addView(footer, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        binding = Views(footer, background, videoView, content)
        hideViews()
    }

    private fun hideViews() {
        binding.leftFooter.visibility = View.GONE
        binding.videoView.visibility = View.GONE
        binding.content.visibility = View.GONE
    }

    /** Closes the preview: the video stops and the photo is cleared. */
    fun dismiss() {
        binding.videoView.stopPlayback()
        binding.content.setImageDrawable(null)
        hideViews()
    }
}
