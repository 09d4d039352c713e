package com.lornera.greenfly.view.custom

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.view.activity.MediaSubmitterActivity

/**
 * One card of the media submitter list: the thumbnail of the submit at a position of
 * MediaSubmitterActivity.submits with its play, trim, remove and description controls, or, bound
 * with -1, the trailing "add more" slot. The overlay covers the card while the screen is busy.
 */
class MediaSubmitView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    class Views(val card: View, val overlayView: View)

    val viewBinding: Views
    val thumbnail: ImageView
    val play: View
    val trim: View
    val trimAnimated: View
    val trash: View
    val addNewVideo: View
    private val description: EditText
    private var textWatcher: TextWatcher? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_media_submit, this, true)
        viewBinding = Views(findViewById(R.id.submitCard), findViewById(R.id.submitOverlay))
        thumbnail = findViewById(R.id.submitThumbnail)
        play = findViewById(R.id.submitPlay)
        trim = findViewById(R.id.submitTrim)
        trimAnimated = findViewById(R.id.submitTrimAnimated)
        trash = findViewById(R.id.submitTrash)
        addNewVideo = findViewById(R.id.submitAddNew)
        description = findViewById(R.id.submitDescription)
    }

    /** Replaces the description's watcher; only one is attached at a time. */
    fun setTextWatcher(watcher: TextWatcher) {
        textWatcher?.let { description.removeTextChangedListener(it) }
        textWatcher = watcher
        description.addTextChangedListener(watcher)
    }

    fun bind(position: Int) {
        // The previous submit's watcher must not see the text of the one bound now.
        textWatcher?.let { description.removeTextChangedListener(it) }
        textWatcher = null
        if (position == -1) {
            viewBinding.card.visibility = GONE
            addNewVideo.visibility = VISIBLE
            return
        }
        addNewVideo.visibility = GONE
        viewBinding.card.visibility = VISIBLE
        val submit = MediaSubmitterActivity.submits[position]
        val isVideo = submit.mediaType != MediaType.IMAGE
        thumbnail.rotation = submit.rotation.toFloat()
        Glide.with(thumbnail).load(submit.trimmedMediaUri ?: submit.mediaUri).into(thumbnail)
        play.visibility = if (isVideo) VISIBLE else GONE
        trim.visibility = if (isVideo && !submit.isTrimRequired) VISIBLE else GONE
        trimAnimated.visibility = if (isVideo && submit.isTrimRequired) VISIBLE else GONE
        description.setText(submit.description ?: "")
    }
}
