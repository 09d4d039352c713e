/*
 * Shows one media request, chosen by the REQUEST_ID extra, together with the responses to it, and
 * lets the user reply with media or open a chat about it. onCreate wires the list, the
 * pull-to-refresh handler and the scroll listener, then sends the first media request query and a
 * mark-viewed call. Later pages come from loadResponses, and local uploads for the request come
 * from uploadsForRequest. onResume registers the upload receiver and queries the request again,
 * and onPause unregisters the receiver. Most work that depends on the request's data checks first
 * that the lateinit mediaRequest has been assigned.
 */
package com.lornera.greenfly.view.activity

import analytics.AppController
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.dispatch.UploadReceiver
import app.expert.RequestCardView
import com.google.gson.Gson
import core.common.tools.logging.Logger
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.session.GlobalData
import app.session.ReportStore
import app.session.TikTokAuthHandler
import app.ui.handlers.ContentRequestAdapter
import app.ui.handlers.MediaRequestResponseHandler
import app.ui.handlers.CopyTextListener
import app.ui.handlers.MediaRequestParser
import app.ui.handlers.DeadlineCountDownTimer
import app.ui.handlers.DispatchListener
import app.ui.handlers.ContentRequestProcessingCallback
import app.ui.handlers.MediaCollectionCallback
import app.ui.handlers.ReskinBaseActivity
import app.data.parse.ErrorDialogHelper
import app.data.parse.ViewStyler
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.domain.graphql.MediaCollectionRequest
import com.lornera.greenfly.domain.graphql.MediaFilter
import com.lornera.greenfly.model.BrandingSchema
import com.lornera.greenfly.model.CameraInfo
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.enums.AddContentLocation
import com.lornera.greenfly.model.enums.SourceType
import com.lornera.greenfly.model.graphql.MediaRequest
import com.lornera.greenfly.model.graphql.enums.ConversationEmbedType
import com.lornera.greenfly.model.graphql.enums.MediaRequested
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.model.messaging.CreateEmbed
import com.lornera.greenfly.sql.Upload
import com.lornera.greenfly.view.custom.GFShimmer
import selector.AssetViewerFooterBinding

/**
 * Screen for one media request; its options menu, source choice and status view all read the
 * loaded mediaRequest.
 */
class ContentRequestDetailActivity : ReskinBaseActivity() {
    @JvmField
    val TAG: String = "ContentRequestDetailActivity"
    /**
     * Starts unassigned; several methods check this::mediaRequest.isInitialized to tell whether
     * any request has been loaded yet.
     */
    lateinit var mediaRequest: MediaRequest
    internal var pendingState: DeadlineCountDownTimer? = null

    /**
     * Created in onCreate; onResume registers it and onPause unregisters it, so it only receives
     * broadcasts while the screen is resumed.
     */
    var uploadReceiver: UploadReceiver? = null
    var progressBar: ProgressBar? = null
    var statusView: TextView? = null
    /**
     * Blocks repeated chat button presses; it is set on the first press and cleared only in
     * onResume.
     */
    var chatInProgress = false
    /**
     * Read only in onCreateOptionsMenu, so a change to it is seen when the menu is built again.
     */
    var canChat: Boolean = false
    lateinit var binding: AssetViewerFooterBinding
    /**
     * Added to the clipboard service in onCreate and removed in onDestroy; the same instance must
     * be used for both calls or removal has no effect.
     */
    private val copyTextListener = CopyTextListener()

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        Logger.log(TAG, "Starting ContentRequestDetailActivity")

        binding = AssetViewerFooterBinding.inflate(getLayoutInflater())
        setContentView(binding.getRoot())

        setToolbarTitleRes(R.string.content_request_dialog_header)
        val requestId: Long = getIntent().getLongExtra("REQUEST_ID", DEFAULT_INT.toLong())

        // A missing REQUEST_ID reads as 0 and starts LoadingActivity in a cleared task, and the
        // rest of setup is skipped.
        if (requestId == DEFAULT_INT.toLong()) {
            val intent = LoadingActivity.createIntent(this)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            return
        }

        binding.responseList.setHasFixedSize(false)

        val layoutManager: LinearLayoutManager = LinearLayoutManager(this)
        layoutManager.orientation = 1
        binding.responseList.setLayoutManager(layoutManager)

