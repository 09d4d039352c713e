/*
 * Lists the selectable items of the host's tabs as cards with a photo, a name, a checkbox, a pin
 * and a view button. Outside the last tab, the rows are the selected tab's list, with section
 * headers and dividers placed from its pinned and recent counts. On the last tab, the rows are
 * every tab's selectedList, or its selectedListSearched while searchQuery is set, joined in
 * getAllTabIndices order. getItemCount and bindItem walk the same lists in the same order, so each
 * position maps to one tab and one index within it.
 */
package app.ui.handlers

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.data.parse.ViewStyler
import app.databinding.CardBinding
import core.common.tools.logging.Logger
import app.ui.ViewClickListener
import com.facebook.drawee.backends.pipeline.Fresco
import com.lornera.greenfly.R
import com.lornera.greenfly.control.adapter.AbstractRecyclerViewFooterAdapter
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.SelectableTab

/**
 * All state comes from the host: tabs, selectedTabIndex, isLastTab and searchQuery are read on
 * every count and bind, so the adapter has to be notified whenever they change.
 */
class ShortcutAdapter(val host: SelectBaseActivity) : AbstractRecyclerViewFooterAdapter<Selectable>() {

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // A new EmptyStateObserver is registered each time the adapter is attached.
        registerAdapterDataObserver(EmptyStateObserver(host, this))
    }

    override fun getItems(): MutableList<Selectable> {
        val items: MutableList<Selectable>
        // On the last tab this returns a new empty list; the rows there are counted and bound from
        // the tabs' selected lists instead.
        items = if (!host.isLastTab) {
            host.tabs[host.selectedTabIndex].list
        } else {
            ArrayList<Selectable>()
        }
        return items
    }

    override fun getItemCount(): Int {
        var itemCount = 0
        if (!host.isLastTab) {
            itemCount = host.tabs[host.selectedTabIndex].list.size
        } else {
            // The searched-or-plain choice must match the one in bindItem, or positions would map
            // to the wrong lists.
            for (index in host.getAllTabIndices()) {
                val list =
                    if (host.searchQuery == null) host.tabs[index].selectedList else host.tabs[index].selectedListSearched
                itemCount += list.size
            }
        }
        return itemCount
    }

    override fun createItemViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val vh: RecyclerView.ViewHolder = ListViewHolder(
            CardBinding.inflate(
                LayoutInflater.from(
                    parent?.context
                ), parent, false
            )
        )
        return vh
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ListViewHolder
        var offset = 0

        // Get appropriate wrapper
        var wrapper1: SelectableTab? = null
        // Outside the last tab, offset stays 0 and the position indexes the selected tab's list
        // directly.
        if (!host.isLastTab) {
            wrapper1 = host.tabs[host.selectedTabIndex]
        } else {
            for (i in host.getAllTabIndices()) {
                val wrapper = host.tabs[i]
                val selectedList =
                    if (host.searchQuery == null) wrapper.selectedList else wrapper.selectedListSearched

                // Check if the position is in the range of the current list
                if (position < offset + selectedList.size) {
                    // Example: with selected lists of 3 and 4 items, position 5 fails 5 < 3, so
                    // offset becomes 3. It then passes 5 < 7, giving index 2 of the second tab.
                    wrapper1 = wrapper
                    break
                }

                // Adjust the offset for the next list
                offset += selectedList.size
            }
        }
        if (wrapper1 == null) {
            // A position past the end of every selected list finds no tab, so the row is logged
            // and keeps whatever its reused views last showed.
            Logger.error(host.logTag, "Error with adapter at position $position")
            return
        }

        // Find item
        var item: Selectable? = null
        val adjustedPosition = position - offset
        item = if (!host.isLastTab) {
            wrapper1.list[adjustedPosition]
        } else {
            if (host.searchQuery == null) {
                wrapper1.selectedList[adjustedPosition]
            } else {
                wrapper1.selectedListSearched[adjustedPosition]
            }
        }

        if (wrapper1.showCount()) {
            // For tabs where showCount is true, the name and item.size are formatted together
            // through shortcut_list_title.
            vh.binding.name.text =
                host.getString(R.string.shortcut_list_title, item.selectableName, item.size)
        } else {
            vh.binding.name.text = item.selectableName
        }

        // Click listener: pin button
        vh.binding.pin.setOnClickListener(MultiActionClickListener(host, item, this, position, 0))
        vh.binding.content.setOnClickListener(
            ViewClickListener(
                host, wrapper1,
                item, position, this, 1
            )
        )

        ViewStyler.applyPressedColors(
            vh.binding.content,
            0xFFF2F2F2.toInt(), Color.WHITE
        )

        // Button: view item
        if (!host.isLastTab && wrapper1.showView()) {
            // A reused row may have shown the button before, so the else branch both hides it and
            // clears its listener.
            vh.binding.viewButton.visibility = View.VISIBLE
            vh.binding.viewButton.setOnClickListener(ShortcutClickListener(0, host, item))
            ViewStyler.applyPressedColors(
                vh.binding.viewButton,
                0xFFF2F2F2.toInt(), Color.WHITE
            )
        } else {
            vh.binding.viewButton.visibility = View.GONE
            vh.binding.viewButton.setOnClickListener(null)
        }

        // Photo
        if (item.selectablePhoto.isNullOrEmpty()) {
            // Items with a null or empty photo show the tab's missing-photo image.
            vh.binding.photo.setController(
                Fresco.newDraweeControllerBuilder().setUri(wrapper1.getMissingPhoto().sourceUri.toString()).build()
            )
        } else {
            vh.binding.photo.setController(
                Fresco.newDraweeControllerBuilder().setUri(item.selectablePhoto).build()
            )
        }
        if (host.roundPhotos) {
            // The host's roundPhotos flag chooses between the tab's full rounding and its rounded
            // corners.
            vh.binding.photo.hierarchy.setRoundingParams(wrapper1.getRoundingParams())
        } else {
            vh.binding.photo.hierarchy.setRoundingParams(wrapper1.getRoundedCornersParams())
        }
        if (wrapper1.showPhoto()) {
            vh.binding.photo.visibility = View.VISIBLE
        } else {
            vh.binding.photo.visibility = View.GONE
        }

        // This needs to be hidden initially (set to visible later)
        vh.binding.checkbox.visibility = View.GONE
        // Because holders are reused, all optional icons are hidden first and only those that
        // apply are shown below.
        vh.binding.pin.visibility = View.GONE
        vh.binding.chevron.visibility = View.GONE

        // Icon: checked/unchecked checkbox for items
        if (wrapper1.isMultiSelectable()) {
            // The item shows as checked when its id is a key of the tab's selectedMap.
            if (wrapper1.selectedMap.containsKey(item.selectableId)) {
                vh.binding.checkbox.setText(R.string.fa_check_square)
                vh.binding.checkbox.setTextColor(host.getColor(R.color.colorPrimary))
            } else {
                vh.binding.checkbox.setText(R.string.fa_square_o)
                vh.binding.checkbox.setTextColor(0xFFEFEFEF.toInt())
            }
            vh.binding.checkbox.visibility = View.VISIBLE
        }

        // Icon: chevron
        if (wrapper1.isShowChevron()) {
            vh.binding.chevron.visibility = View.VISIBLE
        }

        // Icon: thumb tack button
        if (!host.isLastTab && wrapper1.isPinnable()) {
            // The tack image depends on whether pinnedIds contains the item's id.
            if (wrapper1.pinnedIds.contains(item.selectableId)) {
                vh.binding.pin.setBackgroundResource(R.drawable.thumb_tack_on)
            } else {
                vh.binding.pin.setBackgroundResource(R.drawable.thumb_tack_off)
            }
            vh.binding.pin.visibility = View.VISIBLE
        }

        // Line: divider
        vh.binding.divider.visibility = View.GONE
        // Dividers close each section. Example: pinnedSize 2 and recentsSize 3 give dividers at
        // positions 1 and 4, while pinnedSize 0 and recentsSize 3 give one at position 2. The last
        // tab shows none.
        if (!host.isLastTab && (wrapper1.pinnedSize > 0 || wrapper1.recentsSize > 0)) {
            if (position == wrapper1.pinnedSize - 1 && wrapper1.pinnedSize > 0) {
                vh.binding.divider.visibility = View.VISIBLE
            } else if (position == wrapper1.recentsSize - 1 && wrapper1.pinnedSize == 0 && wrapper1.recentsSize > 0) {
                vh.binding.divider.visibility = View.VISIBLE
            } else if (position == wrapper1.pinnedSize + wrapper1.recentsSize - 1 && wrapper1.pinnedSize > 0 && wrapper1.recentsSize > 0) {
                vh.binding.divider.visibility = View.VISIBLE
            }
        }

        // Label: Pinned, Recents, All Items
        vh.binding.header.visibility = View.GONE
        // Raw positions work here because offset is 0 outside the last tab. With pinnedSize 2 and
        // recentsSize 3, headers go at 0 for Pinned, 2 for Recents and 5 for All Items. With no
        // pins, Recents goes at 0 and All Items at 3.
        if (!host.isLastTab && (wrapper1.pinnedSize > 0 || wrapper1.recentsSize > 0)) {
            if (position == 0 && wrapper1.pinnedSize > 0) {
                vh.binding.header.setText(R.string.all_items_header_pinned)
                vh.binding.header.visibility = View.VISIBLE
            } else if (position == 0 && wrapper1.recentsSize > 0) {
                vh.binding.header.setText(R.string.all_items_header_recents)
                vh.binding.header.visibility = View.VISIBLE
            } else if (position == wrapper1.pinnedSize && wrapper1.pinnedSize > 0 && wrapper1.recentsSize > 0) {
                vh.binding.header.setText(R.string.all_items_header_recents)
                vh.binding.header.visibility = View.VISIBLE
            } else if (position != 0 && position == wrapper1.pinnedSize + wrapper1.recentsSize) {
                vh.binding.header.setText(R.string.all_items_header_all_items)
                vh.binding.header.visibility = View.VISIBLE
            }
        }
    }
}
