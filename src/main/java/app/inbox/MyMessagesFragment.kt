package app.inbox

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import app.dispatch.UploadReceiver
import app.session.UnifiedChannelUtil
import app.ui.handlers.DispatchListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lornera.greenfly.R
import com.lornera.greenfly.control.pullrefresh.PullToRefreshView
import com.lornera.greenfly.domain.graphql.ConversationFilter
import com.lornera.greenfly.model.SimpleCallback
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.graphql.Conversation
import com.lornera.greenfly.view.activity.ComposeMessageActivity
import com.lornera.greenfly.view.custom.GFShimmer
import core.common.tools.logging.Logger
import java.util.Locale

/**
 * The messages tab: the conversations of the selected company, filtered to unread or archived ones,
 * with multi-select, swipe to archive, compose and the away message of the company.
 */
class MyMessagesFragment : BaseLoadingFragment() {
    val logTag = "MyMessagesFragment"

    /** The views the list handlers read; refreshView and pullToRefresh are the same view. */
    class Views(
        @JvmField val recyclerView: RecyclerView,
        @JvmField val refreshView: PullToRefreshView?,
        @JvmField val emptyLayout: RelativeLayout,
        @JvmField val emptyText: TextView,
        @JvmField val toolbar: Toolbar,
        @JvmField val shimmer: GFShimmer,
    ) {
        val pullToRefresh: PullToRefreshView?
            get() = refreshView
    }

    lateinit var binding: Views

    /** The bar shown while conversations are selected. */
    lateinit var selectionView: View

    @JvmField var archived = false
    @JvmField var unreadOnly = false

    /** Index of the next conversation to load. */
    @JvmField var startIndex = 0
    @JvmField var selectedCount = 0

    /** A conversation list has been asked for. */
    @JvmField var initialized = false
    @JvmField var loading = false

    @JvmField var supportThreadNoticeEnabled = false
    @JvmField var supportThreadNoticeMessage: String? = null

    private val refreshOnResult = { _: ActivityResult -> refresh() }

    /** Opens a conversation; the list is loaded again on return. */
    val chatLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), refreshOnResult)
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), refreshOnResult)

    /** Picks the company to write in; compose opens for it. */
    @JvmField val composeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val company = result.data?.getSerializableExtra("SELECTABLE_ITEM") as Company?
            if (result.resultCode == Activity.RESULT_OK && company != null) {
                openCompose(company)
            }
        }

    private val pushReceiver = UploadReceiver(12, this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_my_messages, container, false)
        binding = Views(
            root.findViewById(R.id.messagesList),
            root.findViewById(R.id.messagesRefresh),
            root.findViewById(R.id.messagesEmptyLayout),
            root.findViewById(R.id.messagesEmptyText),
            root.findViewById(R.id.messagesSelectionToolbar),
            root.findViewById(R.id.messagesShimmer),
        )
        selectionView = binding.toolbar
        root.findViewById<View>(R.id.messagesFilter).setOnClickListener(ConversationActionClickListener(this, 0))
        root.findViewById<View>(R.id.messagesEdit).setOnClickListener(ConversationActionClickListener(this, 1))
        root.findViewById<View>(R.id.messagesCompose).setOnClickListener(ConversationActionClickListener(this, 2))
        binding.toolbar.setNavigationOnClickListener(ConversationActionClickListener(this, 3))

        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addOnScrollListener(DispatchListener(layoutManager, this, 8))
        ItemTouchHelper(ConversationSwipeCallback(this)).attachToRecyclerView(binding.recyclerView)
        binding.refreshView?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refresh()
            }
        })
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh()
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(pushReceiver, IntentFilter("com.lornera.greenfly.BROADCAST_PUSH_NOTIFICATION"))
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(pushReceiver)
        super.onPause()
    }

    override fun onClick(view: View) {
    }

    /** Loads the first page of conversations again with the current filters. */
    fun refresh() {
        initialized = true
        startIndex = 0
        resetSelection()
        val filter = ConversationFilter()
        filter.setArchived(archived)
        if (unreadOnly) {
            filter.setUnreadOnly(true)
        }
        val company = UnifiedChannelUtil.selectedCompany
        if (company != null) {
            filter.setCompanyId(company.id)
        }
        filter.setStartIndex(0)
        filter.setPage(1)
        filter.setPageSize(25)
        ConversationRefreshCallback(this, loadingView).getCollection(requireContext(), filter, loadingView)
    }

    /** Opens the compose screen for the company. */
    fun openCompose(company: Company) {
        val intent = Intent(requireContext(), ComposeMessageActivity::class.java)
        intent.putExtra("companyId", company.id)
        chatLauncher.launch(intent)
    }

    fun startSelection() {
        selecting = true
        selectedCount = 0
        selectionView.visibility = View.VISIBLE
    }

    /** Leaves multi-select and clears the marks. */
    fun resetSelection() {
        selecting = false
        selectedCount = 0
        if (this::selectionView.isInitialized) {
            selectionView.visibility = View.GONE
        }
        val adapter = if (this::binding.isInitialized) binding.recyclerView.adapter as ConversationAdapter? else null
        if (adapter != null && adapter.selectedConversations.isNotEmpty()) {
            adapter.selectedConversations.clear()
            adapter.notifyDataSetChanged()
        }
    }

    /** Keeps the away message of the selected company. */
    fun setSupportThreadNotice(message: String, disabled: Boolean) {
        supportThreadNoticeMessage = message
        supportThreadNoticeEnabled = !disabled
        val company = UnifiedChannelUtil.userCompany?.company
        if (company != null) {
            company.supportThreadNoticeMessage = message
            company.supportThreadNoticeEnabled = !disabled
        }
        Logger.log(logTag, "Away message: enabled=$supportThreadNoticeEnabled")
    }

    companion object {
        /** Conversations are being selected; shared by every instance. */
        @JvmField
        var selecting = false

        val selectionMode: Boolean
            get() = selecting

        /** Archives the conversation on the server; the callback hears the result. */
        @JvmStatic
        fun archiveConversation(context: Context, conversation: Conversation, progressView: View?, callback: SimpleCallback?) {
            val endpoint = ApiEndpoint.CONVERSATION_ARCHIVE
            val request = ApiRequest(context)
            request.setRequestUrl2(String.format(Locale.ENGLISH, endpoint.endpoint, conversation.id))
            // Only a successful archive tells the callback.
            request.callEndpoint(endpoint, progressView, object : ElementCallback() {
                override fun pass(parser: ElementParserBean) {
                    callback?.execute()
                }
            })
        }
    }
}
