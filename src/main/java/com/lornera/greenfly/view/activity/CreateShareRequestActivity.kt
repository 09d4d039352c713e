/*
 * Runs the screen for building a share request: the user picks contributors, content (a device
 * upload, a link or an asset passed in), social platforms, share instructions and an optional
 * schedule, then confirms in a review dialog. onCreate inflates the layout by hand, checks each
 * required custom view, wires the views to callback objects and fetches system config. isFormValid
 * gates the Review menu item and also sets the instruction field's length limits, whose mode
 * updateInstructionsState picks from the link and the platform switches. An upload started through
 * startShareUpload is tracked by a random id, and onResume and onPause register the upload
 * receiver and restart or cancel the deadline timer for that id.
 */
package com.lornera.greenfly.view.activity

import com.google.gson.Gson

import analytics.AppController
import android.app.AlertDialog
import android.content.IntentFilter
import android.os.Bundle
import android.text.Html
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateFormat
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.activity.result.contract.ActivityResultContracts
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.progress.ProgressBinding
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ai.user.status.ActionCallback
import ai.user.status.CallbackAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.textfield.TextInputLayout
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GEditText
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.model.BrandingSchema
import com.lornera.greenfly.model.CameraInfo
import com.lornera.greenfly.model.UploadViewTracker
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.graphql.enums.Orientation
import com.lornera.greenfly.sql.Upload
import com.lornera.greenfly.view.custom.request.Content
import com.lornera.greenfly.view.custom.request.Contributors
import com.lornera.greenfly.view.custom.request.ScheduleDeadline
import com.lornera.greenfly.view.custom.request.ShareInstructions
import com.lornera.greenfly.view.custom.request.SocialPlatforms
import app.session.ExpertDialogClickListener
import app.session.GlobalData
import app.session.LocaleHelper
import app.session.UnifiedChannelUtil
import com.lornera.greenfly.databinding.AiAssistEnrollBinding
import com.facebook.imagepipeline.request.ImageRequestBuilder
import app.ui.handlers.ActivityResultHandler
import app.ui.handlers.DeadlineCountDownTimer
import app.ui.handlers.DialogActionListener
import app.ui.handlers.ShareRequestProcessingCallback
import app.ui.handlers.ShareRequestHolder
import app.ui.handlers.MultiActionClickListener
import app.ui.handlers.ReskinBaseActivity
import app.ui.handlers.ScheduleConfigCallback
import app.data.parse.SharedInstances
import androidx.viewbinding.ViewBindings
import app.ui.messaging.MultiCallback
import core.common.tools.logging.Logger
import app.dialogs.MediaSource
import app.dispatch.UploadReceiver
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

class CreateShareRequestActivity : ReskinBaseActivity() {
    val logTag = "CreateShareRequestActivity"
    /**
     * Optional; filled only from the "asset" intent extra, and when present the content view
     * starts out showing it.
     */
    var asset: Asset? = null
    /**
     * Set in onCreate from the required "company" extra; when the extra is absent the activity
     * finishes and returns before this is assigned.
     */
    lateinit var company: Company
    /**
     * Id of the intent's company, or empty when that company has no id; passed to Contributors,
     * Content and the camera info.
     */
    lateinit var companyId: String
    /**
     * Recreated on each resume that finds a media id for the tracker, and cancelled on pause and
     * before each replacement, so one timer runs at a time.
     */
    internal var deadlineTimer: DeadlineCountDownTimer? = null
    var uploadReceiver: UploadReceiver? = null
    /**
     * Null until startShareUpload runs; onResume registers the receiver and renders upload state
     * only when it is set.
     */
    var uploadViewTrackerId: String? = null
    var mediaSource: MediaSource? = null

    /**
     * Built by hand in onCreate; the companion functions read it, so they work only after onCreate
     * has assigned it.
     */
    lateinit var binding: AiAssistEnrollBinding
    lateinit var socialPlatforms: SocialPlatforms

    /**
     * Only read here; pressing Done builds the review dialog only while this is false.
     */
    var isReviewShown: Boolean = false

