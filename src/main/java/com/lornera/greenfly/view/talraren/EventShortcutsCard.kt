/*
 * Shows a vertical list of event shortcuts with a "load more" label that reports how many more
 * items the next load will bring. Callers set totalCount, then pass each batch to
 * addEventShortcuts. That call appends the batch to the shared eventShortcuts list, updates the
 * label from how many items are loaded against the total, and refreshes the list. The adapter is
 * handed this card, and listener is held here for click handling.
 */
package com.lornera.greenfly.view.talraren

import adapters.EventShortcutAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.eventcapture.TalraRen
import app.layout.ContentBinding
import listeners.EventShortcutItemClickListener

class EventShortcutsCard : LinearLayout {
    val binding: ContentBinding
    val eventShortcuts = ArrayList<TalraRen>()
    /**
     * At zero, totalCount can never exceed the number loaded, so the load-more label stays hidden
     * until a real total is set.
     */
    var totalCount = unset
    var listener: EventShortcutItemClickListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        binding = ContentBinding.inflate(LayoutInflater.from(context), this, true)

        binding.list.setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(this.context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.list.layoutManager = layoutManager
        // The adapter gets this card itself, so it works from this card's eventShortcuts list and
        // fields rather than from a copy.
        binding.list.adapter = EventShortcutAdapter(8, this)
    }

    fun addEventShortcuts(addEventShortcuts: List<TalraRen>) {
        // Batches are appended as they come, with no check for duplicates, so the same item passed
        // twice shows twice.
        eventShortcuts.addAll(addEventShortcuts)

        val loadedCount = eventShortcuts.size

        if (totalCount > loadedCount) {
            binding.loadMoreText.visibility = View.VISIBLE
            // The label shows at most 3: with a total of 10 and 8 loaded it says 2, and with a
            // total of 20 and 8 loaded it says 3.
            val restCount =
                if (totalCount - eventShortcuts.size < 3) totalCount - eventShortcuts.size else 3
            binding.loadMoreText.text =
                context.getString(R.string.event_conversation_event_shortcuts_load_more, restCount)
        } else {
            binding.loadMoreText.visibility = View.GONE
        }

        // A full rebind is used because the whole list may have grown by any number of rows.
        binding.list.adapter?.notifyDataSetChanged()
    }

    companion object {
        const val unset = 0
    }
}
