/*
 * Turns one page of media from a TalraRen response into the gallery adapter's lists, inserting a
 * date header before the first item of each new day, then flags which headers begin a month.
 * Headers and items are appended to the adapter's shared lists, and allMedia remembers formatted
 * dates, so a day already seen on an earlier page gets no second header. Afterwards the empty view
 * and adapter are refreshed, and later pages also clear the loading state.
 */
package app.ui.handlers

import android.text.format.DateFormat as AndroidDateFormat
import android.view.View
import app.session.LocaleHelper
import core.common.tools.logging.Logger
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.TalraRenResponse
import com.lornera.greenfly.model.GalleryMedia
import com.lornera.greenfly.service.endpoints.TalraRenService
import com.lornera.greenfly.view.activity.ShortcutHistoryMediaActivity
import java.text.DateFormat
import java.text.SimpleDateFormat

class MonthHeaderCallback(
    private val activity: ShortcutHistoryMediaActivity,
    private val pageNumber: Int
) : TalraRenService<TalraRenResponse>() {
    override fun pass(t: ElementParserBean) {
        val parserBean = t as TalraRenResponse
        val gallery = ArrayList<GalleryMedia>()
        // A null at the data, collection or items level leaves this page empty, but the month
        // flags, the empty view and the adapter are still refreshed.
        val shortcuts = parserBean.data.talraRen
        if (shortcuts != null) {
            val mediaCollection = shortcuts.mediaCollection
            if (mediaCollection != null) {
                val items = mediaCollection.items
                if (items != null) {
                    for (m in items) {
                        gallery.add(m)
                    }
                }
            }
        }
        val adapter = activity.mediaAdapter
        
        // Group the media under a header per date
        val locale = LocaleHelper.getLocale(adapter.activity)
        // The skeleton yyyy.MM.dd is mapped to the locale's own day pattern, so each header stands
        // for one calendar day.
        val df: DateFormat = SimpleDateFormat(AndroidDateFormat.getBestDateTimePattern(locale, "yyyy.MM.dd"), locale)
        val localAllMedia = adapter.allMedia
        val localSelectedMedia = adapter.selectedMedia
        val localDisplayedMedia = adapter.displayedMedia
        
        val it = gallery.iterator()
        while (it.hasNext()) {
            val media = it.next()
            val date = media.created
            // Items without a created date are left out of every list.
            if (date == null) {
                Logger.warn(adapter.activity.TAG, "Warning, media item ${media.id} sorted by date is null")
                continue
            }
            val currentHeader = df.format(date)
            // allMedia holds the formatted day strings. For example, two items created on the same
            // day yield one header followed by both items, in the order received.
            if (currentHeader !in localAllMedia) {
                localAllMedia.add(currentHeader)
                // The header copies captured and created from the first item of its day. Headers
                // go to selectedMedia and displayedMedia, while items go to visibleMedia and
                // displayedMedia, so this method adds only headers to selectedMedia.
                val bar = GalleryMedia()
                bar.isHeader = true
                bar.captured= media.captured
                bar.created= media.created
                localSelectedMedia.add(bar)
                localDisplayedMedia.add(bar)
            }
            adapter.visibleMedia.add(media)
            localDisplayedMedia.add(media)
        }
        
        // Mark the headers that start a new month
        for (x in 0 until localSelectedMedia.size) {
            val media = localSelectedMedia[x]
            try {
                if (localSelectedMedia.size == 1)
                    media.isMonthHeader = true
                else if (x == 0)
                    media.isMonthHeader = true
                else if (x + 1 < localSelectedMedia.size
                    && !MediaGalleryActivity.isSameMonth(adapter.activity, media, localSelectedMedia[x + 1])
                    && !MediaGalleryActivity.isSameMonth(adapter.activity, media, localSelectedMedia[x - 1])
                )
                    media.isMonthHeader = true
                else if (!MediaGalleryActivity.isSameMonth(adapter.activity, media, localSelectedMedia[x - 1]))
                    media.isMonthHeader = true
                else
                    media.isMonthHeader = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        // Headers never reach visibleMedia here, so the empty view shows whenever no dated item
        // has been added so far.
        if (activity.mediaAdapter.visibleMedia.isEmpty()) {
            activity.binding.emptyView.visibility = View.VISIBLE
        } else {
            activity.binding.emptyView.visibility = View.GONE
        }

        activity.mediaAdapter.notifyDataSetChanged()

        // Later pages also switch off the adapter's loading state and then notify again.
        if (pageNumber > 1) {
            activity.mediaAdapter.setLoading(false)
            activity.mediaAdapter.notifyDataSetChanged()
        }
    }
}
