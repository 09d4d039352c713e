/*
 * Turns an endless-scroll load-more event into a request for the next page, and the integer kind
 * given at construction chooses what to load. Each branch casts the stored target to one screen
 * type. It then either calls back into that screen or builds the request itself from the screen's
 * state and UnifiedChannelUtil.selectedCompany, so kind and target must agree or the cast throws.
 * Where a list adapter is present, it is marked as loading and a notification is posted to its
 * RecyclerView before the fetch starts. For kind 7, reading the first visible position can also
 * trigger a one-time refresh of the activity list.
 */
package app.ui.handlers

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lornera.greenfly.model.UnifiedChannelCallback
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import filter.GalleryFilter
import app.filter.VisibilityFilter
import app.inbox.AllAssetsLoader
import app.inbox.ConversationAdapter
import app.inbox.ConversationLoadCallback
import app.inbox.GalleryCollectionLoader
import app.inbox.GalleryPageLoader
import app.inbox.LibraryFragment
import app.inbox.MyActivityFragment
import app.inbox.MyMessagesFragment
import app.session.ResponseHandler
import app.session.UnifiedChannelUtil
import app.ui.listeners.EndlessScrollListener
import com.apollographql.apollo.api.Input
import com.google.gson.Gson
import app.expert.GalleryAdapter
import app.progress.ProgressBinding
import app.expert.LoadMoreAdapter
import com.lornera.greenfly.domain.graphql.ConversationFilter
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.domain.graphql.GroupMemberFilter
import com.lornera.greenfly.model.enums.LibraryView
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import com.lornera.greenfly.view.activity.ChatActivity
import com.lornera.greenfly.view.activity.ComposeMessageActivity
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity
import com.lornera.greenfly.view.activity.GroupMembersActivity
import com.lornera.greenfly.view.activity.MainActivity
import java.net.URLEncoder
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Kinds 0 to 7 have their own branches; any other value falls to the messages-list branch, which
 * expects a MyMessagesFragment as target.
 */
class DispatchListener : EndlessScrollListener {

    val kind: Int
    val target: Any

    /**
     * Both constructors store the same two values with the arguments in a different order, and
     * each passes 1 as the second argument to EndlessScrollListener.
     */
    constructor(layoutManager: LinearLayoutManager, host: Any, kind: Int) : super(layoutManager, 1) {
        this.kind = kind
        target = host
    }

    constructor(target: Any, layoutManager: LinearLayoutManager, kind: Int) : super(layoutManager, 1) {
        this.kind = kind
        this.target = target
    }

