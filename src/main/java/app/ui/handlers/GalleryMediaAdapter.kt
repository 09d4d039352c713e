/*
 * Binds a RecyclerView of gallery media in which each row is either a date header or a thumbnail
 * tile, driven by displayedMedia. Every holder inflates one layout that holds both the header
 * views and the tile. bindItem shows one set and hides the other, and every bind sets the
 * visibility of the header views and the tile container, so recycled holders do not keep the wrong
 * kind of content. Date formats and pixel sizes are computed once per adapter. Tile height follows
 * the activity's fourPerRow flag at bind time, and tapping a tile hands the media and its position
 * to GalleryMediaClickListener.
 */
package app.ui.handlers

import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.compose.ComposeMessageBinding
import app.data.parse.SharedInstances
import androidx.viewbinding.ViewBindings
import app.expert.GalleryMediaClickListener
import app.expert.LoadMoreAdapter
import app.session.AppHelper
import app.session.LocaleHelper
import app.layout.ContentBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.lornera.greenfly.R
import com.lornera.greenfly.model.GalleryMedia
import com.lornera.greenfly.model.graphql.enums.MediaType
import java.text.SimpleDateFormat

class GalleryMediaAdapter(val activity: MediaGalleryActivity) : LoadMoreAdapter() {

    public val allMedia = ArrayList<String>()
    /**
     * displayedMedia backs getItems, getItemCount and bindItem, so its order is the row order;
     * selectedMedia and visibleMedia are not read anywhere in this class.
     */
    public val displayedMedia = ArrayList<GalleryMedia>()
    public val selectedMedia = ArrayList<GalleryMedia>()
    public val visibleMedia = ArrayList<GalleryMedia>()

    val dayHeaderFormat: SimpleDateFormat
    val monthHeaderFormat: SimpleDateFormat

    /**
     * Icon sides and tile heights are converted from dp once, at construction; the tall tile is
     * exactly twice the short one.
     */
    val smallSizePx = AppHelper.dpToPx(17.0)
    val mediumSizePx = AppHelper.dpToPx(22.0)
    val shortHeightPx = AppHelper.dpToPx(93.0)
    val tallHeightPx = AppHelper.dpToPx(186.0)

    init {
        SharedInstances.getSharedInstance()
        val loc = LocaleHelper.getLocale(activity)
        // getBestDateTimePattern reorders the skeleton fields for the locale. Day headers
        // therefore show month name, day and weekday, and month headers show month name and year,
        // each in local order.
        dayHeaderFormat = SimpleDateFormat(DateFormat.getBestDateTimePattern(loc, "MMMM d - EEEE"), loc)
        monthHeaderFormat = SimpleDateFormat(DateFormat.getBestDateTimePattern(loc, "MMMM yyyy"), loc)
    }

    override fun getItems(): List<GalleryMedia> {
        return displayedMedia
    }