        // The same listener is handed to the adapter and to the refresh handler, which resets it
        // before each pull.
        val endlessRecyclerOnScrollListener: DispatchListener = DispatchListener(
            layoutManager,
            this, 2
        )
        // A pull reloads the request from the first page; its handler loads the responses again.
        val refreshListener = SwipeRefreshLayout.OnRefreshListener {
            endlessRecyclerOnScrollListener.reset()
            loadMediaRequest(requestId)
        }

        binding.refreshView.setOnRefreshListener(refreshListener)
        binding.responseList.addOnScrollListener(endlessRecyclerOnScrollListener)
        val adapter: ContentRequestAdapter = ContentRequestAdapter(
            this,
            endlessRecyclerOnScrollListener
        )
        binding.responseList.setAdapter(adapter)

        // Only created here; the null checks in onPause and onResume cover the early return above,
        // where this line never runs.
        this.uploadReceiver = UploadReceiver(4, this)
        val clipboard: ClipboardManager =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        clipboard.addPrimaryClipChangedListener(copyTextListener)


        loadMediaRequest(requestId)

        // Fire-and-forget mark-viewed call: the id is sent as a Long, and null is passed where
        // other calls pass a progress view.
        val markViewedRequest: GqlRequest =
            GqlRequest(this, ApiEndpoint.MARK_MEDIA_REQUEST_VIEWED)
        markViewedRequest.addVariable("id", requestId)
        val markViewedRequestCall: ApiRequest = ApiRequest(this)

