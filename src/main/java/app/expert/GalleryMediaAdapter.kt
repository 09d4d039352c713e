package app.expert

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.session.AppHelper
import app.session.LocaleHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.lornera.greenfly.R
import com.lornera.greenfly.model.GalleryMedia
import com.lornera.greenfly.model.graphql.enums.DateSortType
import com.lornera.greenfly.model.graphql.enums.MediaType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The selectable media grid of a gallery: a flat list of media, optionally grouped under day
 * headers, with a selection shared by every instance (keyed by media id). Subclasses say how
 * taps, long presses and the empty state reach their screen.
 */
abstract class GalleryMediaAdapter(
    val context: Context,
    items: List<GalleryMedia?>,
    val multiSelect: Boolean,
    val sortType: DateSortType,
    @JvmField val maxSelection: Int
) : LoadMoreAdapter() {

    @JvmField
    val mediaList = ArrayList<GalleryMedia?>(items)

    @JvmField
    val groupedMedia = ArrayList<GalleryMedia?>()

    @JvmField
    var isGrouped = false

    val groupedList: List<GalleryMedia?>
        get() = groupedMedia

    private val dayHeaderFormat: SimpleDateFormat
    private val monthHeaderFormat: SimpleDateFormat

    init {
        val loc = LocaleHelper.getLocale(context)
        dayHeaderFormat = SimpleDateFormat(DateFormat.getBestDateTimePattern(loc, "MMMM d - EEEE"), loc)
        monthHeaderFormat = SimpleDateFormat(DateFormat.getBestDateTimePattern(loc, "MMMM yyyy"), loc)
        regroup()
    }

    abstract fun getSpanCount(): Int

    abstract fun isSelecting(): Boolean

    abstract fun onItemClick(media: GalleryMedia?)

    abstract fun onSelectionChanged()

    abstract fun onSelectionModeChanged(selecting: Boolean)

    abstract fun showEmptyState()

    override fun getItems(): MutableList<GalleryMedia?> = if (isGrouped) groupedMedia else mediaList

    override fun getItemCount(): Int = getItems().size

    fun getSelectedCount(): Int = selectedMedia.size

    fun dateOf(media: GalleryMedia): Date? =
        if (sortType == DateSortType.CAPTURE_DATE) media.captured ?: media.created else media.created

    /**
     * Rebuilds the grouped list from mediaList: a header before the first item of each day, marked
     * as a month header when the month changes too. A loading row stays at the end.
     */
    fun regroup() {
        val loading = groupedMedia.contains(null)
        groupedMedia.clear()
        var lastDay: Calendar? = null
        for (media in mediaList) {
            if (media == null) continue
            val date = dateOf(media)
            val day = date?.let { Calendar.getInstance().apply { time = it } }
            val sameDay = lastDay != null && day != null &&
                lastDay.get(Calendar.YEAR) == day.get(Calendar.YEAR) &&
                lastDay.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
            if (groupedMedia.isEmpty() || (!sameDay && !(lastDay == null && day == null))) {
                val header = GalleryMedia()
                header.isHeader = true
                header.isMonthHeader = day != null && (lastDay == null ||
                    lastDay.get(Calendar.YEAR) != day.get(Calendar.YEAR) ||
                    lastDay.get(Calendar.MONTH) != day.get(Calendar.MONTH))
                header.captured = date
                header.created = date
                groupedMedia.add(header)
            }
            lastDay = day
            groupedMedia.add(media)
        }
        if (loading || mediaList.contains(null)) groupedMedia.add(null)
    }

    /**
     * The position of the media with the same id in mediaList, or [position] when there is none.
     */
    fun indexOfMedia(media: GalleryMedia, position: Int): Int {
        val index = mediaList.indexOfFirst { it != null && it.id != null && it.id == media.id }
        return if (index == -1) position else index
    }

    /**
     * Maps a row of the flat list to the grouped list (toGrouped) or back; a header maps to the
     * item below it. -1 when there is no such row.
     */
    fun convertPosition(position: Int, toGrouped: Boolean): Int {
        if (toGrouped) {
            val media = mediaList.getOrNull(position) ?: return -1
            return groupedMedia.indexOf(media)
        }
        var index = position
        while (index >= 0 && index < groupedMedia.size && groupedMedia[index]?.isHeader == true) index++
        val media = groupedMedia.getOrNull(index) ?: return -1
        return mediaList.indexOf(media)
    }

    /**
     * Adds a page of [items] below the media already listed, [fromEnd] rows above the end (0: the
     * last rows).
     */
    fun addMediaAt(fromEnd: Int, items: List<GalleryMedia?>) {
        mediaList.addAll((mediaList.size - fromEnd).coerceIn(0, mediaList.size), items)
        regroup()
    }

    fun insertMedia(position: Int, items: List<GalleryMedia?>) {
        mediaList.addAll(position.coerceIn(0, mediaList.size), items)
        regroup()
    }

    /**
     * Puts [media] in place of the entry with the same id, keeping its selection.
     */
    fun replaceMedia(media: GalleryMedia) {
        val index = mediaList.indexOfFirst { it != null && it.id != null && it.id == media.id }
        if (index == -1) return
        media.isSelected = mediaList[index]!!.isSelected
        mediaList[index] = media
        if (media.id != null && selectedMedia.containsKey(media.id)) selectedMedia[media.id!!] = media
        regroup()
    }

    /**
     * Drops the media with these ids from the list and the selection; returns the date of each
     * removed item, one entry per item.
     */
    fun removeMediaByIds(ids: Array<String>): ArrayList<Date> {
        val dates = ArrayList<Date>()
        val iterator = mediaList.iterator()
        while (iterator.hasNext()) {
            val media = iterator.next() ?: continue
            if (media.id != null && ids.contains(media.id)) {
                iterator.remove()
                selectedMedia.remove(media.id)
                dateOf(media)?.let { dates.add(it) }
            }
        }
        regroup()
        return dates
    }

    fun clearSelection() {
        for (media in selectedMedia.values) media.isSelected = false
        for (media in mediaList) media?.isSelected = false
        selectedMedia.clear()
        notifyDataSetChanged()
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as MediaViewHolder
        val media = getItems()[position] ?: return
        if (media.isHeader) {
            val created = media.captured
            vh.headerText.text = if (created != null) dayHeaderFormat.format(created) else context.getString(R.string.no_date)
            if (created != null && media.isMonthHeader) {
                vh.monthText.text = monthHeaderFormat.format(created)
                vh.monthText.visibility = View.VISIBLE
            } else {
                vh.monthText.visibility = View.GONE
            }
            vh.headerDivider.visibility = View.VISIBLE
            vh.headerText.visibility = View.VISIBLE
            vh.rowView.visibility = View.GONE
            return
        }
        vh.headerDivider.visibility = View.GONE
        vh.monthText.visibility = View.GONE
        vh.headerText.visibility = View.GONE
        vh.rowView.visibility = View.VISIBLE
        val url = media.thumbnail?.url
        if (url != null) vh.thumbnail.setImageURI(url) else vh.thumbnail.setImageResource(R.drawable.ic_gallery_media_placeholder)
        vh.videoOverlay.visibility = View.GONE
        vh.durationText.visibility = View.GONE
        if (media.type == MediaType.VIDEO) {
            val seconds = media.duration.toInt() % 3600 % 60
            val minutes = media.duration.toInt() / 60
            vh.durationText.text = context.getString(R.string.media_duration, minutes, seconds)
            vh.durationText.visibility = View.VISIBLE
            vh.videoOverlay.visibility = View.VISIBLE
        }
        val selecting = multiSelect || isSelecting()
        media.isSelected = media.id != null && selectedMedia.containsKey(media.id)
        vh.selectionIndicator.visibility = if (selecting) View.VISIBLE else View.GONE
        vh.selectionIndicator.setBackgroundResource(if (media.isSelected) R.drawable.circle_selected else R.drawable.circle_unselected)
        vh.selectionIndicator.alpha = if (media.isSelected) 1f else 0.6f
        val padding = if (selecting && media.isSelected) SELECTED_PADDING else 0
        vh.rowView.setPadding(padding, padding, padding, padding)
        if (selecting) {
            vh.rowView.setOnClickListener(ActionClickListener3(this, vh, media, 1))
        } else {
            vh.rowView.setOnClickListener(GalleryMediaClickListener(this, media, position, 0))
        }
        vh.rowView.setOnLongClickListener {
            if (!multiSelect && !isSelecting()) {
                onSelectionChanged()
                if (isSelecting() && media.id != null) {
                    media.isSelected = true
                    selectedMedia[media.id!!] = media
                }
                notifyDataSetChanged()
            }
            true
        }
    }

    override fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        MediaViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_media, parent, false))

    /**
     * A row of the grid: a day header or a media cell with its selection mark.
     */
    class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val headerText: TextView = view.findViewById(R.id.headerText)
        val headerDivider: View = view.findViewById(R.id.headerDivider)
        val monthText: TextView = view.findViewById(R.id.monthText)
        val rowView: RelativeLayout = view.findViewById(R.id.mediaItem)
        val videoOverlay: View = rowView.findViewById(R.id.videoOverlay)
        val durationText: TextView = rowView.findViewById(R.id.durationText)
        val thumbnail: SimpleDraweeView = rowView.findViewById(R.id.thumbnailView)
        val selectionIndicator: View = rowView.findViewById(R.id.mediaItemFrame)
    }

    companion object {
        /** The media picked in any gallery grid, by media id. */
        @JvmField
        val selectedMedia = HashMap<String?, GalleryMedia>()

        @JvmField
        val selectedItems = selectedMedia

        /** Padding of a selected cell, in pixels. */
        @JvmField
        val SELECTED_PADDING = AppHelper.dpToPx(8.0)
    }
}
