package `in`.myinnos.awesomeimagepicker.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.VideoView
import app.expert.ActionClickListener

/**
 * The picker's first-run hint that a long press previews an item: an overlay with a looping video,
 * hidden until the picker shows it; a tap on the overlay closes it.
 */
class LongPressFtue @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    /** primary: the overlay, secondary: the rounded video frame, tertiary: the video. */
    class Views(@JvmField val primary: RelativeLayout, @JvmField val secondary: FrameLayout, @JvmField val tertiary: VideoView)

    @JvmField
    val bindings: Views

    init {
        val overlay = RelativeLayout(context)
        overlay.setBackgroundColor(0xB3000000.toInt())
        overlay.visibility = View.GONE
        val frame = FrameLayout(context)
        val videoView = VideoView(context)
        frame.addView(videoView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val frameParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        frameParams.addRule(CENTER_IN_PARENT)
        overlay.addView(frame, frameParams)
        addView(overlay, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        bindings = Views(overlay, frame, videoView)
        overlay.setOnClickListener(ActionClickListener(12, this))
    }
}