        markViewedRequestCall.setRequestJson2(Gson().toJson(markViewedRequest))
        markViewedRequestCall.callEndpoint(
            ApiEndpoint.MARK_MEDIA_REQUEST_VIEWED,
            null,
            TikTokAuthHandler(3)
        )
    }

    /**
     * Builds a GraphQL query for the request and hands the reply to MediaRequestResponseHandler;
     * it is used both for the first load and for every pull-to-refresh.
     */
    fun loadMediaRequest(id: Long) {
        Logger.log(
            TAG,
            "Calling " + "/questions" + " endpoint with question id " + id
        )


        // This local shadows the mediaRequest field, so the isInitialized check below still reads
        // the field, not this query.
        val mediaRequest: GqlRequest = GqlRequest(this, ApiEndpoint.MEDIA_REQUEST)
        // Here the id is sent as a string, unlike the mark-viewed call in onCreate.
        mediaRequest.addVariable("id", id.toString())

        // For the first load, we only want to show the larger loading spinner
        val progressBar: GFShimmer?
        if (this::mediaRequest.isInitialized) {
            progressBar = null
        } else {
            progressBar = binding.shimmer
        }

        val mediaRequestCall: ApiRequest = ApiRequest(this)

        mediaRequestCall.setRequestJson2(Gson().toJson(mediaRequest))
        mediaRequestCall.callEndpoint(
            ApiEndpoint.MEDIA_REQUEST,
            progressBar,
            MediaRequestResponseHandler(this)
        )
    }

    /**
     * Chooses the status text from request.responded (true gives complete, false gives pending)
     * and always hides the status icon.
     */
    fun updateStatusView(request: MediaRequest) {
        val statusMessage: String?
        val statusBackground = -13861915
        val statusTextColor = Color.WHITE
        statusMessage = when (request.responded) {
            true -> getString(R.string.content_request_detail_view_status_complete)
            false -> getString(R.string.content_request_detail_view_status_pending)
        }
        binding.statusText.setText(statusMessage)
        binding.statusIcon.setVisibility(View.GONE)

        // The colour is applied twice, once as a filter on the layout background and once through
        // ViewStyler, both with SRC_ATOP.
        binding.statusLayout.getBackground().setColorFilter(
            PorterDuffColorFilter(statusBackground, PorterDuff.Mode.SRC_ATOP)
        )
        binding.statusText.setTextColor(statusTextColor)

        ViewStyler.applyStyle(
            binding.statusLayout,
            Int.MIN_VALUE,
            statusBackground,
            PorterDuff.Mode.SRC_ATOP
        )
    }

    /**
     * Computed on every read: returns a new list of the current account's uploads whose questionId
     * equals the loaded request id. For example, id "42" keeps only uploads with questionId 42.
     * The list is empty when no request is loaded or its id is null, and an id that does not parse
     * as a Long throws.
     */
    val uploadsForRequest: ArrayList<Upload?>
        get() {
            val uploads: ArrayList<Upload?> = ArrayList<Upload?>()
            if (this::mediaRequest.isInitialized) {
                val allUploads = Upload.getUploads(getCurrentAccountId().toLong())

                for (upload in allUploads) {
                    val requestId: String? = mediaRequest.id
                    if (requestId != null && upload.questionId == requestId.toLong()) {
                        uploads.add(upload)
                    }
                }
            }
            return uploads
        }

    /**
     * Requests one page of responses for the loaded request; it does nothing when no request has
     * been assigned yet.
     */
    fun loadResponses(offset: Int, isRefresh: Boolean) {
        if (!this::mediaRequest.isInitialized) {
            Logger.log(TAG, "Skipping responses, mediaRequest not loaded yet")
            return
        }

        // Only refreshes show loadingBar; the first-load shimmer is handled by loadMediaRequest
        // instead.
        if (isRefresh) {
            binding.loadingBar.setVisibility(View.VISIBLE)
        }

        val mediaCollectionRequest: MediaCollectionRequest =
            MediaCollectionRequest(this, ApiEndpoint.MEDIA_COLLECTION)
        val mediaCollectionFilter = MediaFilter()

        mediaCollectionFilter.setMediaRequestId(mediaRequest.id)
        // The offset is used directly as the page number with 25 items per page, and the same
        // offset goes to the callback so that it can place the results.
        mediaCollectionFilter.setPage(offset)
        mediaCollectionFilter.setPageSize(25)
        mediaCollectionRequest.setFilter(mediaCollectionFilter)

        val mediaCall: ApiRequest = ApiRequest(this)
        mediaCall.setRequestJson2(Gson().toJson(mediaCollectionRequest))
        mediaCall.callEndpoint(
            ApiEndpoint.MEDIA_COLLECTION,
            null,
            MediaCollectionCallback(
                offset,
                this
            )
        )
    }

    /**
     * Replaces the adapter's uploads with the local uploads for this request and jumps back to the
     * top of the list. Nothing happens until an adapter is set, and the cast assumes that adapter
     * is a ContentRequestAdapter.
     */
    fun refreshResponseList() {
        val uploadsForRequest: ArrayList<Upload?> = this.uploadsForRequest
        if (binding.responseList.getAdapter() != null) {
            binding.responseList.scrollToPosition(0)

            val adapter: ContentRequestAdapter =
                binding.responseList.getAdapter() as ContentRequestAdapter
            adapter.uploads.clear()

            adapter.uploads.addAll(uploadsForRequest)

            // loading is only ever set to true here; an empty upload list leaves its previous
            // value unchanged.
            if (uploadsForRequest.size > 0) {
                adapter.loading = true
            }

            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Builds the picker intent from the shared CameraInfo. When CameraInfo is null, only
     * MEDIA_TYPE is sent.
     */
    fun openMediaPicker(mediaType: MediaType) {
        val intent: Intent = Intent(this, MediaPickerActivity::class.java)
        intent.putExtra("MEDIA_TYPE", mediaType)

        val cameraInfo: CameraInfo? = GlobalData.getInstance(this).getCameraInfo()
        if (cameraInfo != null) {
            // If we're redoing a pending video upload, add the id to the camera intent.
            val redoVideoId: Long = getIntent().getLongExtra("VIDEO_ID", DEFAULT_INT.toLong())
            // The VIDEO_ID extra on this activity's own intent is forwarded only when it is
            // non-zero, since 0 means absent.
            if (redoVideoId != DEFAULT_INT.toLong()) {
                Logger.log(
                    TAG,
                    "Redo for question " + cameraInfo.id + ", video id: " + redoVideoId
                )
                intent.putExtra("VIDEO_ID", redoVideoId)
            }

            intent.putExtra("QUESTION_TEXT", cameraInfo.text)

            // IS_POST and IS_GALLERY are added only when one of them is true. A post sends the
            // selectable ids of all its companies, and a gallery pick that is not a post sends
            // REQUEST_ID instead.
            if (cameraInfo.isPost || cameraInfo.isFromGallery) {
                intent.putExtra("IS_POST", cameraInfo.isPost)
                intent.putExtra("IS_GALLERY", cameraInfo.isFromGallery)

                if (cameraInfo.isPost) {
                    val companyIds: Array<String?> =
                        arrayOfNulls<String>(cameraInfo.companies.size)
                    for (i in 0..<cameraInfo.companies.size) {
                        companyIds[i] = (cameraInfo.companies.get(i) as Selectable).selectableId
                    }
                    intent.putExtra("COMPANY_IDS", companyIds)
                } else {
                    intent.putExtra("REQUEST_ID", cameraInfo.id)
                }
            }

            intent.putExtra("IS_QUESTION", true)
            intent.putExtra("SAVE_TO_CAMERA_ROLL", cameraInfo.isSaveToCameraRoll())
        }

        cameraLauncher.launch(intent)
    }


    /**
     * Only logs; results from the picker go through cameraLauncher instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log(
            TAG,
            "Called onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.chat_menu, menu)

        // Assumes the chat action is the first item in chat_menu.
        val item: MenuItem = menu.getItem(0)
        val brandingColor: Int = BrandingSchema.getColorId("branding_color")
        val tintColor: Int = getColor(brandingColor)
        // A resolved colour of 0 leaves the icon untinted.
        if (tintColor != 0) {
            val icon: Drawable? = item.getIcon()
            if (icon != null) {
                icon.setColorFilter(PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP))
            }
        }

        if (!canChat) {
            item.setVisible(false)
        }

        return true
    }

    /**
     * Always returns true, so every item counts as handled, including ids that are not matched
     * below.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()

        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }

        if (id == R.id.toggle_chat_view) {
            if (!this::mediaRequest.isInitialized) {
                Logger.log(TAG, "Not allowing chat when mediaRequest not initialized")
                return true
            }

            // Cleared again in onResume, so after one press the button stays inactive until the
            // screen returns to the foreground.
            if (this.chatInProgress) {
                Logger.log(TAG, "Not allowing multiple presses of the chat button")
                return true
            }
            this.chatInProgress = true

            // If createdBy is null the owner id is null, the comparison fails and the request-card
            // branch runs.
            val questionOwnerId: String? = this.mediaRequest.createdBy?.getId()
            val currentUserId: String = GlobalData.getInstance(this).getContactId().toString()

            // The creator starts a new conversation with the request embedded, under the request's
            // company; anyone else sends the request card instead.
            if (questionOwnerId == currentUserId) {
                AppController.getInstance().trackEvent("Expert: Request Details - Start Message")
                val createEmbed: CreateEmbed = CreateEmbed(this)
                createEmbed.setEmbedId(mediaRequest.id)
                createEmbed.setEmbedType(ConversationEmbedType.MEDIA_REQUEST)
                createEmbed.setCompanyId(mediaRequest.company?.id)
                createEmbed.chooseConversation()
            } else {
                val requestCard: RequestCardView = RequestCardView(this)
                requestCard.sendRequestEmbed(mediaRequest)
            }

            return true
        }

        return true
    }

    /**
     * Unregistering a receiver that is not registered throws; the catch keeps that from stopping
     * onPause.
     */
    override fun onPause() {
        if (uploadReceiver != null) {
            Logger.log(TAG, "Going to unregister the upload receiver")
            try {
                val broadcaster = LocalBroadcastManager.getInstance(this)
                broadcaster.unregisterReceiver(uploadReceiver!!)
            } catch (e: Exception) {
                Logger.log(TAG, "Receiver wasn't registered")
            }
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the chat button after any earlier press.
        chatInProgress = false

        if (uploadReceiver != null) {
            Logger.log(TAG, "Registering upload receiver")
            val intentFilter: IntentFilter =
                IntentFilter("com.lornera.greenfly.BROADCAST_ACTION_UPLOAD")

            // The category ties the filter to the current account id, which is the same id used to
            // select uploads.
            intentFilter.addCategory("USER_" + getCurrentAccountId())

            val broadcaster = LocalBroadcastManager.getInstance(this)
            broadcaster.registerReceiver(uploadReceiver!!, intentFilter)
        }

        // After a return to this screen, the list is rebuilt from local uploads and the request is
        // queried again, this time through MediaRequestParser with the progress bar shown.
        if (this::mediaRequest.isInitialized) {
            refreshResponseList()

            val idStr: String? = mediaRequest.id
            Logger.log(
                TAG,
                "updateCtaButtonAfterUpload : Calling " + "/questions" + " endpoint with question id " + idStr
            )

            val mediaRequest: GqlRequest = GqlRequest(this, ApiEndpoint.MEDIA_REQUEST)
            mediaRequest.addVariable("id", idStr.toString())

            val mediaRequestCall: ApiRequest = ApiRequest(this)

            mediaRequestCall.setRequestJson2(Gson().toJson(mediaRequest))
            mediaRequestCall.callEndpoint(
                ApiEndpoint.MEDIA_REQUEST,
                binding.progressBinding.progressBar,
                MediaRequestParser(this)
            )
        }
    }

    /**
     * First-run dialog: the flag is written before the dialog is shown, so the dialog appears at
     * most once for each stored preferences file, even if it is dismissed at once.
     */
    override fun onStart() {
        super.onStart()
        val sharedPreferences: SharedPreferences = getApplicationContext().getSharedPreferences(
            "SP_NAME_MAIN",
            Context.MODE_PRIVATE
        )
        if (!sharedPreferences.getBoolean(
                "FTUE_CONTENT_REQUEST_SHOWN_FIRST_TIME",
                false
            )
        ) {
            sharedPreferences.edit()
                .putBoolean("FTUE_CONTENT_REQUEST_SHOWN_FIRST_TIME", true).apply()
            ErrorDialogHelper.show(
                this,
                R.drawable.celebration,
                R.string.content_request_detail_dialog_header,
                R.string.content_request_detail_dialog_message
            )
        }
    }

    /**
     * Also clears the asset list in the application-wide view model, so assets selected here do
     * not last past this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        val clipboard: ClipboardManager =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.removePrimaryClipChangedListener(copyTextListener)
        // Assumes the application class is MyApplication; any other class makes this cast throw.
        val app: MyApplication = getApplication() as MyApplication
        app.sharedViewModel.clearAssetList()
    }

    override fun onClick(v: View) {
        val id = v.id
    }

    /**
     * CAMERA opens recording and null opens the add-content dialog, and both pass the requested
     * media kind, with ANY used when it is null. VIDEOS, PHOTOS and ANY map straight onto picker
     * media types, and any other value is ignored.
     */
    fun onSourceSelected(selectedType: SourceType?) {
        when (selectedType) {
            SourceType.CAMERA -> {
                val recordIntent: Intent = Intent(this, RecordResponseActivity::class.java)
                // The lateinit mediaRequest must be loaded before a source is chosen; CAMERA and
                // the null case throw otherwise.
                startMediaCapture(this, recordIntent, mediaRequest.mediaRequested ?: MediaRequested.ANY)
            }

            SourceType.VIDEOS -> openMediaPicker(MediaType.VIDEO)

            SourceType.PHOTOS -> openMediaPicker(MediaType.IMAGE)

            SourceType.ANY -> openMediaPicker(MediaType.ANY)

            null -> {
                val dialog: AppController = AppController(this)
                // The dialog receives the requested media kind through tertiary before it is
                // shown.
                dialog.tertiary = mediaRequest.mediaRequested ?: MediaRequested.ANY

                dialog.showAddContentDialog(
                    AddContentLocation.CONTENT_REQUEST_DETAILS,
                    ReportStore(20, this, dialog, false)
                )
            }

            else -> {}
        }
    }

    companion object {
        /**
         * Used as the "absent" value for the REQUEST_ID and VIDEO_ID extras, so an id of 0 cannot
         * be told apart from a missing one.
         */
        const val DEFAULT_INT = 0

        /**
         * Fetches a single media item by id and passes the reply to
         * ContentRequestProcessingCallback, showing the activity's progress bar. The activity's
         * binding must already be inflated, or reading it throws.
         */
        @JvmStatic
        fun fetchMedia(activity: ContentRequestDetailActivity, mediaId: String) {
            val mediaRequestQuery: GqlRequest =
                GqlRequest(activity, ApiEndpoint.MEDIA)
            mediaRequestQuery.addVariable("id", mediaId)

            val mediaRequestCall: ApiRequest =
                ApiRequest(activity)
            mediaRequestCall.setRequestJson2(Gson().toJson(mediaRequestQuery))
            mediaRequestCall.callEndpoint(
                ApiEndpoint.MEDIA,
                activity.binding.progressBinding.progressBar,
                ContentRequestProcessingCallback(activity)
            )
        }
    }
}
