package app.inbox

import androidx.recyclerview.widget.RecyclerView
import app.callback.ElementCallback
import app.expert.HomeSection
import app.expert.InboxAdapter
import app.expert.ContentSectionView
import app.expert.RequestListView
import app.session.GlobalData
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.control.pullrefresh.PullToRefreshView
import com.lornera.greenfly.domain.graphql.InboxRefreshCheckResponse
import com.lornera.greenfly.model.graphql.BaseGallery
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.model.graphql.MediaRequest
import com.lornera.greenfly.model.graphql.ShareRequest
import com.lornera.greenfly.sql.Upload
import java.util.Date

/**
 * Handles the inbox refresh-check response: shows the refresh pill when anything is new and
 * patches the visible requests and recent galleries sections in place.
 */
class InboxRefreshHandler(val fragment: InboxCardsFragment) : ElementCallback() {
    /**
     * Runs after the request completes, so the pull-to-refresh spinner is stopped here whether or
     * not pass was reached.
     */
    override fun finished() {
        super.finished()

        (fragment.binding.pullToRefresh as PullToRefreshView).isRefreshing = false
    }

    override fun pass(bean: ElementParserBean) {
        val response = bean as InboxRefreshCheckResponse
        val queryDate = Date()

        // Recorded before any of the counts are read, so the next check is measured from the time
        // this response was handled.
        fragment.lastQueryDate = queryDate

        // Show the refresh pill if any of the counts are non-zero

        val pendingCount = response.data.pendingRequests?.total ?: 0
        // A missing collection counts as zero, so an absent section never triggers the pill on its
        // own.
        val latestGalleryCount = response.data.galleryCollection?.total ?: 0
        val latestMediaCount = response.data.mediaCollection?.total ?: 0
        val latestMessageCount = response.data.conversationMessageCollection?.total ?: 0
        val latestAnnouncementCount = response.data.announcementCollection?.total ?: 0

        // One non-zero count among the five is enough; for example counts 0, 0, 2, 0, 0 still show
        // the pill.
        if (pendingCount != 0
                || latestGalleryCount != 0
                || latestMediaCount != 0
                || latestMessageCount != 0
                || latestAnnouncementCount != 0) {
            // We have an update that needs to be reflected as a refresh of the inbox

            fragment.showRefreshPill(true)
        }

        // Now update each of the item collections that we have data for.

        // Pending requests.

        val currentPendingRequestsCollection = response.data.updatePendingRequests
        // A null item list skips all request updates, while an empty list removes every shown
        // request and may drop the card.
        val currentPendingRequests = currentPendingRequestsCollection?.items
        if (currentPendingRequests != null) {
            // Update the data that we use for the inbox.

            fragment.inboxData?.data?.pendingRequests?.items = currentPendingRequests

            // The adapter is absent until the list is first populated; there is nothing on screen
            // to patch before that.
            if ((fragment.binding.recyclerView as RecyclerView).adapter != null) {
                // Update the requests list within the inbox after comparison by ID

                val inboxAdapter = (fragment.binding.recyclerView as RecyclerView).adapter as InboxAdapter

                if (inboxAdapter.sections.containsKey(HomeSection.REQUESTS)) {
                    // We are showing the requests section.  Update the data if there are any changes.

                    val requestsView = inboxAdapter.sections[HomeSection.REQUESTS] as RequestListView?

                    if (requestsView != null) {
                        // This list is edited in place, so removals and replacements below are
                        // what the section shows after notifying its adapter.
                        val contactRequests = requestsView.requests

                        val requestsList = requestsView.binding.recyclerView

                        // Remove any items that are no longer available

                        val contactRequestIterator = contactRequests.iterator()

                        // Removal goes through the iterator so the list can shrink while it is
                        // being walked.
                        while (contactRequestIterator.hasNext()) {
                            val contactRequest = contactRequestIterator.next()

                            // Matching is by id only; order and position in the response are
                            // ignored.
                            val pendingRequestIndex = currentPendingRequests.indexOfFirst { it.id == contactRequest.id }

                            if (pendingRequestIndex == -1) {
                                // The contact request wasn't found in the list of pending requests

                                contactRequestIterator.remove()

                                (requestsList as RecyclerView).adapter?.notifyDataSetChanged()
                            }
                        }

                        // Update any items that may have information that has changed.

                        val uploads = Upload.getUploads(GlobalData.getInstance(requestsView.context).contactId.toLong())

                        // Requests new in the response but absent from the shown list are not
                        // inserted here; only existing entries are replaced.
                        for (pendingRequest in currentPendingRequests) {
                            // If this pending request is found in our original set of pending requests, update as needed.

                            val contactRequestIndex = contactRequests.indexOfFirst { it.id == pendingRequest.id }

                            if (contactRequestIndex != -1) {
                                // Check to see if anything has changed

                                val contactRequest = contactRequests[contactRequestIndex]
                                var elementChanged = false

                                if (contactRequest is MediaRequest) {
                                    // A cached upload for this request or a changed response state
                                    // means the element has changed.

                                    val requestResponded = contactRequest.responded
                                    // This cast assumes the request with the same id has the same
                                    // type in both lists; a different type throws.
                                    val pendingResponded = (pendingRequest as MediaRequest).responded
                                    // Upload question ids are compared as strings against the
                                    // request id.
                                    val uploadExists = uploads.any { it.questionId.toString() == contactRequest.id }

                                    if (uploadExists || requestResponded != pendingResponded) {
                                        // We have a cached upload for this question or the response state changed.

                                        elementChanged = true
                                    }
                                } else if (contactRequest is ShareRequest) {
                                    // We may have a new user share status

                                    val currentUserShares = contactRequest.currentUserShares
                                    // The !! throws if the response omits currentUserShares for a
                                    // share request.
                                    val pendingUserShare = (pendingRequest as ShareRequest).currentUserShares!!

                                    val statusChange = pendingUserShare.any { newShare ->
                                        val existingShare = currentUserShares?.firstOrNull {
                                            // Shares are paired by platform key; a new share with
                                            // no matching platform does not count as a change.
                                            it.platform?.key == newShare.platform?.key }

                                        existingShare != null && existingShare.status != newShare.status }

                                    if (statusChange) {
                                        elementChanged = true
                                    }
                                }

                                if (elementChanged) {
                                    // Replace the element and update its view.

                                    contactRequests[contactRequestIndex] = pendingRequest

                                    (requestsList as RecyclerView).adapter?.notifyItemChanged(contactRequestIndex)
                                }
                            }
                        }
                    }

                    // Runs whenever the response list is empty, even if the requests view was null
                    // above.
                    if (currentPendingRequests.size == 0) {
                        // There are no pending requests that aren't completed.

                        if (inboxAdapter.isMemberView) {
                            // In member view keep a requests card.

                            inboxAdapter.sections[HomeSection.REQUESTS] = inboxAdapter.createRequestsView()
                        } else {
                            // Remove the card.

                            inboxAdapter.sections.remove(HomeSection.REQUESTS)
                        }

                        // The whole inbox is notified because the section map itself may have
                        // changed.
                        inboxAdapter.notifyDataSetChanged()
                    }
                }
            }
        }

        val latestGalleriesCollection = response.data.updateLatestContent
        // Built even when there is no adapter; an empty list leaves every shown gallery unchanged.
        val currentGalleries = ArrayList<Gallery>()

        val latestGalleries = latestGalleriesCollection?.items
        if (latestGalleries != null) {
            for (gallery in latestGalleries) {
                currentGalleries.add(gallery)
            }
        }

        // Update the recent galleries cards

        if ((fragment.binding.recyclerView as RecyclerView).adapter != null) {
            val inboxAdapter = (fragment.binding.recyclerView as RecyclerView).adapter as InboxAdapter

            if (inboxAdapter.sections.containsKey(HomeSection.RECENT_GALLERIES)) {
                val galleriesCardsView = inboxAdapter.sections[HomeSection.RECENT_GALLERIES] as ContentSectionView?

                if (galleriesCardsView != null) {
                    // Update the view if there are any updates to galleries

                    val recentGalleries = galleriesCardsView.items ?: ArrayList<BaseGallery>()
                    // Keeps the shown order and count; galleries in the response that are not
                    // already shown are never added.
                    val updatedGalleries = ArrayList<BaseGallery>(recentGalleries.size)

                    for (recentGallery in recentGalleries) {
                        // If we have an update here, update it and replace it within the gallery.
                        // Otherwise, just re-add the older version of the gallery.

                        val currentGallery = currentGalleries.firstOrNull { it.id == (recentGallery as BaseGallery).id }

                        updatedGalleries.add(if (currentGallery != null) currentGallery else recentGallery as BaseGallery)
                    }

                    // A new list is assigned so the view holds its own copy rather than the
                    // working list.
                    galleriesCardsView.items = ArrayList(updatedGalleries)

                    galleriesCardsView.binding?.cardsList?.adapter?.notifyDataSetChanged()
                }
            }
        }

        // If our AI assist status has changed, then we will show the pill.

        response.data.currentUser?.aiStatus?.let { status ->
            val inboxAdapter = (fragment.binding.recyclerView as RecyclerView).adapter as InboxAdapter?

            if (inboxAdapter != null && inboxAdapter.updateAiAssistSection(status)) {
                // The pill is shown only when updateAiAssist reports a change, independent of the
                // counts above.
                fragment.showRefreshPill(true)
            }
        }
    }
}