    override fun getItemCount(): Int {
        return displayedMedia.size
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as GalleryMediaViewHolder
        val media = displayedMedia[position]

        if (media.isHeader) {
            val created = media.created
            // A header with no creation date shows the no_date text and hides the month line. With
            // a date, the month line is set and shown only for month headers and is hidden
            // otherwise.
            if (created != null) {
                (vh.binding.headerText as TextView).text = dayHeaderFormat.format(created)
                if (media.isMonthHeader) {
                    (vh.binding.monthText as TextView).text = monthHeaderFormat.format(created)
                    (vh.binding.monthText as TextView).setVisibility(View.VISIBLE)
                } else {
                    (vh.binding.monthText as TextView).setVisibility(View.GONE)
                }
            } else {
                (vh.binding.headerText as TextView).text = activity.getString(R.string.no_date)
                (vh.binding.monthText as TextView).setVisibility(View.GONE)
            }
            (vh.binding.headerDivider as View).setVisibility(View.VISIBLE)
            (vh.binding.headerText as TextView).setVisibility(View.VISIBLE)
            ((vh.binding.itemBinding as ComposeMessageBinding).container as RelativeLayout).setVisibility(View.GONE)

        } else {
            (vh.binding.headerDivider as View).setVisibility(View.GONE)
            (vh.binding.monthText as TextView).setVisibility(View.GONE)
            (vh.binding.headerText as TextView).setVisibility(View.GONE)

            val item = vh.binding.itemBinding as ComposeMessageBinding
            val container = item.container as RelativeLayout
            container.setVisibility(View.VISIBLE)
            val layoutParams = container.getLayoutParams()
            // Height is read from fourPerRow on each bind: 93dp tiles in four-column mode, 186dp
            // tiles in two-column mode.
            layoutParams.height = if (activity.fourPerRow) shortHeightPx else tallHeightPx
            container.setLayoutParams(layoutParams)
            val thumbnailView = item.thumbnailView as SimpleDraweeView
            // A missing thumbnail and a thumbnail with a null url both fall back to the
            // placeholder drawable.
            if (media.thumbnail != null) {
                if (media.thumbnail!!.url != null) thumbnailView.setImageURI(media.thumbnail!!.url)
                else thumbnailView.setImageResource(R.drawable.ic_gallery_media_placeholder)
            } else {
                thumbnailView.setImageResource(R.drawable.ic_gallery_media_placeholder)
            }
            val videoOverlay = item.videoOverlay as View
            // Overlay and duration are hidden first, so a recycled holder that last showed a video
            // does not keep them when it shows a photo.
            videoOverlay.setVisibility(View.GONE)
            val durationText = item.durationText as TextView
            durationText.setVisibility(View.GONE)
            if (media.type == MediaType.VIDEO) {
                val duration = media.duration
                // Only minutes and seconds are shown; whole hours are folded into the minutes. For
                // example, a duration of 3725 gives 3725 % 60 = 5 seconds and 3725 / 60 = 62
                // minutes, so an hour-plus video reads as 62:05. Fractional seconds are truncated by
                // toInt().
                val seconds = duration.toInt() % 3600 % 60
                val minutes = duration.toInt() / 60
                durationText.text = activity.getString(R.string.media_duration, minutes, seconds)
                durationText.setVisibility(View.VISIBLE)
                videoOverlay.setVisibility(View.VISIBLE)
            }

            val orientationIcon = item.orientationIcon as ImageView
            // The icon appears only when both dimensions are positive. Its box is 17x22dp for
            // portrait, 17x17dp for square and 22x17dp otherwise. Portrait is checked first, so a
            // square item flagged as portrait gets the portrait size.
            if (media.width > 0 && media.height > 0) {
                orientationIcon.setVisibility(View.VISIBLE)
                if (media.portrait) {
                    orientationIcon.layoutParams.width = smallSizePx
                    orientationIcon.layoutParams.height = mediumSizePx
                } else if (media.width == media.height) {
                    orientationIcon.layoutParams.width = smallSizePx
                    orientationIcon.layoutParams.height = smallSizePx
                } else {
                    orientationIcon.layoutParams.width = mediumSizePx
                    orientationIcon.layoutParams.height = smallSizePx
                }
                // requestLayout is needed because the layout params were changed in place, without
                // a call to setLayoutParams.
                orientationIcon.requestLayout()
            } else {
                orientationIcon.setVisibility(View.GONE)
            }
            // A new listener is attached on every bind, so it carries this row's media and
            // position rather than those of an earlier row.
            container.setOnClickListener(GalleryMediaClickListener(activity, media, position, 1))
        }
    }

    override fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Inflating with a null parent means the root's XML layout params are not resolved against
        // the RecyclerView.
        val view = activity.getLayoutInflater().inflate(R.layout.item_gallery_media, null, false)
        // Each required child is looked up here, and a missing one throws NullPointerException
        // naming its resource. A layout mismatch therefore fails when the holder is created rather
        // than during binding.
        fun missingView(root: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val headerText = ViewBindings.findChildViewById<View>(view, R.id.headerText) as TextView? ?: missingView(view, R.id.headerText)
        val headerDivider = ViewBindings.findChildViewById<View>(view, R.id.headerDivider) ?: missingView(view, R.id.headerDivider)
        val item = ViewBindings.findChildViewById<View>(view, R.id.mediaItem) ?: missingView(view, R.id.mediaItem)
        val videoOverlay = ViewBindings.findChildViewById<View>(item, R.id.videoOverlay) ?: missingView(item, R.id.videoOverlay)
        val durationText = ViewBindings.findChildViewById<View>(item, R.id.durationText) as TextView? ?: missingView(item, R.id.durationText)
        // The mediaItem view itself serves as the tile container, so it must be a RelativeLayout.
        val container = item as RelativeLayout
        val orientationIcon = ViewBindings.findChildViewById<View>(item, R.id.orientationIcon) as ImageView? ?: missingView(item, R.id.orientationIcon)
        val thumbnailView = ViewBindings.findChildViewById<View>(item, R.id.thumbnailView) as SimpleDraweeView? ?: missingView(item, R.id.thumbnailView)
        // mediaItemFrame is only checked for presence and is not kept in the binding.
        ViewBindings.findChildViewById<View>(item, R.id.mediaItemFrame) ?: missingView(item, R.id.mediaItemFrame)
        val itemBinding = ComposeMessageBinding(videoOverlay, durationText, container, orientationIcon, thumbnailView)
        val monthText = ViewBindings.findChildViewById<View>(view, R.id.monthText) as TextView? ?: missingView(view, R.id.monthText)
        val binding = ContentBinding(view as RelativeLayout, headerText, headerDivider, itemBinding, monthText, 11)
        return GalleryMediaViewHolder(binding)
    }
}
