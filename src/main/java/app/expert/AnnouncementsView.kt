package app.expert

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.announcements.AnnouncementView
import app.share.ShareOptionsDialogHolder
import com.lornera.greenfly.model.graphql.Announcement

/**
 * Home section listing the announcements; each can be removed, which the [callback] (whose target
 * is this view) carries out.
 */
class AnnouncementsView(context: Activity) : LinearLayout(context) {
    class Views(@JvmField val recyclerView: RecyclerView)

    @JvmField
    val items = ArrayList<Announcement?>()
    @JvmField
    var callback: ShareOptionsDialogHolder? = null
    @JvmField
    val binding: Views

    init {
        orientation = VERTICAL
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = AnnouncementView(parent.context)
                view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                return object : RecyclerView.ViewHolder(view) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val announcement = items[position] ?: return
                (holder.itemView as AnnouncementView).bind(announcement, callback)
            }

            override fun getItemCount(): Int = items.size
        }
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        binding = Views(recyclerView)
    }

    fun setAnnouncements(announcements: List<Announcement?>) {
        items.clear()
        items.addAll(announcements)
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    fun setCallback(callback: ShareOptionsDialogHolder) {
        this.callback = callback
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }
}
