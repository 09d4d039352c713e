package app.expert

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.session.LocaleHelper
import com.lornera.greenfly.model.graphql.MediaSummaryByDate
import com.lornera.greenfly.view.activity.GalleryActivity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The months view of a gallery: the dated media summaries, each month's entries under a header row
 * labelled with that month. headers holds the month labels already given a header.
 */
open class DateHeaderAdapter() : LoadMoreAdapter() {
    @JvmField var activity: GalleryActivity? = null
    @JvmField var context: Context? = null
    @JvmField var items: MutableList<MediaSummaryByDate?> = ArrayList()
    @JvmField var headers: MutableList<String> = ArrayList()
    @JvmField var formatter: DateFormat? = null

    constructor(activity: GalleryActivity, context: Context) : this() {
        this.activity = activity
        this.context = context
        formatter = LocaleHelper.createFormatter(context)
    }

    val summaries: MutableList<MediaSummaryByDate?>
        get() = items

    val headerLabels: MutableList<String>
        get() = headers

    val locale: Locale
        get() = LocaleHelper.getLocale(context)

    override fun getItems(): MutableList<Any?> = items as MutableList<Any?>

    override fun getItemCount(): Int = items.size

    override fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val label = TextView(parent.context)
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        label.setPadding(padding, padding, padding, padding)
        label.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return object : RecyclerView.ViewHolder(label) {}
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val summary = items[position] ?: return
        val label = holder.itemView as TextView
        val date = summary.date
        if (summary.isHeader) {
            val monthFormat = SimpleDateFormat(
                android.text.format.DateFormat.getBestDateTimePattern(locale, "MMMMyyyy"),
                locale
            )
            label.text = if (date != null) monthFormat.format(date) else ""
            label.setTypeface(null, Typeface.BOLD)
            label.textSize = 18f
        } else {
            val dayFormat = formatter ?: LocaleHelper.createFormatter(label.context)
            label.text = if (date != null) dayFormat.format(date) else ""
            label.setTypeface(null, Typeface.NORMAL)
            label.textSize = 15f
        }
    }
}
