/*
 * Handles one page of the event shortcuts list. Each page's items are appended to the activity's
 * shortcut list. On page 1 the card is set up from scratch: listeners, total count, empty or
 * content view, and the full list. Later pages only add their own items to the card. The page
 * counter then advances, and finished() stops the refresh spinner and clears the loading flag.
 */
package app.talraren

import android.view.View
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.control.pullrefresh.PullToRefreshView
import com.lornera.greenfly.domain.graphql.TalraRenCollectionResponse
import com.lornera.greenfly.model.graphql.eventcapture.TalraRenCollection
import com.lornera.greenfly.service.endpoints.TalraRenService
import com.lornera.greenfly.view.activity.talraren.EventShortcutsActivity
import com.lornera.greenfly.view.talraren.EventShortcutsCard
import app.ui.handlers.ShortcutClickListener as CardActionClickListener
import listeners.EventShortcutItemClickListener

class EventShortcutsFetchService(private val activity: EventShortcutsActivity)
    : TalraRenService<TalraRenCollectionResponse>() {
    override fun pass(data: ElementParserBean?) {
        val responseItem: TalraRenCollectionResponse? = data as TalraRenCollectionResponse?
        activity.binding.eventShortcutsCard.visibility = View.VISIBLE
        val talraRenCollection: TalraRenCollection? =
            responseItem?.data?.talraRenCollection

        if (talraRenCollection != null) {
            talraRenCollection.items?.forEach { activity.shortcuts.add(it) }
            // Page 1 means a fresh load (onRefresh resets the page and clears the shortcut list),
            // so the card is rebuilt rather than extended.
            if(activity.page == 1) {
                val listener = EventShortcutItemClickListener(18, activity)
                val binding: EventShortcutsCard = activity.binding.eventShortcutsCard
                binding.listener = listener
                binding.totalCount = talraRenCollection.total
                // The card's own list is cleared and then refilled from activity.shortcuts, which
                // at this point holds only page one's items.
                binding.eventShortcuts.clear()
                binding.binding.createRow.setOnClickListener(ShortcutClickListener(listener.activity, 0))
                binding.binding.contentContainer.setOnClickListener(ShortcutClickListener(listener.activity, 1))
                val emptyContainer = binding.binding.emptyContainer
                val contentContainer = binding.binding.contentContainer

                // For example, a total of 0 shows the empty container and hides the content, and a
                // total of 12 does the reverse.
                if(talraRenCollection.total == 0) {
                    emptyContainer.visibility = View.VISIBLE
                    contentContainer.visibility = View.GONE
                } else {
                    emptyContainer.visibility = View.GONE
                    contentContainer.visibility = View.VISIBLE
                }

                binding.binding.actionText.setOnClickListener(CardActionClickListener(2, binding, listener))
                binding.addEventShortcuts(activity.shortcuts)
            } else {
                // Earlier pages are already on the card, so only this page's items are added.
                talraRenCollection.items?.let {
                    activity
                        .binding
                        .eventShortcutsCard
                        .addEventShortcuts(
                            it
                        )
                }
            }
        }

        // The page advances whatever the response held, including when the collection was null.
        activity.page++
    }

    override fun finished() {
        activity.binding.refreshView.isRefreshing = false
        activity.loading = false
    }
}
