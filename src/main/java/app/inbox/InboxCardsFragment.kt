/*
 * Shows the user's inbox as a vertical list of cards and drives its loading, refreshing and the
 * prompts shown over it. refresh chooses between fetching the user's companies, showing the empty
 * layout, or reloadInbox, which empties the list and calls loadInbox; loadInbox posts an
 * InboxQueryRequest, using the manager endpoint when the selected company has MANAGE permission,
 * and stamps lastQueryDate. checkForInboxUpdates later sends that date and the gallery ids from
 * inboxData to a refresh-check endpoint. onPause records lastPauseTime and unregisters
 * activityCountReceiver; onResume registers it again and reloads when more than staleIntervalMs
 * have passed. onViewCreated handles at most one pending deep link held in static fields of
 * LoadingActivity and AppHelper, clearing it so it is not opened twice.
 */
package app.inbox

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.dialogs.InstagramPromptClickListener
import app.dialogs.FocusChangeHandler
import app.actions.OptionClickListener
import app.expert.InboxAdapter
import app.expert.ActionClickListener
import analytics.AppController
import app.assist.AiAssistBottomSheetBinding
import app.ui.ftue.InstagramHandleFtueView
import app.assist.RequestListBinding
import app.assist.ShareActionListener
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.callback.CompanyLoadCallback
import app.font.util.ActivityMediaBinding
import app.dialog.AssetViewerBottomSheetDialog
import app.share.DismissListener
import com.google.gson.Gson
import app.listener.ActivityResultListener
import app.listener.SheetCloseAction
import core.common.tools.logging.Logger
import app.callback.ApiRequest
import app.callback.ApiEndpoint
import androidx.core.app.NotificationManagerCompat
import app.progress.ProgressBinding
import app.session.LocaleHelper
import app.session.ResponseHandler
import app.session.ReportStore
import app.session.UnifiedChannelUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.compose.ComposeMessageBinding
import app.ui.handlers.ReskinBaseActivity
import app.ui.handlers.EndlessScrollListener
import selector.AssetViewerFooterBinding
import androidx.viewbinding.ViewBindings
import app.data.parse.ViewStyler

import com.getbase.floatingactionbutton.FloatingActionButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lornera.greenfly.R
import com.lornera.greenfly.control.pullrefresh.PullToRefreshView
import com.lornera.greenfly.domain.graphql.InboxQueryRequest
import com.lornera.greenfly.domain.graphql.InboxQueryResponse
import com.lornera.greenfly.domain.graphql.InboxRefreshCheckRequest
import com.lornera.greenfly.model.BrandingSchema
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.enums.ActionPathType
import com.lornera.greenfly.model.enums.AddContentLocation
import com.lornera.greenfly.model.enums.ProgressType
import com.lornera.greenfly.model.graphql.AiUserStatus
import com.lornera.greenfly.model.graphql.ChannelChanged
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.CameraInfo
import app.session.AppHelper
import app.session.GlobalData
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import com.lornera.greenfly.service.endpoints.AiAssistService
import com.lornera.greenfly.view.activity.ChatActivity
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity
import com.lornera.greenfly.view.activity.CreateMediaRequestActivity
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import com.lornera.greenfly.view.activity.GalleryActivity
import com.lornera.greenfly.view.activity.LoadingActivity
import com.lornera.greenfly.view.activity.SelectChannelActivity
import com.lornera.greenfly.view.activity.SettingsActivity
import com.lornera.greenfly.view.activity.ShareRequestDetailActivity
import com.lornera.greenfly.view.activity.SharedDetailActivity
import com.lornera.greenfly.view.custom.AiAssistDoneView
import com.lornera.greenfly.view.custom.AiAssistEnrollView
import com.lornera.greenfly.view.custom.AiAssistTermsView
import com.lornera.greenfly.view.custom.GFShimmer
import com.lornera.greenfly.view.custom.RefreshPill

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Implements ChannelChanged so that picking another company runs refresh again. Every view
 * reference comes from binding, which onCreateView builds by hand, so nothing here may touch the
 * views before that call.
 */
class InboxCardsFragment : BaseLoadingFragment(), ChannelChanged {

    /**
     * Tag passed to every Logger call in this class.
     */
    val logTag = InboxCardsFragment::class.java.simpleName

    /**
     * Assigned in onCreateView once every required child view is found; reading it earlier throws,
     * because the property is lateinit.
     */
    lateinit var binding: ActivityMediaBinding
    /**
     * Replaced by a new adapter on each showInbox call and null until the first one.
     */
    var cardsAdapter: ConversationPagerAdapter? = null
    /**
     * Last inbox response, or null when none is held, which makes onViewCreated call refresh
     * instead of showInbox. It is restored from the saved-state key inboxData as a Serializable.
     */
    var inboxData: InboxQueryResponse? = null
    /**
     * Stamped when loadInbox starts and sent by checkForInboxUpdates as the point to check from.
     * onResume reloads a missing list only while it is still null.
     */
    var lastQueryDate: Date? = null
    /**
     * Selected company for which loadInbox last used the manager query; onViewCreated compares its
     * id with the current selection to decide whether the cached inboxData still fits.
     */
    var managedCompany: Company? = null

