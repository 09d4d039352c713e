/*
 * Drives a RecyclerView home screen whose rows are prebuilt section views, held in an
 * insertion-ordered map keyed by HomeSection. loadSections reads the response field, which must be
 * set first. It builds each section whose data is present, always appends the stats section last,
 * and sends one analytics record naming the sections in order. onBindViewHolder then moves each
 * stored view into a generic wrapper row, so the row count and order come straight from the map.
 * updateAiAssistSection and the companion launchers work on the same map and activity after
 * loading.
 */
package app.expert

import analytics.AppController
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.callback.ButtonClickListener
import app.data.parse.StatsBinding
import app.share.ShareOptionsDialogHolder
import app.handlers.AdapterCallbackDispatcher
import core.common.tools.logging.Logger
import androidx.core.app.ActivityCompat
import app.session.AppHelper
import app.session.GlobalData
import app.session.UnifiedChannelUtil
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.InboxQueryResponse
import com.lornera.greenfly.model.graphql.AiUserStatus
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.graphql.CompanyStatistics
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.model.graphql.UserStatistics
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import com.lornera.greenfly.model.graphql.enums.Platform
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity
import com.lornera.greenfly.view.activity.MainActivity
import com.lornera.greenfly.view.activity.ShareRequestDetailActivity
import org.json.JSONObject

