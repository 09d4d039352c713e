/*
 * Handles a TabLayout selection in one of four ways, chosen by mode. An AI assist manage screen
 * swaps its header and terms panels. A selection screen switches its list or rebuilds it. A media
 * picker filters its album by media kind and broadcasts the filter. Any other mode moves a
 * ViewPager to the tab's page. The host is cast to the type its mode expects, so a wrong pairing
 * throws ClassCastException on the first selection, and unselect and reselect events do nothing.
 */
package app.tabs

import app.util.SelectableComparator
import analytics.AppController
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.media.ExtendedMediaItem
import app.media.MediaItem
import app.media.MediaKind
import app.ui.handlers.SelectBaseActivity
import com.lornera.greenfly.view.activity.AiAssistManageActivity
import `in`.myinnos.awesomeimagepicker.activities.MediaActivity
import com.google.android.material.tabs.TabLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Tab listener whose reaction to a selected tab depends on [mode] and the type of [host].
 */
class TabSelectedListener(val host: KeyEvent.Callback, val mode: Int) : TabLayout.OnTabSelectedListener {

    private fun onTabStart(tab: TabLayout.Tab?) = Unit

    private fun onTabEnd(tab: TabLayout.Tab?) = Unit

    private fun onTabLoad(tab: TabLayout.Tab?) = Unit

    private fun onTabRefresh(tab: TabLayout.Tab?) = Unit

    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

    override fun onTabReselected(tab: TabLayout.Tab?) = Unit

    override fun onTabSelected(tab: TabLayout.Tab?) {
        when (mode) {
            1 -> {
                // Modes 1 and 2 and the default mode require a non-null tab, while mode 0 skips a
                // null tab.
                val tabPos = tab!!.position
                val activity = host as AiAssistManageActivity
                // Position 0 shows the header and hides the terms, position 1 does the reverse,
                // and any other position changes nothing.
                if (tabPos == 0) {
                    AppController.getInstance().trackEvent("Expert: AI Assist Manage - Selfie Tab")
                    activity.binding.headerLayout.visibility = View.VISIBLE
                    activity.binding.terms.visibility = View.GONE
                } else if (tabPos == 1) {
                    AppController.getInstance().trackEvent("Expert: AI Assist Manage - Policy Tab")
                    activity.binding.headerLayout.visibility = View.GONE
                    activity.binding.terms.visibility = View.VISIBLE
                }
            }
            2 -> {
                val tabPos = tab!!.position
                val activity = host as SelectBaseActivity
                // With three entries in tabs, position 3 lies past every tab index and takes this
                // branch.
                if (tabPos == activity.tabs.size) {
                    for (tab in activity.tabs) {
                        tab.selectedList.clear()
                        // Each tab's selectedList is rebuilt from its selectedMap values, sorted
                        // with SelectableComparator(24).
                        tab.selectedList.addAll(
                            tab.selectedMap.values.sortedWith(SelectableComparator(24))
                        )
                    }
                    activity.selectedTabIndex = activity.tabs.size
                    activity.filterTabsBySearch()
                    val adapter = activity.binding.recyclerView.adapter
                    adapter?.notifyDataSetChanged()
                } else {
                    activity.selectedTabIndex = tabPos
                    if (activity.binding.recyclerView.adapter != null) {
                        val adapter = activity.binding.recyclerView.adapter
                        adapter?.notifyDataSetChanged()
                    }
                }
                // Both branches scroll back to the top and reset the endless-scroll paging state,
                // so the new list starts from its first item.
                activity.binding.recyclerView.scrollToPosition(0)
                activity.endlessScrollListener.reset()
            }
            0 -> {
                if (tab != null) {
                    val tabPos = tab.position
                    // Position 0, and any position other than 1 or 2, keeps MIXED; position 1
                    // picks IMAGES and position 2 picks VIDEOS.
                    var mediaType = MediaKind.MIXED
                    val activity = host as MediaActivity
                    when (tabPos) {
                        1 -> mediaType = MediaKind.IMAGES
                        2 -> mediaType = MediaKind.VIDEOS
                    }
                    activity.mediaType = mediaType
                    val adapter = activity.adapter
                    var entryCount = 0
                    if (adapter != null) {
                        val type = mediaType
                        val entry = adapter.album
                        // IMAGES keeps only MediaItem instances, VIDEOS keeps only
                        // ExtendedMediaItem instances, and MIXED passes the whole album through.
                        val filtered = when (type) {
                            MediaKind.IMAGES -> entry.items.filterIsInstance<MediaItem>()
                            MediaKind.VIDEOS -> entry.items.filterIsInstance<ExtendedMediaItem>()
                            else -> entry.items
                        }

                        adapter.mediaItems = filtered
                        adapter.notifyDataSetChanged()
                        // With no adapter, entryCount stays 0, so the empty state is updated as if
                        // the list were empty.
                        entryCount = adapter.mediaItems.size
                    }
                    activity.updateEmptyState(entryCount)
                    // The broadcast carries the raw tab position, not the media kind, as
                    // filterByType for local receivers of BROADCAST_EVENT.
                    val intent = Intent("BROADCAST_EVENT")
                    intent.putExtra("BROADCAST_EVENT_FILTER_BY_TYPE", true)
                    intent.putExtra("filterByType", tabPos)
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                }
            }
            else -> {
                // Any other mode treats host as a ViewPager and turns to the page whose index
                // equals the tab position.
                val tabPos = tab!!.position
                val viewPager = host as ViewPager
                viewPager.setCurrentItem(tabPos)
            }
        }
    }
}