    var binder: AssetViewerFooterBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.debug(logTag, "Starting InboxCardsFragment")

        // Logged once per fragment creation, not on each resume.
        AppController.getInstance().logEvent("Expert: Home")

        binder = AssetViewerFooterBinding(ProgressBinding(23, this))
    }

    /**
     * Starts at construction time, so the first onResume counts as fresh; onPause overwrites it.
     */
    var lastPauseTime = System.currentTimeMillis()
    /**
     * 10 × 60 × 1000 = 600,000 ms, which is ten minutes. A resume that comes later than this after
     * the last pause forces refresh.
     */
    val staleIntervalMs = 10 * 60 * 1000L

    /**
     * Finds each required child in a fixed order. missingId always holds the id currently being
     * looked up, so the first absent view is named in the exception at the end.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so layout params from the container are not applied to the
        // root.
        val view = layoutInflater.inflate(R.layout.fragment_inbox_cards, null, false)
        var missingId = R.id.fab
        val fab = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.fab)
        if (fab != null) {
            missingId = R.id.shimmer
            val shimmer = ViewBindings.findChildViewById<GFShimmer>(view, R.id.shimmer)
            if (shimmer != null) {
                missingId = R.id.emptyLayout
                val emptyLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.emptyLayout)
                if (emptyLayout != null) {
                    missingId = R.id.recyclerView
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                    if (recyclerView != null) {
                        missingId = R.id.refreshPill
                        val refreshPill = ViewBindings.findChildViewById<RefreshPill>(view, R.id.refreshPill)
                        if (refreshPill != null) {
                            // The cast requires the layout's root to be a RelativeLayout; any
                            // other root type throws ClassCastException here.
                            val root = view as RelativeLayout
                            missingId = R.id.pullToRefresh
                            val pullToRefresh = ViewBindings.findChildViewById<PullToRefreshView>(view, R.id.pullToRefresh)
                            if (pullToRefresh != null) {
                                binding = ActivityMediaBinding(root, fab, shimmer, emptyLayout, recyclerView, refreshPill, pullToRefresh)
                                // RecyclerView node initialization
                                recyclerView.setHasFixedSize(false)

                                val linearLayoutManager = LinearLayoutManager(requireContext())
                                linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                                binding.recyclerView.layoutManager = linearLayoutManager
                                binding.recyclerView.addOnScrollListener(EndlessScrollListener(linearLayoutManager, 1))

                                binding.pullToRefresh.setOnRefreshListener(ContentCallback<Any?>(this, 7))

                                binding.fab.setOnClickListener(ActionListener(this, 1))
                                BrandingSchema.setFABBranding(binding.fab)
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; getResourceName turns the recorded
        // id into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Registering in a property initializer meets the Activity Result API's rule that launchers
     * are registered before the fragment is started.
     */
    val mediaRequestLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ContentCallback(this, 0))

    /**
     * Hides the empty layout, then, only when an activity is attached, is not finishing and has a
     * non-zero account id, installs a new ConversationPagerAdapter fed with inboxData and rebuilds
     * its sections.
     */
    fun showInbox() {
        this.binding.emptyLayout.visibility = View.GONE

        // The cast requires the host to be a ReskinBaseActivity. This is the same account id 0
        // check that makes onResume send the user to LoadingActivity.
        if (this.activity != null && !this.requireActivity().isFinishing && (this.activity as ReskinBaseActivity?)!!.getCurrentAccountId() != 0) {
            cardsAdapter = ConversationPagerAdapter(this, this.requireActivity())
            binding.recyclerView.adapter = cardsAdapter
            if (cardsAdapter != null) {
                cardsAdapter!!.response = inboxData
                try {
                    cardsAdapter!!.loadSections()
                    cardsAdapter!!.notifyDataSetChanged()
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        Logger.debug(logTag, "# in InboxCardsFragment.onPause")
        // Hiding the pill on pause keeps an old prompt from showing after the user returns; it
        // comes back through showRefreshPill.
        binding.refreshPill.visibility = View.GONE

        // Any exception from unregistering is logged, and the pause goes on.
        try {
            LocalBroadcastManager.getInstance(this.requireContext()).unregisterReceiver(activityCountReceiver)
        } catch (exception: Exception) {
            Logger.error(logTag, "Unregistering for broadcasts failed.")
        }

        // Recorded last, so onResume can measure how long the fragment stayed paused.
        lastPauseTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()

        Logger.debug(logTag, "# in InboxCardsFragment.onResume")

        // Account id 0 starts LoadingActivity and skips every other step here, including
        // registering for broadcasts.
        if ((this.activity as ReskinBaseActivity?)!!.getCurrentAccountId() == 0) {
            val intent = LoadingActivity.createIntent(this.requireContext())
            // NEW_TASK together with CLEAR_TASK removes the activities of the current task, so
            // Back does not lead back to this screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        } else {
            // Only a list that already has an adapter is checked for updates; a missing adapter is
            // dealt with by the reload logic below.
            if (binding.recyclerView.adapter != null) {
                checkForInboxUpdates() // Refresh
            }

            val companyManager = UnifiedChannelUtil.userCompany

            val currentTime = System.currentTimeMillis()
            // Example: lastPauseTime 0 and currentTime 600,001 give a stale resume that reloads;
            // currentTime 599,999 does not.
            val isStale = currentTime > lastPauseTime + staleIntervalMs

            // Parsed as (companies loaded and none of them) or (not stale). Either case takes the
            // light path, which only reloads a list that has no adapter. A stale resume with no
            // company data, or with at least one company, calls refresh below.
            if (companyManager != null && companyManager.companyCount() == 0 || !isStale) {
                if (binding.recyclerView.adapter == null) {
                    // Reload the inbox when the adapter is missing
                    Logger.debug(logTag, "Warning, data is gone going to reload the inbox")
                    // Null means neither loadInbox nor checkForInboxUpdates has stamped it yet.
                    // With zero companies the company list is fetched again; otherwise refresh
                    // decides.
                    if (this.lastQueryDate == null) {
                        if (companyManager != null && companyManager.companyCount() == 0)
                            UnifiedChannelUtil.getInstance(requireContext()).fetchUserCompany(CompanyLoadCallback(22, this), null)
                        else
                            refresh()
                    }
                }
            } else {
                Logger.debug(logTag, "Warning, gone for more than 10 minutes, reloading the inbox")
                refresh()
            }

            if (this.requireContext() != null) {
                // FTUE Instagram
                val context = requireContext()
                val viewModel = InstagramHandleFtueView(context)
                // The Instagram prompt is set up only when a stored handle exists and differs from
                // the viewed marker; a missing key skips it.
                val instagramHandle = context.getSharedPreferences("SP_NAME_MAIN", Context.MODE_PRIVATE).getString("FTUE_INSTAGRAM_HANDLE_CHECKER", null)
                if (instagramHandle != null && instagramHandle != "FTUE_INSTAGRAM_HANDLE_VIEWED") {
                    AppController.getInstance().logEvent("Expert: Add Your Instagram Handle")
                    val mode = PorterDuff.Mode.SRC_OVER
                    val saveButton = viewModel.continueButton
                    saveButton.background.colorFilter = PorterDuffColorFilter(-13861915, mode)
                    // Save, later and close all use one listener type, told apart by its second
                    // argument.
                    saveButton.setOnClickListener(InstagramPromptClickListener(viewModel, 0))
                    ViewStyler.applyPressedTint(saveButton, -869499931, -13861915, mode)
                    val skipButton = viewModel.laterButton
                    skipButton.setOnClickListener(InstagramPromptClickListener(viewModel, 1))
                    ViewStyler.applyPressedBackground(skipButton, 436207616, 16777215)
                    viewModel.closeButton.setOnClickListener(InstagramPromptClickListener(viewModel, 2))
                    viewModel.handleInput.setOnFocusChangeListener(FocusChangeHandler(0, viewModel))
                    val handleCallback = ProgressBinding(9, viewModel)
                    // The handle is read and checked again before it goes to checkInstagramHandle,
                    // whose result is delivered to handleCallback.
                    val storedHandle = context.getSharedPreferences("SP_NAME_MAIN", Context.MODE_PRIVATE).getString("FTUE_INSTAGRAM_HANDLE_CHECKER", null)
                    if (storedHandle != null && storedHandle != "FTUE_INSTAGRAM_HANDLE_VIEWED") {
                        UnifiedChannelUtil.getInstance(context).checkInstagramHandle(storedHandle, handleCallback)
                    }
                }


                // Register for broadcasts
                val intentFilter = IntentFilter()
                // Registered here and removed in onPause, so the receiver is active between resume
                // and pause.
                intentFilter.addAction("BROADCAST_ACTIVITY_COUNT_UPDATED")
                try {
                    LocalBroadcastManager.getInstance(this.requireContext()).registerReceiver(activityCountReceiver, intentFilter)
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A response saved under inboxData lets a recreated view show cards without a new query.
        // The cast fails if a different type was stored under that key.
        if (savedInstanceState != null && savedInstanceState.containsKey("inboxData")) {
            inboxData = savedInstanceState.getSerializable("inboxData") as InboxQueryResponse
        }

        var intent: Intent
        // Only one pending deep link is handled per view creation. Share links take priority, then
        // content requests, then the settings flags, then a conversation, then a gallery or an item.
        if (LoadingActivity.pendingTimeA != 0L) {
            // pendingTimeB of 0 means only a share id is pending, which opens the request detail.
            // When both ids are set, the result detail opens with both.
            if (LoadingActivity.pendingTimeB == 0L) {
                intent = Intent(requireContext(), ShareRequestDetailActivity::class.java)
                intent.putExtra("SHARE_ID", LoadingActivity.pendingTimeA)
                Logger.debug(logTag, "Got a share request deeplink: " + LoadingActivity.pendingTimeA)
                // Cleared before launch, so a later view creation does not open the same link
                // again.
                LoadingActivity.pendingTimeA = 0
                // Launched through shareDetailLauncher so its result returns to this fragment,
                // unlike the result detail started with startActivity below.
                shareDetailLauncher.launch(intent)
            } else {
                intent = Intent(this.requireContext(), SharedDetailActivity::class.java)
                intent.putExtra("SHARE_ID", LoadingActivity.pendingTimeA)
                intent.putExtra("SHARE_RESULT_ID", LoadingActivity.pendingTimeB)
                Logger.debug(logTag, "Got a share result deeplink: " + LoadingActivity.pendingTimeA + " - " + LoadingActivity.pendingTimeB)
                LoadingActivity.pendingTimeA = 0
                LoadingActivity.pendingTimeB = 0
                startActivity(intent)
            }
        } else if (LoadingActivity.pendingTimeC != 0L) {
            intent = Intent(this.requireContext(), ContentRequestDetailActivity::class.java)
            intent.putExtra("REQUEST_ID", LoadingActivity.pendingTimeC)
            Logger.debug(logTag, "Got a content request deeplink: " + LoadingActivity.pendingTimeC)
            LoadingActivity.pendingTimeC = 0
            startActivity(intent)
        } else if (LoadingActivity.pendingFlagA) {
            LoadingActivity.pendingFlagA = false
            startActivity(Intent(this.requireContext(), SettingsActivity::class.java))
        } else if (LoadingActivity.pendingFlagB) {
            LoadingActivity.pendingFlagB = false
            intent = Intent(this.requireContext(), SettingsActivity::class.java)
            // Opens the same settings screen as the branch above, with SETTINGS_NOTIFICATIONS
            // passed as its actionPathType.
            intent.putExtra("actionPathType", ActionPathType.SETTINGS_NOTIFICATIONS)
            startActivity(intent)
        } else if (AppHelper.pendingActionPath?.type == ActionPathType.CONVERSATION) {
            // The !! relies on the type check above having seen a non-null path; the path is
            // cleared only after the intent is built.
            startActivity(Intent(requireContext(), ChatActivity::class.java).putExtra("CONVERSATION_ID", AppHelper.pendingActionPath!!.value))
            AppHelper.pendingActionPath = null
        } else if (AppHelper.pendingActionPath?.type in listOf(ActionPathType.GALLERIES, ActionPathType.GALLERY_ASSET, ActionPathType.MEDIA_VIEWER)) {
            // An item opens in its gallery (without one, in the media collection), which opens it in the viewer.
            val path = AppHelper.pendingActionPath!!
            startActivity(Intent(requireContext(), GalleryActivity::class.java).putExtra("galleryId", if (path.type == ActionPathType.MEDIA_VIEWER) null else path.value))
            AppHelper.pendingActionPath = null
        }


        // With no cached response, load from scratch. Otherwise reuse the cache unless the company
        // now selected differs from the one the cached manager query was made for.
        if (inboxData == null) {
            refresh()
        } else {
            val currentCompany = UnifiedChannelUtil.selectedCompany
            if (currentCompany != null && managedCompany != null) {
                // A case-sensitive comparison: ids "ab" and "AB" count as different and trigger
                // reloadInbox.
                if (!currentCompany.id.equals(managedCompany?.id, false)) {
                    reloadInbox()
                } else {
                    showInbox()
                }
            } else {
                showInbox()
            }
        }

        // Constructed for its side effects only
        ExpertBroadcastReceiver(this, 1)
    }

    /**
     * Has three outcomes, based on the cached company data. No data yet starts fetchUserCompany
     * with a callback bound to this fragment, an empty company list shows the empty layout, and
     * anything else reloads the inbox.
     */
    fun refresh() {
        val companyManager = UnifiedChannelUtil.userCompany
        if (companyManager == null) {
            val selectionListener = UnifiedChannelUtil.getInstance(this.requireContext())
            selectionListener.fetchUserCompany(CompanyLoadCallback(25, this), null)
        } else if (companyManager.companyCount() == 0) {
            // Nothing is queried in this case; the list keeps whatever it already showed.
            showNoCompanies()
        } else {
            reloadInbox()
        }
    }

    /**
     * Pull-to-refresh is turned off while the empty layout shows; reloadInbox turns it back on.
     */
    fun showNoCompanies() {
        binding.emptyLayout.visibility = View.VISIBLE
        binding.pullToRefresh.isEnabled = false
    }

    /**
     * Launched by handleTosAndPermissions with POST_NOTIFICATIONS on API 33 and later.
     */
    val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ContentCallback(this, 1))

    /**
     * Shows the AI assist sheet at most once while the SP_AI_ASSIST_FTUE preference persists. The
     * flag is written before the sheet is built, so a failure after that point does not bring the
     * sheet back.
     */
    fun showAiAssistIntro() {
        val context = this.requireContext()
        val sharedPrefs = context.getSharedPreferences("SP_NAME_MAIN", Context.MODE_PRIVATE)
        val alreadyShown = sharedPrefs.getBoolean("SP_AI_ASSIST_FTUE", false)

        if (alreadyShown)
            return

        val currentUser = this.inboxData?.data?.currentUser
        // With no inbox data or no AI status, it returns before the flag is set, so a later call
        // can still show the sheet.
        val status = currentUser?.aiStatus ?: return

        // A status that canShowAiAssist rejects also leaves the flag unset.
        if (!AiUserStatus.canShowAiAssist(status))
            return

        // Mark as shown
        sharedPrefs.edit().putBoolean("SP_AI_ASSIST_FTUE", true).apply()

        val sheetDialog = BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme)
        val view = layoutInflater.inflate(R.layout.sheet_ai_assist, null, false)
        var missingId = R.id.aiAssistDoneView
        val doneView = ViewBindings.findChildViewById<AiAssistDoneView>(view, R.id.aiAssistDoneView)
        if (doneView != null) {
            missingId = R.id.aiAssistEnrollView
            val enrollView = ViewBindings.findChildViewById<AiAssistEnrollView>(view, R.id.aiAssistEnrollView)
            if (enrollView != null) {
                missingId = R.id.aiAssistTermsView
                val termsView = ViewBindings.findChildViewById<AiAssistTermsView>(view, R.id.aiAssistTermsView)
                if (termsView != null) {
                    val root = view as RelativeLayout
                    val bindingSheet = AiAssistBottomSheetBinding(root, doneView, enrollView, termsView, 18)
                    sheetDialog.setContentView(root)

                    // setContentView wraps root in the dialog's bottom-sheet container, so this
                    // parent exists only after that call. BottomSheetBehavior.from needs that
                    // container view.
                    val frameLayout = root.parent as View
                    val bottomSheetBehavior = BottomSheetBehavior.from(frameLayout)
                    // Opens fully expanded instead of at the default peek height.
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    sheetDialog.setOnDismissListener(DismissListener(2, sheetDialog))

                    // Starts with the enroll view visible and the terms view gone; the done view
                    // keeps the visibility it has in the layout.
                    enrollView.visibility = View.VISIBLE
                    termsView.visibility = View.GONE

                    enrollView.show(
                        status, true, this.requireActivity(), "home",
                        ShareActionListener(25, bindingSheet, sheetDialog)
                    )

                    termsView.setup(RequestListBinding(this, status, bindingSheet, sheetDialog))

                    doneView.setup(SheetCloseAction(26, sheetDialog))

                    sheetDialog.show()
                    return
                }
            }
        }
        // Same pattern as onCreateView: names the first required view that was not found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Going through refresh means an empty company list still shows the empty layout.
     */
    override fun channelSelected() {
        this.refresh() // Reload all whenever the choose a different company
    }

    val selectChannelLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ContentCallback(this, 2))

    /**
     * Only CREATE_MEDIA_REQUEST opens the media request screen. Any other value, null included,
     * opens the share request screen.
     */
    fun openCreateRequest(selectable: Selectable?, permission: CompanyPermission?) {
        val intent: Intent = if (permission == CompanyPermission.CREATE_MEDIA_REQUEST) {
            Intent(this.requireContext(), CreateMediaRequestActivity::class.java)
        } else
            Intent(this.requireContext(), CreateShareRequestActivity::class.java)

        intent.putExtra("company", selectable)
        // CLEAR_TOP together with SINGLE_TOP reuses an instance of the target that is already on
        // top of the back stack instead of stacking another.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    fun showUploadToLibrary() {
        AppController.getInstance().logEvent("Expert: Upload to Library")

        val context = this.requireContext()
        // The media is posted to the selected company's library: the picker and the submitter read
        // that from the camera info.
        val company = UnifiedChannelUtil.selectedCompany
        GlobalData.getInstance(context).setCameraInfo(CameraInfo().apply {
            isPost = true
            // Videos up to 300 s, as for uploads to a gallery; a longer one is trimmed first.
            duration = 300
            this.company = company
            // A selected company becomes a one-item list; with none, company and companies are
            // both null.
            companies = if (company != null) arrayListOf<Selectable>(company) else null
        })
        // The add-content sheet is AppController's; its listener gets the picked source.
        val controller = AppController(context)
        controller.showAddContentDialog(AddContentLocation.POST_BUTTON, ReportStore(25, this, controller, false))
    }

    /**
     * Used by startRequestFlow when a company must be chosen for a share request.
     */
    val shareRequestLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ContentCallback(this, 3))

    /**
     * Used by startRequestFlow for every other permission, which includes media requests.
     */
    val contentRequestLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ContentCallback(this, 4))

    /**
     * Opens the create screen directly when exactly one company grants the permission, and
     * otherwise asks the user to pick a company first. Example: a shareRequestCount with total 1
     * and items [A] opens the share request screen for A, while total 3 launches
     * SelectChannelActivity through shareRequestLauncher. With no company data loaded, only the
     * event is logged.
     */
    fun startRequestFlow(shareOrSelect: CompanyPermission) {
        // Any permission other than CREATE_SHARE_REQUEST is logged as a content request.
        val eventName = when (shareOrSelect) {
            CompanyPermission.CREATE_SHARE_REQUEST -> "Expert: Share Content"
            else -> "Expert: Request Content"
        }

        AppController.getInstance().logEvent(eventName)

        val companyManager = UnifiedChannelUtil.userCompany
        if (companyManager != null) {
            var targetCompany: Company? = null
            val companyCount = when (shareOrSelect) {
                CompanyPermission.CREATE_SHARE_REQUEST -> {
                    if (companyManager.shareRequestCount != null) {
                        // A target is chosen only when the total is exactly 1 and items exist, and
                        // it is the first item. The total itself becomes companyCount; a null
                        // total also leads to the selection screen.
                        targetCompany = if (companyManager.shareRequestCount?.total == 1
                            && companyManager.shareRequestCount?.items != null)
                            companyManager.shareRequestCount?.items!![0]
                        else
                            null
                        companyManager.shareRequestCount?.total
                    } else
                        0
                }
                CompanyPermission.CREATE_MEDIA_REQUEST -> {
                    if (companyManager.contentRequestCount != null) {
                        targetCompany = if (companyManager.contentRequestCount?.total == 1
                            && companyManager.contentRequestCount?.items != null)
                            companyManager.contentRequestCount?.items!![0]
                        else
                            null
                        companyManager.contentRequestCount?.total
                    } else
                        0
                }
                else -> 0
            }

            if (companyCount == 1)
                openCreateRequest(targetCompany, shareOrSelect)
            else {
                val intent2 = Intent(requireContext(), SelectChannelActivity::class.java)
                intent2.putExtra("includeTos", true)
                intent2.putExtra("permission", shareOrSelect.name)
                intent2.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

                when (shareOrSelect) {
                    CompanyPermission.CREATE_SHARE_REQUEST -> shareRequestLauncher.launch(intent2)
                    else -> contentRequestLauncher.launch(intent2)
                }
            }
        }
    }

    override fun onClick(v: View) {
    }

    /**
     * Used for the share request deep link in onViewCreated.
     */
    val shareDetailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ContentCallback(this, 5))

    /**
     * Shows at most one prompt per call. The first company whose terms exist but are not accepted
     * gets the terms dialog. With none, notification permission is requested if notifications are
     * off on API 33 and later; otherwise the AI assist intro is tried.
     */
    fun handleTosAndPermissions() {
        var companyTOS: Company? = null
        if (inboxData?.data?.tosCompanyCollection?.items != null) {
            for (company in inboxData?.data?.tosCompanyCollection?.items!!) {
                // Companies without terms are skipped, and the loop stops at the first unaccepted
                // one, so any later ones wait for another call.
                if (company.termsOfService != null && !company.termsOfService?.accepted!!) {
                    companyTOS = company
                    break
                }
            }
        }

        if (companyTOS != null) {
            Logger.debug(logTag, "Company " + companyTOS.name + " needs TOS updated")
            ComposeMessageBinding(
                context,
                companyTOS.name,
                companyTOS.termsOfService,
                ActionListener(this, 24, companyTOS)
            ).show()
        } else {
            // Nothing happens when the fragment has no context.
            this.context?.let {
                val notificationManager = NotificationManagerCompat.from(it)
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so an older device
                // with notifications off goes straight to showAiAssistIntro.
                if (!notificationManager.areNotificationsEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                else {
                    showAiAssistIntro()
                }
            }
        }
    }

    /**
     * Suspends on AiAssistService.get. When a status comes back, the list's adapter, which must be
     * an InboxAdapter, gets it through updateAiAssistSection, and a true result shows the refresh
     * prompt. binding is read after the suspension, so the view must still exist when the response
     * arrives.
     */
    suspend fun refreshAiStatus() {
        val response = AiAssistService.get(requireContext(), null)
        val aiStatus = response?.data?.currentUser?.aiStatus
        if (aiStatus != null) {
            val adapter = binding.recyclerView.adapter
            if (adapter != null && (adapter as InboxAdapter).updateAiAssistSection(aiStatus)) {
                showRefreshPrompt()
            }
        }
    }

    // region Expert cell clicks
    fun onPostClicked() {
        // Library-only users, and users whose selected company is missing or lacks both request
        // permissions, go straight to the library upload. Otherwise a sheet offers share, media
        // and review requests plus cancel.
        AppController.getInstance().logEvent("Expert: View Inbox - Tap Post")

        if (UnifiedChannelUtil.isLibraryOnly()) {
            showUploadToLibrary()
            return
        }

        val company = UnifiedChannelUtil.selectedCompany
        val companyPermissions = company?.permissions
        if (companyPermissions != null && companyPermissions.contains(CompanyPermission.CREATE_SHARE_REQUEST)) {
            // do nothing
        } else if (companyPermissions != null && companyPermissions.contains(CompanyPermission.CREATE_MEDIA_REQUEST)) {
            // do nothing
        } else {
            if (company == null) {
                showUploadToLibrary()
                return
            }
            showUploadToLibrary()
            return
        }

        val context = this.requireContext()
        val sheetDialog = AssetViewerBottomSheetDialog(context, 5)
        // The three options share this listener and sheetDialog, and are told apart by the index
        // 0, 1 or 2.
        val askForContentClickListener = ActivityResultListener(26, this)
        val view = LayoutInflater.from(context).inflate(R.layout.sheet_ask_for_content, null, false)
        var missingId = R.id.cancelLayout
        val cancel = ViewBindings.findChildViewById<LinearLayout>(view, R.id.cancelLayout)
        if (cancel != null) {
            missingId = R.id.askForShare
            val askForShare = ViewBindings.findChildViewById<LinearLayout>(view, R.id.askForShare)
            if (askForShare != null) {
                missingId = R.id.askForMedia
                val askForMedia = ViewBindings.findChildViewById<LinearLayout>(view, R.id.askForMedia)
                if (askForMedia != null) {
                    missingId = R.id.askForReview
                    val askForReview = ViewBindings.findChildViewById<LinearLayout>(view, R.id.askForReview)
                    if (askForReview != null) {
                        // The cast requires the sheet layout's root to be a LinearLayout.
                        val root = view as LinearLayout
                        askForShare.setOnClickListener(OptionClickListener(askForContentClickListener, sheetDialog, 0))
                        askForMedia.setOnClickListener(OptionClickListener(askForContentClickListener, sheetDialog, 1))
                        askForReview.setOnClickListener(OptionClickListener(askForContentClickListener, sheetDialog, 2))
                        cancel.setOnClickListener(ActionClickListener(4, sheetDialog))
                        val dialog = sheetDialog.dialog
                        dialog.setContentView(root)
                        // Set from LocaleHelper, so the sheet is mirrored for right-to-left
                        // locales.
                        root.layoutDirection = if (LocaleHelper.isRightToLeft(context)) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
                        dialog.show()
                        return
                    }
                }
            }
        }
        // Same pattern as onCreateView: names the first required view that was not found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    // endregion

    val contentDetailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ContentCallback(this, 6))

    /**
     * Registered in onResume for BROADCAST_ACTIVITY_COUNT_UPDATED and unregistered in onPause.
     */
    val activityCountReceiver = ExpertBroadcastReceiver(this, 0)

    /**
     * Synchronized on the fragment, like checkForInboxUpdates, so the two never build their
     * requests at the same time. lastQueryDate is stamped before the request is sent, so a later
     * update check asks about changes since this load began.
     */
    @Synchronized
    fun loadInbox(type: ProgressType) {
        this.binding.emptyLayout.visibility = View.GONE
        this.lastQueryDate = Date()

        // The contributor query is the default. The request is built from its endpoint, so when
        // the company has MANAGE permission a new request is built for the manager endpoint rather
        // than the old one being changed.
        var contextInfo = ApiEndpoint.INBOX_QUERY_CONTRIBUTOR
        var query = InboxQueryRequest(this.requireContext(), contextInfo)

        // If the current company is managed we must call it again
        val currentCompany = UnifiedChannelUtil.selectedCompany
        if (currentCompany != null) {
            query.setCompanyId(currentCompany.id)
            if (currentCompany.hasCompanyPermission(CompanyPermission.MANAGE)) {
                contextInfo = ApiEndpoint.INBOX_QUERY_MANAGER
                query = InboxQueryRequest(this.requireContext(), contextInfo)
                query.setCompanyId(currentCompany.id)
                // Recorded so onViewCreated can tell whether cached data belongs to the company
                // now selected.
                this.managedCompany = currentCompany
            }
        }

        // SHIMMER uses the list's shimmer and NORMAL uses the base class's loadingView. Any other
        // type gives null, and the fragment's root view is passed instead.
        val view = when (type) {
            ProgressType.SHIMMER -> {
                binding.shimmer
            }
            ProgressType.NORMAL -> {
                loadingView
            }
            else -> {
                null
            }
        }
        // The FAB is hidden while the inbox loads.
        binding.fab.visibility = View.GONE

        val request = ApiRequest(this.requireContext())
        request.setRequestJson2(Gson().toJson(query))
        // The request body is the Gson serialization of the query object.
        request.callEndpoint(contextInfo, view ?: requireView(), ResponseHandler(14, this))
    }

    /**
     * Shows the pill and binds its click; refreshAiStatus calls this when updateAiAssistSection
     * returns true.
     */
    fun showRefreshPrompt() {
        this.showRefreshPill(true)
        val finalLinsetener = ActionListener(this, 0)
        this.binding.refreshPill.setOnClickListener(finalLinsetener)
    }

    /**
     * Turns pull-to-refresh back on after showNoCompanies and empties any current list at once, so
     * old cards disappear before the shimmer load starts.
     */
    fun reloadInbox() {
        this.binding.pullToRefresh.isEnabled = true
        if (this.binding.recyclerView.adapter != null) {
            val homeRecyclerViewAdapter = binding.recyclerView.adapter as InboxAdapter
            homeRecyclerViewAdapter.sections.clear()
            homeRecyclerViewAdapter.notifyDataSetChanged()
        }
        loadInbox(ProgressType.SHIMMER)
    }

    /**
     * Returns early when the pill already has the wanted visibility, so repeated calls do not
     * replay the slide. Example: a visible pill with isVisible true returns at once, while a gone
     * pill with true slides in from the top edge.
     */
    fun showRefreshPill(isVisible: Boolean) {
        if (binding.refreshPill.visibility == (if (isVisible) View.VISIBLE else View.GONE))
            return

        val transition = Slide()
        transition.setSlideEdge(Gravity.TOP)
        // Must run before the visibility change so that the next layout pass animates it.
        TransitionManager.beginDelayedTransition(binding.refreshPill, transition)
        binding.refreshPill.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Asks the refresh-check endpoint whether anything changed since lastQueryDate for the cached
     * galleries, with the answer going to InboxRefreshHandler. Unlike loadInbox, it only sets
     * lastQueryDate when that is null. It also starts a company fetch answered by
     * CompanySwitchCallback.
     */
    @Synchronized
    fun checkForInboxUpdates() {

        var contextInfo = ApiEndpoint.INBOX_REFRESH_CHECK_CONTRIBUTOR
        var request = InboxRefreshCheckRequest(this.requireContext(), contextInfo)

        val selectedCompany = UnifiedChannelUtil.selectedCompany
        if (selectedCompany != null) {
            // The manager endpoint needs a new request object; the company id is set on whichever
            // request is kept.
            if (selectedCompany.hasCompanyPermission(CompanyPermission.MANAGE)) {
                contextInfo = ApiEndpoint.INBOX_REFRESH_CHECK_MANAGER
                request = InboxRefreshCheckRequest(this.requireContext(), contextInfo)
            }
            request.setCompanyId(selectedCompany.id)
        }

        // With no earlier load, the check starts from the current time.
        if (lastQueryDate == null)
            lastQueryDate = Date()

        // Uses the default time zone, whole seconds and a numeric offset such as +0100 with no
        // colon; Locale.ENGLISH keeps the digits ASCII in any user locale.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH)
        request.setDate(sdf.format(lastQueryDate))

        // Ids come from the cached inboxData; galleries without an id are skipped, and with no
        // data the list is sent empty.
        val galleries = ArrayList<String>()
        val items = inboxData?.data?.galleryCollection?.items
        if (items != null) {
            for (gallery in items) {
                val id = gallery.id
                if (id != null)
                    galleries.add(id)
            }
        }
        request.setGalleryIds(galleries)

        val apiRequest = ApiRequest(this.requireContext())
        apiRequest.setRequestJson2(Gson().toJson(request))
        // Progress shows on the base class's loadingView rather than on the shimmer.
        apiRequest.callEndpoint(contextInfo, loadingView, InboxRefreshHandler(this))

        val ai = UnifiedChannelUtil.getInstance(this.requireContext())
        ai.fetchUserCompany(CompanySwitchCallback(ai, 0), null)
    }
}