abstract class InboxAdapter(context: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var response: InboxQueryResponse? = null
    val TAG = InboxAdapter::class.java!!.getSimpleName()
    /**
     * Recomputed by loadSections: it stays true unless the selected company grants MANAGE, and it
     * picks member or company statistics.
     */
    var isMemberView = true
    /**
     * Row order is insertion order; putting a key that already exists replaces its view but keeps
     * its original position.
     */
    val sections = LinkedHashMap<HomeSection, View>()
    /**
     * The FragmentActivity passed to the constructor, used to build sections, request permissions
     * and start detail screens.
     */
    val activity: Activity

    init {
        this.activity = context
    }

    override fun getItemCount(): Int {
        return sections.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so the cast holds; clearing first drops
        // whatever section this recycled row showed before.
        val linearViewHolder = holder as LinearViewHolder
        linearViewHolder.container.removeAllViews()
        // The position indexes the map's keys in insertion order; a position out of range leaves
        // the row empty.
        if (sections.keys.toTypedArray().size > position) {
            val homeSection = sections.keys.toTypedArray()[position]
            val view = sections.get(homeSection) as ViewGroup
            // A section view lives in the map across binds and can still be attached to an earlier
            // row; Android rejects adding a view that already has a parent, so it is detached
            // first.
            if (view.parent != null) {
                (view.parent as ViewGroup).removeView(view)
            }

            linearViewHolder.container.addView(view!!)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // The view type argument is ignored: every row uses the same wrapper layout and is filled
        // at bind time.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.section1, viewGroup, false)
        val linearViewHolder = LinearViewHolder(view)
        linearViewHolder.container = view.findViewById(R.id.section_wrapper) as LinearLayout
        return linearViewHolder
    }

    fun createRequestsView(): RequestListView {
        val requestListView = RequestListView(activity)
        GlobalData.getInstance(activity).getActivityCount()?.let { requestListView.setPendingRequestsCount(it) }
        // Needs response to be non-null; the list stays empty when the pending requests or their
        // items are null.
        val pendingRequests = response!!.data.pendingRequests
        if (pendingRequests?.items != null) {
            requestListView.setRequests(pendingRequests.items!!)
        }
        requestListView.setCallback(RequestClickHandler(this))

        return requestListView
    }

    fun requestStoragePermission(platform: Platform) {
        // Dispatches on the enum's position, not its name; ordinals other than 1, 2 and 3 have no
        // effect.
        when (platform.ordinal) {
            1 -> throw NullPointerException()
            2 -> {
                val inactivePermissions = AppHelper.checkStoragePermissions(activity, true)
                // When storage permissions are missing, this adapter is registered as the static
                // action listener before the system prompt is shown with request code 155.
                if (inactivePermissions.size > 0) {
                    MainActivity.sActionListener = this
                    ActivityCompat.requestPermissions(activity, inactivePermissions.toTypedArray(), 155)
                    Logger.log(TAG, "Blocking the user, they dont have storage permissions")
                } else {
                    MainActivity.sActionListener = null
                    throw NullPointerException()
                }

            }
            3 -> run {
                val inactivePermissions = AppHelper.checkStoragePermissions(activity, true)
                // Same flow as the previous case except for the request code, 163.
                if (inactivePermissions.size > 0) {
                    MainActivity.sActionListener = this
                    ActivityCompat.requestPermissions(activity, inactivePermissions.toTypedArray(), 163)

                    Logger.log(TAG, "Blocking the user, they dont have storage permissions")
                } else {
                    MainActivity.sActionListener = null
                    throw NullPointerException()
                }
            }
        }


    }

    // Builds the home sections from the response and reports which ones are shown.
    fun loadSections() {
        // Counter for the next analytics key (section1, section2 and so on) in the order the
        // sections are added.
        var i = 1
        val response = this.response
        // With no response the call does nothing: no sections are built and nothing is tracked.
        if (response != null) {
            val data = response.data
            val selectedCompany: Company? = UnifiedChannelUtil.selectedCompany

            // Reset on every call so the value reflects only the currently selected company.
            isMemberView = true
            if (selectedCompany != null && selectedCompany.hasCompanyPermission(CompanyPermission.MANAGE)) {
                isMemberView = false
            }
            val jSONObject = JSONObject()
            if (selectedCompany != null) {
                jSONObject.put("company", selectedCompany.name)
            }
            if (AiUserStatus.canShowAiAssist(data.currentUser)) {
                // When AI assist is shown it always comes first, so it takes section1 directly and
                // moves the counter to 2. The view is added even when currentUser or its aiStatus
                // is null, only without a callback or setup.
                var i2 = 1 + 1
                val aiAssistView = AiAssistView(activity)
                if (response.data.currentUser != null && response.data.currentUser!!.aiStatus != null) {
                    val aiStatus = response.data.currentUser!!.aiStatus!!
                    aiAssistView.setCallback(HostHolder(this))
                    aiAssistView.setup(aiStatus)
                }
                sections.put(HomeSection.AIASSIST, aiAssistView)
                jSONObject.put("section1", "aiassist")
                i = i2
            }
            // Example: with AI assist shown, this writes section2 and moves the counter to 3;
            // without it, section1 and 2.
            if (data.eventCaptureOrgs != null && data.eventCaptureOrgs!!.total > 0) {
                val i3 = i + 1
                val eventCaptureView = EventCaptureView(activity)
                eventCaptureView.setCallback(HostHolder(this))
                sections.put(HomeSection.EVENT_CAPTURE_MODE, eventCaptureView)
                jSONObject.put("section$i", "eventcapture")
                i = i3
            }
            // Adding the section needs a total above zero, while the announcements count is logged
            // whenever items is non-null, including 0.
            if (data.announcementCollection != null && data.announcementCollection!!.items != null) {
                val total = data.announcementCollection!!.total
                if (total > 0) {
                    val announcementsView = AnnouncementsView(activity)
                    if (response.data.announcementCollection != null && response.data.announcementCollection!!.items != null) {
                        announcementsView.setAnnouncements(response.data.announcementCollection!!.items!!)
                    }
                    announcementsView.setCallback(ShareOptionsDialogHolder(1, announcementsView))
                    sections.put(HomeSection.ANNOUNCEMENTS, announcementsView)
                    jSONObject.put("section$i", "announcements")
                    i++
                }
                jSONObject.put("announcements", total)
            }
            // Requests and galleries count by the size of items rather than by a total field; a
            // count of 0 is still logged but adds no section.
            if (data.pendingRequests != null && data.pendingRequests!!.items != null) {
                val size = data.pendingRequests!!.items!!.size
                if (size > 0) {
                    sections.put(HomeSection.REQUESTS, createRequestsView())
                    jSONObject.put("section$i", "requests")
                    i++
                }
                jSONObject.put("requests", size)
            }
            if (data.galleryCollection != null && data.galleryCollection!!.items != null) {
                val size = data.galleryCollection!!.items!!.size
                if (size > 0) {
                    val contentSectionView = ContentSectionView(activity, null, 0, 0)
                    if (response.data.galleryCollection != null && response.data.galleryCollection!!.items != null) {
                        val items: List<Gallery> = response.data.galleryCollection!!.items!!
                        contentSectionView.setGalleries(items)
                    }
                    contentSectionView.setCallback(AdapterCallbackDispatcher(4, this))
                    sections.put(HomeSection.RECENT_GALLERIES, contentSectionView)
                    jSONObject.put("section$i", "recentGalleries")
                    i++
                }
                jSONObject.put("recentGalleries", size)
            }

            // Members see their own statistics, managers see the company's last 30 days.
            val statsView = StatsView(activity)
            val statsData = response.data
            var requests = 0
            val shares: Int
            val downloads: Int
            val uploads: Int
            // When the chosen statistics object is null, all four counts stay 0.
            if (isMemberView) {
                if (statsData.currentUserStatistics == null) {
                    shares = 0
                    downloads = 0
                    uploads = 0
                } else {
                    val currentUserStatistics: UserStatistics = response.data.currentUserStatistics!!
                    shares = currentUserStatistics.shares
                    downloads = currentUserStatistics.downloads
                    uploads = currentUserStatistics.uploads
                    requests = currentUserStatistics.requests
                }
            } else if (statsData.companyStatisticsLast30Days == null) {
                shares = 0
                downloads = 0
                uploads = 0
            } else {
                val companyStatisticsLast30Days: CompanyStatistics = response.data.companyStatisticsLast30Days!!
                shares = companyStatisticsLast30Days.shares
                downloads = companyStatisticsLast30Days.downloads
                uploads = companyStatisticsLast30Days.uploads
                requests = companyStatisticsLast30Days.requests
            }
            val memberView = isMemberView
            val binding: StatsBinding = statsView.binding
            (binding.sharesCount as TextView).text = AppHelper.formatCount(statsView.context, shares)
            val downloadsText = AppHelper.formatCount(statsView.context, downloads)
            (binding.downloadsCount as TextView).text = downloadsText
            val uploadsText = AppHelper.formatCount(statsView.context, uploads)
            (binding.uploadsCount as TextView).text = uploadsText
            val requestsText = AppHelper.formatCount(statsView.context, requests)
            (binding.requestsCount as TextView).text = requestsText
            val requestsLayout = binding.requestsLayout as LinearLayout
            val uploadsLayout = binding.uploadsLayout as LinearLayout
            val downloadsLayout = binding.downloadsLayout as LinearLayout
            val secondaryLabel = binding.secondaryLabel as TextView
            val primaryLabel = binding.primaryLabel as TextView
            val titleText = binding.titleText as TextView
            val sharesLayout = binding.sharesLayout as LinearLayout
            // The two branches give the four tiles different ButtonClickListener codes and swap
            // the title and labels; the manager title passes 30 as its format argument.
            if (memberView) {
                sharesLayout.setOnClickListener(ButtonClickListener(3))
                titleText.text = statsView.context.getString(R.string.stats_title_my_activity)
                primaryLabel.text = statsView.context.getString(R.string.stats_label_you)
                secondaryLabel.text = statsView.context.getString(R.string.stats_label_team)
                sharesLayout.setOnClickListener(ButtonClickListener(4))
                downloadsLayout.setOnClickListener(ButtonClickListener(5))
                uploadsLayout.setOnClickListener(ButtonClickListener(6))
                requestsLayout.setOnClickListener(ButtonClickListener(7))
            } else if (!memberView) {
                sharesLayout.setOnClickListener(ButtonClickListener(8))
                titleText.text = statsView.context.getString(R.string.stats_title_company_days, 30)
                primaryLabel.text = statsView.context.getString(R.string.stats_label_last_days)
                secondaryLabel.text = statsView.context.getString(R.string.stats_label_organization)
                sharesLayout.setOnClickListener(ButtonClickListener(9))
                downloadsLayout.setOnClickListener(ButtonClickListener(10))
                uploadsLayout.setOnClickListener(ButtonClickListener(11))
                requestsLayout.setOnClickListener(ButtonClickListener(12))
            }
            // Stats is the last section on every load that has a response; it takes the current
            // counter without advancing it. Example: AI assist, announcements and stats give
            // section1, section2, section3.
            sections.put(HomeSection.MY_STATS, statsView)
            jSONObject.put("section$i", "stats")
            AppController.getInstance().trackJson(jSONObject, "Expert: Home - Data Loaded")
        }
    }

    // Returns true when the AI assist section is missing but should now be shown.
    fun updateAiAssistSection(status: AiUserStatus): Boolean {
        // Present and allowed refreshes the view; present and not allowed removes it and redraws
        // all rows; absent and allowed returns true without inserting anything, so the caller must
        // rebuild; absent and not allowed does nothing. Only the absent-and-allowed case returns
        // true.
        val canShowAiAssist = AiUserStatus.canShowAiAssist(status)
        if (sections.containsKey(HomeSection.AIASSIST)) {
            if (canShowAiAssist) {
                // The nullable cast lets a null entry skip the refresh.
                val aiAssistView = sections.get(HomeSection.AIASSIST) as AiAssistView?
                if (aiAssistView != null) {
                    aiAssistView.setup(status)
                }
            } else {
                sections.remove(HomeSection.AIASSIST)
                // The whole list is notified, since every later row shifts up by one position.
                notifyDataSetChanged()
            }
        } else if (canShowAiAssist) {
            return true
        }
        return false
    }

    companion object {

        @JvmStatic
        fun openContentRequest(inboxAdapter: InboxAdapter, str: String) {
            val intent = Intent(inboxAdapter.activity, ContentRequestDetailActivity::class.java)
            // The id string must parse as a long, or NumberFormatException is thrown here. The
            // activity is started for a result with request code 0.
            intent.putExtra("REQUEST_ID", java.lang.Long.parseLong(str))
            inboxAdapter.activity.startActivityForResult(intent, 0)
        }

        @JvmStatic
        fun openShareRequest(inboxAdapter: InboxAdapter, str: String) {
            val intent = android.content.Intent(inboxAdapter.activity, ShareRequestDetailActivity::class.java)
            intent.putExtra("SHARE_ID", java.lang.Long.parseLong(str))
            // Unlike content requests, the share detail screen is started without a result
            // callback.
            inboxAdapter.activity.startActivity(intent)
        }
    }
}
