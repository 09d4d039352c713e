package app.inbox

import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.dispatch.UploadReceiver
import app.expert.ActionClickListener
import app.session.GlobalData
import app.session.ResponseHandler
import app.session.UnifiedChannelUtil
import app.ui.handlers.DispatchListener
import com.lornera.greenfly.R
import com.lornera.greenfly.control.pullrefresh.PullToRefreshView
import com.lornera.greenfly.model.graphql.enums.ActivityFilterEventType
import com.lornera.greenfly.view.activity.MainActivity
import core.common.tools.logging.Logger
import java.util.Locale

/**
 * The activity tab (and the event capture uploads screen): the uploads on this device with their
 * progress, then the server's activity list, paged by the timestamp of the oldest shown item.
 */
class MyActivityFragment : BaseLoadingFragment() {
    val logTag = "MyActivityFragment"

    /** The views the list handlers read. */
    class Views(val recyclerView: RecyclerView, val refreshView: PullToRefreshView?)

    lateinit var binding: Views

    /** Only the event capture uploads are shown (extra IS_EVENT_CAPTURE). */
    var isEventCapture = false

    /** Timestamp of the oldest activity shown; the next page is asked for before it. */
    var beforeCursor: String? = null

    var selectedChannel: String?
        get() = beforeCursor
        set(value) {
            beforeCursor = value
        }

    /** The event type filter sheet, made on the first tap of the toolbar filter. */
    var filter: ContextBasedView? = null
    var eventTypeFilter: ActivityFilterEventType? = null

    /** Progress bar and text of the upload row that is running, set by the list adapter. */
    @JvmField var progressBar: ProgressBar? = null
    lateinit var emptyText: TextView

    /** An upload finished while the list was scrolled down: reload when it comes back. */
    var isLoading = false
    var needsRefresh = false

    lateinit var scrollListener: DispatchListener

    /** Opens a viewer; a deletion there comes back to MediaActionCallback. */
    @JvmField
    val channelSelectorLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MediaActionCallback(this))

    private val uploadReceiver = UploadReceiver(11, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isEventCapture = arguments?.getBoolean("IS_EVENT_CAPTURE", false) ?: false
        Logger.log(logTag, "Starting MyActivityFragment")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_my_activity, container, false)
        val recyclerView = root.findViewById<RecyclerView>(R.id.activityList)
        val refreshView = root.findViewById<PullToRefreshView>(R.id.activityRefresh)
        binding = Views(recyclerView, refreshView)
        emptyText = root.findViewById(R.id.activityEmptyText)
        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = layoutManager
        scrollListener = DispatchListener(layoutManager, this, 7)
        recyclerView.addOnScrollListener(scrollListener)
        refreshView?.setOnRefreshListener(MediaActionCallback(this))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.inboxToolbar?.getFilter()?.setOnClickListener(ActionClickListener(24, this))
        getRecentActivity(true)
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter("com.lornera.greenfly.BROADCAST_ACTION_UPLOAD")
        filter.addCategory("USER_" + GlobalData.getInstance(requireContext()).getContactId())
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(uploadReceiver, filter)
        if (isLoading) {
            isLoading = false
            reload(false)
        }
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(uploadReceiver)
        super.onPause()
    }

    override fun onClick(view: View) {
    }

    /** Loads the newest activity and the local uploads; the result fills the list. */
    fun getRecentActivity(showLoading: Boolean) {
        beforeCursor = null
        val request = ApiRequest(requireActivity())
        val company = UnifiedChannelUtil.selectedCompany
        if (company != null) {
            request.setRequestUrl2(String.format(Locale.ENGLISH, "%s?companyId=%s", ApiEndpoint.ACTIVITY.endpoint, company.id))
        }
        request.callEndpoint(ApiEndpoint.ACTIVITY, if (showLoading) loadingView else null, ResponseHandler(17, this))
    }

    fun loadRecentActivity() {
        getRecentActivity(true)
    }

    /** Starts the list again from the newest item. */
    fun reload(showLoading: Boolean) {
        scrollListener.reset()
        getRecentActivity(showLoading)
    }

    fun refresh() {
        reload(false)
    }

    fun showLoadingState(loading: Boolean) {
        loadingView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** Covers the list while a deletion runs. */
    fun setOverlayVisible(visible: Boolean) {
        showLoadingState(visible)
    }
}
