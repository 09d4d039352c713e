/*
 * Binds the items of one album into square grid cells, showing overlays for hidden, previously
 * selected and selected items, a video icon with a minutes:seconds duration, and a Glide
 * thumbnail. Each bind recomputes every indicator and reattaches the tap and long-press listeners
 * for the current item, because holders are reused across positions. onCreateViewHolder checks
 * that the cell layout has all eight required child views before building a CardBinding, and
 * onBindViewHolder relies on that binding being present.
 */
package app.tabs

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.expert.GalleryLongClickListener
import app.session.ClickDispatcher
import app.databinding.CardBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import androidx.viewbinding.ViewBindings
import com.lornera.greenfly.R
import gallery.SelectionStore
import holders.MediaViewHolder
import `in`.myinnos.awesomeimagepicker.activities.MediaActivity
import `in`.myinnos.awesomeimagepicker.views.SquareFrameLayout
import app.media.ExtendedMediaItem
import app.media.FileEntry
import app.media.BaseMediaItem
import java.util.Locale
import java.util.concurrent.TimeUnit

class MediaAdapter(val mediaActivity: MediaActivity,
                   album: FileEntry) :
    RecyclerView.Adapter<MediaViewHolder>() {

    val parentActivity: MediaActivity = mediaActivity
    val album: FileEntry = album
    /**
     * Held as a list of unknown element type; onBindViewHolder casts each element to
     * BaseMediaItem, so any other element type fails with ClassCastException when its cell is
     * bound.
     */
    var mediaItems: List<*> = album.items

    override fun getItemCount(): Int {
        return mediaItems.size
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        // Get the indexed BaseMediaItem
        val mediaItem2 = mediaItems[position] as BaseMediaItem
        val binding = holder.binding

        // Set hidden file indicators
        if (mediaItem2.hidden) {
            (binding.hiddenOverlay as View).visibility = View.VISIBLE
            (binding.hiddenIcon as ImageView).visibility = View.VISIBLE
        } else {
            (binding.hiddenOverlay as View).visibility = View.GONE
            (binding.hiddenIcon as ImageView).visibility = View.GONE
        }

        // Show whether the item was selected previously
        val previouslySelectedIds = SelectionStore.getPreviouslySelectedIds(parentActivity)
        // The previously selected set holds strings, so an item counts as previously selected when
        // the text of its dateTaken value is in it.
        if (previouslySelectedIds.contains(mediaItem2.dateTaken.toString())) {
            (binding.previouslySelectedIcon as ImageView).visibility = View.VISIBLE
        } else {
            (binding.previouslySelectedIcon as ImageView).visibility = View.GONE
        }

        // Show whether the image is selected
        if (mediaItem2.selected) {
            (binding.selectedIcon as ImageView).visibility = View.VISIBLE
        } else {
            (binding.selectedIcon as ImageView).visibility = View.GONE
        }

        // Video duration
        val durationText = binding.durationText as TextView
        // Only ExtendedMediaItem is treated as a video; every other item is shown as an image with
        // no icon or duration.
        if (mediaItem2 is ExtendedMediaItem) {
            // Show video icon
            (binding.videoIcon as ImageView).visibility = View.VISIBLE
            val duration = mediaItem2.duration
            when {
                // A zero duration hides the text even for a video.
                duration != 0L -> {
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(duration)
                    var seconds = TimeUnit.MILLISECONDS.toSeconds(duration)
                    // Seconds are reduced to the part past the last full minute, and values under
                    // 60 pass unchanged. For 125000 ms, minutes is 2 and seconds is 125, which is
                    // reduced to 5, giving "02:05".
                    if (seconds > 59) seconds %= 60
                    // Minutes are not capped, so 3725000 ms gives "62:05".
                    val time = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
                    // Show duration
                    durationText.visibility = View.VISIBLE
                    durationText.text = time
                }
                else -> durationText.visibility = View.GONE
            }
        } else {
            // Image file

            // Hide video icon
            (binding.videoIcon as ImageView).visibility = View.GONE
            // Hide duration time
            durationText.visibility = View.GONE
        }

        // Only show lower overlay if selected or a duration is shown
        val overlayLower = binding.lowerOverlay as RelativeLayout
        // The overlay is reset to gone first because the holder may still carry a previous item's
        // state. This check must follow the selection and duration steps, since it reads the
        // visibility they just set.
        overlayLower.visibility = View.GONE
        if ((binding.selectedIcon as ImageView).visibility == View.VISIBLE ||
            durationText.visibility == View.VISIBLE) {
            overlayLower.visibility = View.VISIBLE
        }

        // Tap and long-press handlers
        val clickListener = ClickDispatcher(12, this, mediaItem2)
        val frame = binding.root as SquareFrameLayout
        frame.setOnClickListener(clickListener)

        frame.setOnLongClickListener(GalleryLongClickListener(this, mediaItem2))

        // Same thumbnail request as the album rows (placeholder color, 200 by 200 pixels, center
        // crop and cross-fade), loaded from the item's content URI into the thumbnail view.
        val requestBuilder = Glide.with(parentActivity).asDrawable().load(mediaItem2.contentUri)
        val placeholder = ColorDrawable(-855310)
        val sizedBuilder = requestBuilder.apply(RequestOptions().placeholder(placeholder)).apply(RequestOptions().override(200, 200))
        // The shared center-crop options are built once and cached by Glide.
        sizedBuilder.apply(RequestOptions.centerCropTransform())
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.thumbnail as ImageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_media_cell, parent, false)
        // missingId is advanced before each lookup, so the exception names the first required view
        // that is absent; for a layout without a thumbnail it reports the thumbnail's resource
        // name.
        var missingId = R.id.lowerOverlay
        val lowerOverlay = ViewBindings.findChildViewById<View>(view, R.id.lowerOverlay) as RelativeLayout?
        if (lowerOverlay != null) {
            missingId = R.id.selectedIcon
            val selectedIcon = ViewBindings.findChildViewById<View>(view, R.id.selectedIcon) as ImageView?
            if (selectedIcon != null) {
                missingId = R.id.videoIcon
                val videoIcon = ViewBindings.findChildViewById<View>(view, R.id.videoIcon) as ImageView?
                if (videoIcon != null) {
                    missingId = R.id.thumbnail
                    val thumbnail = ViewBindings.findChildViewById<View>(view, R.id.thumbnail) as ImageView?
                    if (thumbnail != null) {
                        missingId = R.id.previouslySelectedIcon
                        val previouslySelectedIcon = ViewBindings.findChildViewById<View>(view, R.id.previouslySelectedIcon) as ImageView?
                        if (previouslySelectedIcon != null) {
                            missingId = R.id.hiddenIcon
                            val hiddenIcon = ViewBindings.findChildViewById<View>(view, R.id.hiddenIcon) as ImageView?
                            if (hiddenIcon != null) {
                                missingId = R.id.mediaDurationText
                                val durationText = ViewBindings.findChildViewById<View>(view, R.id.mediaDurationText) as TextView?
                                if (durationText != null) {
                                    missingId = R.id.hiddenOverlay
                                    val hiddenOverlay = ViewBindings.findChildViewById<View>(view, R.id.hiddenOverlay) as View?
                                    if (hiddenOverlay != null) {
                                        // The root must be a SquareFrameLayout, and it is also the
                                        // view the click listeners are set on.
                                        val frame = view as SquareFrameLayout
                                        val cardBinding = CardBinding(frame, lowerOverlay, selectedIcon, videoIcon,
                                            thumbnail, previouslySelectedIcon, hiddenIcon, durationText, hiddenOverlay)
                                        val holder = MediaViewHolder(frame)
                                        // The binding is attached after the holder is built;
                                        // onBindViewHolder reads it, so the holder must not be
                                        // returned without it.
                                        holder.binding = cardBinding
                                        return holder
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }
}