    /**
     * The launchers are created as fields because AndroidX requires registerForActivityResult
     * before the activity is started; all three use ActivityResultHandler and differ only by the
     * integer passed with it.
     */
    val instructionsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))
    val contributorsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))
    val assetLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 2))

    /**
     * Keeps the chosen deadline, in seconds, in the main shared preferences; apply() writes to
     * disk asynchronously but updates the in-memory values at once.
     */
    fun saveDeadline(deadlineTimeInSec: Int?) {
        val globalData = GlobalData.getInstance(this)
        // The key is per user, as ScheduleDeadline reads it back; a null deadline removes the key
        // instead of storing a value.
        val key = String.format(Locale.ENGLISH, "%d_SHARE_REQUEST_DEADLINE", globalData.getContactId())
        val sp = getSharedPreferences("SP_NAME_MAIN", 0)
        if (deadlineTimeInSec == null) {
            sp.edit().remove(key).apply()
        } else {
            sp.edit().putInt(key, deadlineTimeInSec).apply()
        }
    }

    // Shows a failed upload of the current tracker, otherwise starts polling for its media
    fun renderUploadProcessingUrl() {
        // Copied to a local so the null check holds for the whole method even though the field is
        // mutable.
        val trackerId = uploadViewTrackerId
        if (trackerId != null) {
            var isNewViewRendered = false
            // Searches only the current contact's uploads for one tagged with this tracker id
            // whose status is FAILED; uploads in any other status fall through to the polling
            // branch.
            val activeUpload = Upload.getUploads(GlobalData.getInstance(this).getContactId().toLong())?.firstOrNull { upload ->
                upload.jsonExtraObj.uploadViewTrackerId == trackerId && upload.status == Upload.UploadStatus.FAILED.status
            }
            if (activeUpload != null) {
                val callback = ShareRequestHolder(this)
                val content = binding.content as Content
                val views = content.binding
                (views.title as TextView).text = content.context.getString(R.string.share_request_upload_title)
                // With transfer observer id 0 the prompt says tap to retry; any other id switches
                // it to tap to resume, and the same id goes to the click listener.
                var action = content.context.getString(R.string.upload_status_tap_to_retry)
                val transferObserverId = activeUpload.jsonExtraObj.transferObserverId
                if (transferObserverId != 0) {
                    action = content.context.getString(R.string.upload_status_tap_to_resume)
                }
                val template = content.context.getString(R.string.upload_failed_format)
                // The action text is formatted into an HTML template and parsed, so markup in the
                // string resource shows as styled text.
                val spanned = Html.fromHtml(String.format(Locale.getDefault(), template, action), 0)
                (views.detail as TextView).text = spanned
                content.setIcon(ImageRequestBuilder.newBuilderWithResourceId(R.drawable.link_content_icon).build())
                // Tapping the content container hands the failed upload, its transfer id and the
                // content view to MultiActionClickListener, with ShareRequestHolder as its
                // callback.
                val clickListener = MultiActionClickListener(transferObserverId, activeUpload, content, callback)
                (views.container as LinearLayout).setOnClickListener(clickListener)
                isNewViewRendered = true
            }
            // Reached when no failed upload matched; the tracker record must already carry a media
            // id, otherwise no timer starts and the view stays as it was.
            if (!isNewViewRendered) {
                val viewTracker = UploadViewTracker.getTrackerById(trackerId)
                if (viewTracker != null && viewTracker.mediaId != null) {
                    val mediaId = viewTracker.mediaId!!
                    // Cancelling first means a resume never leaves an older timer running beside
                    // the new one.
                    deadlineTimer?.cancel()
                    deadlineTimer = DeadlineCountDownTimer(this@CreateShareRequestActivity, mediaId.toString())
                    deadlineTimer?.start()
                }
            }
        }
    }

    /**
     * Pairs with unregisterUploadReceiver; the non-null assertion holds because onResume checks
     * uploadReceiver before calling.
     */
    fun registerUploadReceiver() {
        Logger.log(logTag, "Registering upload receiver")
        val intentFilter = IntentFilter("com.lornera.greenfly.BROADCAST_ACTION_UPLOAD")
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver!!, intentFilter)
    }

    /**
     * Prepares a camera session that creates a request: a fresh tracker id ties the later upload
     * back to this screen, and the camera info is stored in GlobalData rather than returned.
     */
    fun startShareUpload() {
        uploadViewTrackerId = UUID.randomUUID().toString()
        Logger.log(logTag, "Created uploadViewTrackerId " + uploadViewTrackerId)

        // Name, features, permissions and bitrate come from the globally selected company, while
        // the id comes from this screen's intent, so the copy mixes both sources.
        val company = UnifiedChannelUtil.selectedCompany

        val cameraInfo = CameraInfo()
        cameraInfo.isCreateRequest = true
        cameraInfo.uploadViewTrackerId = uploadViewTrackerId
        cameraInfo.text = getString(R.string.generic_label_header_creating_request, company.name)

        val publicCompany = Company()
        publicCompany.id = companyId
        publicCompany.name = company.name
        publicCompany.features = company.features
        publicCompany.permissions = company.permissions

        cameraInfo.company = publicCompany
        // The list holds just this one company, the same object set as cameraInfo.company.
        cameraInfo.companies = ArrayList()
        cameraInfo.companies.add(publicCompany)
        cameraInfo.bitrate = company.defaultBitrate
        cameraInfo.duration = 300
        cameraInfo.orientation = Orientation.ANY
        GlobalData.getInstance(this@CreateShareRequestActivity).setCameraInfo(cameraInfo)
    }

    /**
     * Called from onPause even when onResume skipped registration, so the exception from
     * unregistering an unknown receiver is caught and only logged.
     */
    fun unregisterUploadReceiver() {
        if (uploadReceiver != null) {
            Logger.log(logTag, "Going to unregister the upload receiver")
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver!!)
            } catch (e: Exception) {
                Logger.log(logTag, "Receiver wasn't registered")
            }
        }
    }

    /**
     * Checks contributors, content, platforms and instructions in that order and returns false at
     * the first failure, e.g. no contributors returns false before any other view is read; when
     * the instructions pass, it also resets the instruction field's counter and filter to the
     * current mode's limit, so calling it changes the UI.
     */
    fun isFormValid(showError: Boolean): Boolean {
        if (showError) {
            // invalidateOptionsMenu makes the framework call onCreateOptionsMenu, which runs this
            // method again with false to color the Review title; passing false there avoids a
            // loop.
            invalidateOptionsMenu()
        }
        val selectedCollection = (binding.contributors as Contributors).userCollection
        // A null collection and a total of zero both count as no contributors.
        val isContributorsValid: Boolean = selectedCollection != null && selectedCollection.total > 0
        if (!isContributorsValid) {
            return false
        }
        val content = binding.content as Content
        // Either a link or a content item is enough.
        val isContentValid = content.link != null || content.content != null
        if (!isContentValid) {
            return false
        }
        val sp = (binding.socialPlatforms as SocialPlatforms).binding
        // At least one of the switches progress, content, contributors and scheduleDeadline must
        // be checked.
        val isSocialValid =
            (sp.progress as SwitchCompat).isChecked || (sp.content as SwitchCompat).isChecked ||
                (sp.contributors as SwitchCompat).isChecked || (sp.scheduleDeadline as SwitchCompat).isChecked
        if (!isSocialValid) {
            return false
        }
        val shareIns = binding.shareInstructions as ShareInstructions
        val instructions: String = shareIns.instructions
        // Instructions must be non-empty and no longer than instructionsLimit; a length equal to
        // the limit passes.
        if (instructions.isEmpty() || instructions.length > shareIns.instructionsLimit) {
            return false
        }
        var isShareInstructionsValid = true
        val suggested: String = shareIns.suggestedText
        val suggestedLimit: Int = shareIns.shareLength
        val defaultLimit: Int = shareIns.defaultLimit
        val linkLimit: Int = shareIns.linkLength
        val mediaReserve: Int = shareIns.mediaReserve
        // Media mode caps the field at defaultLimit minus mediaReserve; for example limits of 2200
        // and 100 give a counter and filter of 2100.
        if (shareIns.isMediaMode) {
            (shareIns.views.inputLayout as TextInputLayout).setCounterMaxLength(defaultLimit - mediaReserve)
            (shareIns.views.editText as GEditText).setFilters(
                arrayOf<InputFilter>(
                    InputFilter.LengthFilter(
                        defaultLimit - mediaReserve
                    )
                )
            )
        } else if (shareIns.isShareMode) {
            // Share mode returns here with only the suggested text checked against shareLength,
            // leaving the field's counter and filter untouched.
            return suggested.length <= suggestedLimit
        } else if (shareIns.isLinkMode) {
            (shareIns.views.inputLayout as TextInputLayout).setCounterMaxLength(linkLimit)
            (shareIns.views.editText as GEditText).setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(linkLimit)))
        } else {
            (shareIns.views.inputLayout as TextInputLayout).setCounterMaxLength(defaultLimit)
            (shareIns.views.editText as GEditText).setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(defaultLimit)))
        }
        // Compares the suggested text with the same cap the field just received: in media mode
        // with the example above, 2150 characters are too long while 2100 pass.
        val isTooLong = if (shareIns.isShareMode) {
            suggested.length > suggestedLimit
        } else {
            (shareIns.isMediaMode && suggested.length > defaultLimit - mediaReserve) ||
                (shareIns.isLinkMode && suggested.length > linkLimit) ||
                (!shareIns.isMediaMode && !shareIns.isLinkMode && suggested.length > defaultLimit)
        }
        if (isTooLong) {
            isShareInstructionsValid = false
        }
        return isShareInstructionsValid
    }

    override fun onClick(view: View) {
        when (view.id) {

        }
    }

    /**
     * Binds views, wires the custom views and starts the config request; the early return for a
     * missing company extra must stay before any code that reads company or companyId.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setTheme(R.style.Theme_Privy)
        Logger.log(logTag, "Starting CreateShareRequestActivity")

        val view = layoutInflater.inflate(R.layout.activity_create_share_request, null, false)
        // Each required child is looked up by id and a missing one throws with its resource name,
        // so a layout change fails at startup rather than later on a cast.
        val contentView = ViewBindings.findChildViewById<Content>(view, R.id.requestContent) as Content?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.requestContent))
        val contributorsView = ViewBindings.findChildViewById<Contributors>(view, R.id.requestContributors) as Contributors?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.requestContributors))
        // The divider is only checked for presence; it is not kept in the binding.
        ViewBindings.findChildViewById<View>(view, R.id.requestDivider)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.requestDivider))
        val instructionsView = ViewBindings.findChildViewById<ShareInstructions>(view, R.id.requestInstructions) as ShareInstructions?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.requestInstructions))
        val platformsView = ViewBindings.findChildViewById<SocialPlatforms>(view, R.id.requestPlatforms) as SocialPlatforms?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.requestPlatforms))
        val deadlineView = ViewBindings.findChildViewById<ScheduleDeadline>(view, R.id.requestScheduleDeadline) as ScheduleDeadline?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.requestScheduleDeadline))
        val progressView = ViewBindings.findChildViewById<View>(view, R.id.progressView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progressView))
        val progressBinding = ProgressBinding.bind(progressView)
        val root = view as RelativeLayout

        val binding = AiAssistEnrollBinding(
            root, contentView, contributorsView, instructionsView, platformsView, deadlineView,
            progressBinding, 8
        )
        // Assigned before setContentView and before the later steps, since they and the companion
        // functions read binding.
        this.binding = binding
        setContentView(root)
        setToolbarTitle(getString(R.string.share_new_gf))

        // Kept in a field so updateInstructionsState can read the platform switches without
        // casting the binding.
        this@CreateShareRequestActivity.socialPlatforms = binding.socialPlatforms as SocialPlatforms

        if (intent.hasExtra("company")) {
            company = intent.getSerializableExtra("company") as Company
            // A company without an id yields an empty companyId rather than a failure.
            companyId = company.id ?: ""
        } else {
            Logger.log(logTag, "Error company missing")
            this@CreateShareRequestActivity.finish()
            return
        }
        if (intent.hasExtra("asset")) {
            asset = intent.getSerializableExtra("asset") as Asset
        }
        uploadReceiver = UploadReceiver(5, this@CreateShareRequestActivity)

        val contributorsCallback = CallbackAdapter(20, this@CreateShareRequestActivity)
        val contributors = binding.contributors as Contributors
        contributors.companyId = companyId
        contributors.selector = contributorsCallback
        contributors.eventName = "Expert: Share Content - Add Contributors Selector"

        val contentCallback: ActionCallback? = ActionCallback(17, this@CreateShareRequestActivity)
        val content = binding.content as Content
        content.companyId = companyId
        content.listener = contentCallback
        (content.binding.title as TextView).text = getString(R.string.attchSrc)
        (content.binding.detail as TextView).text = getString(R.string.addFromDeviceAlt)

        // A passed-in asset replaces the default attach prompt; IS_MYUPLOADS picks the my-uploads
        // viewer mode and defaults to the plain asset viewer.
        if (asset != null) {
            val isMyUploads = intent.getBooleanExtra("IS_MYUPLOADS", false)
            val mode =
                if (isMyUploads) MediaSource.FROM_ASSET_VIEWER_MY_UPLOADS else MediaSource.FROM_ASSET_VIEWER
            val assetContent = binding.content as Content
            assetContent.setAsset(asset!!, mode)
            (assetContent.binding.container as LinearLayout).setOnClickListener(assetContent)
            (assetContent.binding.icon as SimpleDraweeView).setOnClickListener(assetContent)
        }

        val callback = MultiCallback(this@CreateShareRequestActivity)
        (binding.socialPlatforms as SocialPlatforms).company = company
        (binding.socialPlatforms as SocialPlatforms).host = callback

        val instructionCallback = ProgressBinding(16, this@CreateShareRequestActivity)
        (binding.shareInstructions as ShareInstructions).callback = instructionCallback
        (binding.shareInstructions as ShareInstructions).updateModes(false, false, false)

        (binding.socialPlatforms as SocialPlatforms).refreshPlatforms()

        // Run once with showError so the options menu is refreshed and the instruction field gets
        // its first limit.
        isFormValid(true)

        val request = GqlRequest(
            this@CreateShareRequestActivity, ApiEndpoint.SYSTEM_CONFIG
        )

        val apiRequest = ApiRequest(this@CreateShareRequestActivity)

        apiRequest.setRequestJson2(Gson().toJson(request))
        // The system config response goes to ScheduleConfigCallback while the progress bar from
        // the binding shows.
        apiRequest.callEndpoint(
            ApiEndpoint.SYSTEM_CONFIG,
            (binding.progress as ProgressBinding).progressBar as GSmoothProgressBar,
            ScheduleConfigCallback(this@CreateShareRequestActivity)
        )
    }

    /**
     * The Review title gets one color when the form is valid and another when not; the item stays
     * in the menu either way, and onOptionsItemSelected re-checks validity before acting.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.generic_menu_done, menu)
        // Relies on the done item being the first item of generic_menu_done.
        val menuItem = menu.getItem(0)

        val spannableString = SpannableString(getString(R.string.generic_button_review))
        if (isFormValid(false)) {
            spannableString.setSpan(ForegroundColorSpan(-16777216), 0, spannableString.length, 0)
        } else {
            spannableString.setSpan(ForegroundColorSpan(Int.MIN_VALUE), 0, spannableString.length, 0)
        }
        menuItem.title = spannableString
        return true
    }

    /**
     * Every path returns true, so items not matched here are also reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }

            R.id.menu_item_done -> {
                // An invalid form makes Done do nothing; the title color is the only hint.
                if (!isFormValid(false)) {
                    return true
                }

                if (!isReviewShown) {
                    AppController.getInstance().trackEvent("Expert: Share Content - Review")
                    val view: View =
                        LayoutInflater.from(this@CreateShareRequestActivity).inflate(R.layout.dialog_review, null)
                    val reviewTv1 = view.findViewById<TextView>(R.id.tv_text1)
                    val reviewTv2 = view.findViewById<TextView>(R.id.tv_text2)
                    val reviewTv3 = view.findViewById<TextView>(R.id.tv_text3)

                    // Defaults describe sharing now; a chosen schedule date swaps the title, the
                    // button and the sentence.
                    var titleString = getString(R.string.generic_review_button_share)
                    var okButtonString = getString(R.string.generic_button_share)
                    var text1 = getString(R.string.generic_label_now)
                    var text2 = resources.getString(R.string.generic_review_text_share, text1)

                    val s = (binding.scheduleDeadline as ScheduleDeadline).getSchedule()
                    if (s != null) {
                        titleString = getString(R.string.generic_review_button_schedule)
                        okButtonString = getString(R.string.generic_button_schedule)

                        val localeHolder = LocaleHelper.holder
                        SharedInstances.getSharedInstance()
                        val myLocale = LocaleHelper.getLocale(this)
                        // getBestDateTimePattern adapts the skeleton of weekday, month, day and
                        // 12-hour time to the user's locale, so the date reads naturally in each
                        // locale.
                        val pattern = DateFormat.getBestDateTimePattern(myLocale, "EEE, MMM d 'at' h:mm a")
                        val simpleDateFormat = SimpleDateFormat(pattern, myLocale)
                        text1 = simpleDateFormat.format(s)
                        text2 = resources.getString(R.string.generic_review_text_schedule, text1)
                    }

                    val d = AlertDialog.Builder(this@CreateShareRequestActivity).create()
                    d.setTitle(titleString)
                    d.setView(view)
                    d.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.generic_button_cancel), ExpertDialogClickListener(5))

                    // The chosen date, or null for sharing now, goes to DialogActionListener in a
                    // reference holder, and that listener handles the confirm.
                    d.setButton(AlertDialog.BUTTON_POSITIVE, okButtonString, DialogActionListener(3, this@CreateShareRequestActivity, kotlin.jvm.internal.Ref.ObjectRef<java.util.Date?>().apply { element = s }))

                    d.show()

                    // -2 and -1 are the negative and positive button constants; they are looked up
                    // after show() because the dialog creates its buttons only when shown.
                    val cancelButton = d.getButton(-2)
                    cancelButton.setTextColor(BrandingSchema.getThemeColor(this, R.attr.brandColorPrimary))
                    val sendButton = d.getButton(-1)
                    sendButton.setTextColor(BrandingSchema.getThemeColor(this, R.attr.brandColorPrimary))

                    val collection = (binding.contributors as Contributors).userCollection
                    // isFormValid has just passed, so the collection here is non-null with a
                    // positive total.
                    reviewTv2.setText(getString(R.string.generic_text_bold_colon_space_text, collection?.total))
                    reviewTv2.setTextColor(
                        BrandingSchema.getThemeColor(
                            this,
                            R.attr.brandColorPrimary
                        )
                    )
                    // Exactly one contributor switches the third line to the singular message;
                    // otherwise the layout's own text stays.
                    if (collection != null && collection.total == 1) {
                        reviewTv3.setText(getString(R.string.review_share_user))
                    }

                    // Colors only the time part, now or the formatted date, inside the sentence;
                    // e.g. with text1 "now" found at index 10, the span covers 10 to 13.
                    val spannable = SpannableString(text2)
                    val index1 = text2.indexOf(text1)
                    val s1 = text1
                    val lastIndex1 = index1 + s1.length
                    spannable.setSpan(
                        ForegroundColorSpan(
                            BrandingSchema.getThemeColor(
                                this@CreateShareRequestActivity, R.attr.brandColorPrimary
                            )
                        ), index1, lastIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    reviewTv1.setText(spannable, TextView.BufferType.SPANNABLE)
                }
            }
        }
        return true
    }

    /**
     * Unregisters and stops the timer on every pause; onResume restores both when a tracker id
     * exists.
     */
    override fun onPause() {
        unregisterUploadReceiver()
        deadlineTimer?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Nothing is registered before an upload has started, because the tracker id stays null
        // until startShareUpload.
        if (uploadViewTrackerId != null && uploadReceiver != null) {
            registerUploadReceiver()
            renderUploadProcessingUrl()
        }
    }

    companion object {
        const val DEFAULT_INT = 0

        /**
         * Queries the MEDIA endpoint for one media id while the activity's progress bar shows, and
         * hands the result to ShareRequestProcessingCallback; it reads binding, so it works only
         * after onCreate.
         */
        @JvmStatic
        fun fetchMediaById(
            activity: CreateShareRequestActivity, mediaId: String
        ) {
            val request = GqlRequest(activity, ApiEndpoint.MEDIA)
            request.addVariable("id", mediaId)
            val apiRequest = ApiRequest(activity)
            apiRequest.setRequestJson2(Gson().toJson(request))
            apiRequest.callEndpoint(
                ApiEndpoint.MEDIA,
                (activity.binding.progress as ProgressBinding).progressBar as GSmoothProgressBar,
                ShareRequestProcessingCallback(activity)
            )
        }

        /**
         * Sets at most one instruction mode: media needs a link and Instagram on; share needs
         * Twitter as the only one of Twitter, TikTok, Instagram and Facebook on; link needs a link
         * and Facebook as the only one on. For example, a link with only Facebook on gives link
         * mode, only Twitter on gives share mode with or without a link, and Instagram on without
         * a link gives no mode.
         */
        @JvmStatic
        fun updateInstructionsState(activity: CreateShareRequestActivity) {
            val value = (activity.binding.content as Content).link
            val hasLink = value != null
            val mediaMode = hasLink && activity.socialPlatforms.isInstagramOn
            val shareMode = activity.socialPlatforms.isTwitterOn &&
                !activity.socialPlatforms.isTikTokOn &&
                !activity.socialPlatforms.isInstagramOn &&
                !activity.socialPlatforms.isFacebookOn
            val linkMode = hasLink && activity.socialPlatforms.isFacebookOn &&
                !activity.socialPlatforms.isTikTokOn &&
                !activity.socialPlatforms.isInstagramOn &&
                !activity.socialPlatforms.isTwitterOn
            (activity.binding.shareInstructions as ShareInstructions).updateModes(mediaMode, shareMode, linkMode)
        }
    }
}