    /**
     * Most branches pass page on to the request or screen method unchanged. Kinds 0 and 7 ignore
     * it and page by a value read from the screen instead.
     */
    override fun onLoadMore(page: Int) {
        when (kind) {
            0 -> {
                val activity = target as ChatActivity
                var s = ""
                try {
                    // The pending text is URL-encoded as a query value. If encoding throws, s
                    // keeps its initial value and the request is still sent.
                    s = URLEncoder.encode(activity.pendingText, "utf-8")
                } catch (iex: Exception) {
                    // Ignored.
                }
                val aR = ApiRequest(activity)
                // Locale.ENGLISH keeps the formatting of the endpoint template independent of the
                // device locale; the arguments are the conversation id and then the encoded text.
                aR.setRequestUrl2(String.format(Locale.ENGLISH, ApiEndpoint.CONVERSATION_MESSAGES_BEFORE.endpoint, activity.conversationId, s))
                aR.callEndpoint(ApiEndpoint.CONVERSATION_MESSAGES_BEFORE, (activity.binding.progressBar as ProgressBinding).progressView, ResponseHandler(3, this))
            }

            7 -> {
                var s1 = ""
                val fragment = target as MyActivityFragment
                try {
                    // The cursor is encoded the same way as in kind 0, and failures are swallowed
                    // the same way.
                    s1 = URLEncoder.encode(fragment.beforeCursor, "utf-8")
                } catch (ignored: Exception) {
                }
                val context = fragment.requireActivity()
                val request = ApiRequest(context)
                var endpoint = ApiEndpoint.ACTIVITY_BEFORE.endpoint
                val company = UnifiedChannelUtil.selectedCompany
                endpoint = if (company != null) {
                    // With a company selected, a companyId parameter is appended to the template
                    // before formatting, so the encoded cursor fills the template's own
                    // placeholder and the company id the added one.
                    String.format(Locale.ENGLISH, "$endpoint&companyId=%s", s1, company.id)
                } else {
                    String.format(Locale.ENGLISH, endpoint, s1)
                }
                // When the fragment has a filter, its parameters follow the formatted URL after an
                // ampersand.
                if (fragment.filter != null) {
                    endpoint = endpoint + "&" + fragment.filter!!.params
                }
                request.setRequestUrl2(endpoint)
                request.callEndpoint(
                    ApiEndpoint.ACTIVITY_BEFORE,
                    fragment.progressBar,
                    ResponseHandler(16, this)
                )
            }

            5 -> {
                val activity = target as SelectBaseActivity
                // On the last tab nothing is requested; otherwise paging is handed to the selected
                // tab.
                if (!activity.isLastTab) {
                    activity.tabs[activity.selectedTabIndex].getOnLoadMore(page)
                }
            }

            2 -> {
                val activity2 = target as ContentRequestDetailActivity
                activity2.loadResponses(page, true)
            }

            3 -> {
                // The query asks for 25 members per page, ordered by name ascending, in the
                // target's company and group. group.id must be non-null or the !! throws.
                val request1 = GqlRequest(target as GroupMembersActivity, ApiEndpoint.GROUP_MEMBER_COLLECTION)
                val filter = GroupMemberFilter()
                filter.setPage(page)
                filter.setPageSize(25)
                filter.setOrderBy("NAME_ASC")
                filter.setCompanyId(target.companyId)
                filter.setGroupId(target.group.id!!)
                request1.addVariable("filter", filter)
                val request2 = ApiRequest(target)
                // The GraphQL request, filter variable included, is serialized with Gson and sent
                // as the JSON body, and the reply goes to GroupMemberCollectionCallback.
                request2.setRequestJson2(Gson().toJson(request1))
                request2.callEndpoint(
                    ApiEndpoint.GROUP_MEMBER_COLLECTION,
                    null,
                    GroupMemberCollectionCallback(target)
                )
            }

            4 -> {
                val activity4 = target as MainActivity
                // The adapter may be absent. The company fetch still runs, and the callback's safe
                // calls then skip every list update.
                val adapter = activity4.recyclerView.adapter as LoadMoreAdapter?
                if (adapter != null) {
                    adapter.setLoading(true)
                    // The change notification is posted rather than sent at once, so it runs on a
                    // later turn of the main loop and not while the RecyclerView is still
                    // dispatching the scroll.
                    activity4.recyclerView.post(NotifyAdapterRunnable(adapter, 0))
                }
                UnifiedChannelUtil.getInstance(activity4).fetchCompanies(
                    null,
                    page,
                    UnifiedChannelCallback { companies, _ ->
                        // The next page of companies goes below those already listed, in place of
                        // the loading row.
                        adapter?.setLoading(false)
                        (adapter as? CompanyListAdapter2)?.companies?.addAll(companies)
                        adapter?.notifyDataSetChanged()
                    }
                )
            }

            6 -> {
                // Nothing loads unless the fragment is attached to an activity and the list
                // already has an adapter.
                if ((target as LibraryFragment).activity != null && target.binding.recyclerView.adapter != null) {
                    val adapter = target.binding.recyclerView.adapter as GalleryAdapter
                    adapter.setLoading(true)
                    target.binding.recyclerView.post(DeferredTask(9, adapter))
                    val company = UnifiedChannelUtil.selectedCompany
                    // There are three sources. Any non-NORMAL library view pages through
                    // GalleryPageLoader, no selected company goes through GalleryCollectionLoader,
                    // and a selected company goes through AllAssetsLoader.
                    if (target.libraryView != LibraryView.NORMAL) {
                        var companyId: String? = null
                        // A company id is passed only when the user belongs to exactly one
                        // company; otherwise the loader gets null.
                        if (UnifiedChannelUtil.userCompany?.companyCount() == 1) {
                            companyId = UnifiedChannelUtil.userCompany!!.firstCompany()!!.id
                        }
                        // Each loader runs in the fragment's lifecycleScope on the main
                        // dispatcher, so a load still running is cancelled when that lifecycle is
                        // destroyed.
                        target.lifecycleScope.launch(Dispatchers.Main) {
                            GalleryPageLoader(
                                target,
                                page,
                                companyId,
                                adapter
                            ).load()
                        }
                    } else if (company == null) {
                        // The next page of the user's own library, with the search and order of
                        // the first page.
                        val pageI = Input.fromNullable(page)
                        // Input.fromNullable turns a null search term or order into an absent
                        // input, leaving it out of the filter rather than sending null.
                        val query = Input.fromNullable(target.searchTerm)
                        val orderBy = Input.fromNullable(LibraryFragment.orderBy?.name)
                        val filter =
                            GalleryFilter(
                                page = pageI,
                                keywords = query,
                                orderBy = orderBy
                            )
                        target.lifecycleScope.launch(Dispatchers.Main) {
                            GalleryCollectionLoader(
                                target,
                                filter,
                                adapter
                            ).load()
                        }
                    } else {
                        val pageI = Input.fromNullable(page)
                        val companyId = Input.fromNullable(company.id)
                        // Users allowed to manage galleries page through every gallery, the others
                        // through the visible ones only.
                        val includeAll = company.hasCompanyPermission(
                                CompanyPermission.MANAGE_GALLERIES
                            )
                        val visibilityFilter =
                            Input.fromNullable(if (includeAll) VisibilityFilter.ANY else VisibilityFilter.VISIBLE_ONLY)
                        val query = Input.fromNullable(target.searchTerm)
                        val orderBy =
                            Input.fromNullable(LibraryFragment.orderBy?.name)
                        // The user's filter options (dates, people, gallery options) apply to
                        // every page, as to the first.
                        val filter = target.filterWithOptions(
                            GalleryFilter(
                                page = pageI,
                                companyId = companyId,
                                keywords = query,
                                orderBy = orderBy,
                                visibility = visibilityFilter
                            )
                        )
                        target.lifecycleScope.launch(Dispatchers.Main) {
                            AllAssetsLoader(
                                target,
                                filter,
                                adapter
                            ).load()
                        }
                    }
                }
            }

            1 -> {
                val activity5 = target as ComposeMessageActivity
                activity5.searchConversations(page, activity5.searchQuery)
            }

            else -> {
                // The filter always carries the archived flag, start index, page and a page size
                // of 25. Unread-only and the company id are set only when they apply.
                val state = ConversationFilter()
                val fragment5 = target as MyMessagesFragment
                state.setArchived(fragment5.archived)
                if (fragment5.unreadOnly) {
                    state.setUnreadOnly(true)
                }
                val company2 = UnifiedChannelUtil.selectedCompany
                if (company2 != null) {
                    state.setCompanyId(company2.id)
                }
                state.setStartIndex(fragment5.startIndex)
                state.setPage(page)
                state.setPageSize(25)

                // Start loading
                var adapter: ConversationAdapter? = null
                if (fragment5.binding.recyclerView.adapter != null) {
                    // This mirrors the library branch: the adapter is marked as loading and a
                    // DeferredTask is posted before the fetch.
                    adapter = fragment5.binding.recyclerView.adapter as ConversationAdapter?
                    adapter!!.setLoading(true)
                    fragment5.binding.recyclerView.post(
                        DeferredTask(
                            10,
                            adapter
                        )
                    )
                }
                // The callback gets the adapter, which stays null when the list has none, and the
                // fetch is still made.
                ConversationLoadCallback(this, adapter).getCollection(
                    fragment5.requireContext(),
                    state,
                    null
                )
            }
        }
    }

    /**
     * Only kind 7 adds behaviour here; every other kind returns the superclass result.
     */
    override fun getFirstVisiblePosition(): Int {
        when (kind) {
            7 -> {
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                val fragment = target as MyActivityFragment
                // Refresh once the top item becomes visible
                if (fragment.needsRefresh && firstVisible == 0) {
                    // The flag is cleared before refresh() so that later checks at position 0 do
                    // not refresh again until the fragment sets it once more.
                    fragment.needsRefresh = false
                    fragment.refresh()
                }
                return firstVisible
            }

            else -> {
                return super.getFirstVisiblePosition()
            }
        }
    }
}
