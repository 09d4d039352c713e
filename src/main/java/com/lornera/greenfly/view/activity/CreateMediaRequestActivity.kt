/*
 * Builds a screen for composing a media request for the company passed in the launching intent,
 * then loads system configuration through an API call. onCreate binds the required child views
 * into one binding, wires the content, contributor and instruction views to helper objects, and
 * sends the SYSTEM_CONFIG request while the progress bar shows. isValidRequest gates the post menu
 * item: the menu colours the item from it each time it is rebuilt, and tapping the item checks it
 * again before opening a review dialog whose wording depends on whether a schedule date is set.
 * saveMediaInfo and saveDeadline store per-contact values in shared preferences.
 */
package com.lornera.greenfly.view.activity

import com.google.gson.Gson

import analytics.AppController
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import com.lornera.greenfly.databinding.AiAssistEnrollBinding
import app.ui.messaging.MultiCallback
import app.session.ExpertDialogClickListener
import app.session.GlobalData
import app.share.ShareOptionsDialogHolder
import app.ui.handlers.CreateMediaRequestResultHandler
import app.ui.handlers.DialogActionListener
import app.ui.handlers.MediaRequestConfigBinder
import app.ui.handlers.ReskinBaseActivity
import core.common.tools.logging.Logger
import providers.ContextSupplier
import androidx.viewbinding.ViewBindings
import app.progress.ProgressBinding
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts

import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.model.BrandingSchema
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.graphql.SystemConfig
import com.lornera.greenfly.view.custom.request.Contributors
import com.lornera.greenfly.view.custom.request.LinkContent
import com.lornera.greenfly.view.custom.request.MediaInfo
import com.lornera.greenfly.view.custom.request.RequestInstructions
import com.lornera.greenfly.view.custom.request.ScheduleDeadline

import kotlin.jvm.internal.Ref

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.lornera.greenfly.R

class CreateMediaRequestActivity : ReskinBaseActivity() {
    lateinit var binding: AiAssistEnrollBinding
    lateinit var companyId: String
    /**
     * Set only when the intent carries a "company" extra, in the same branch that initialises the
     * lateinit companyId.
     */
    var company: Company? = null
    var systemConfig: SystemConfig? = null

    val logTag = "CreateMediaRequestActivity"
    /**
     * Resolved on first access; the review dialog casts the value to SimpleDateFormat, so whatever
     * the supplier yields must be one.
     */
    val dateFormat: Lazy<Any?> = lazy(ContextSupplier(24, this))
    /**
     * While true, tapping the post item does nothing, even when the request is valid.
     */
    var reviewOpened = false

    /**
     * Both launchers are created as fields because registerForActivityResult must be called before
     * the activity reaches STARTED; they differ only in the integer given to the result handler.
     */
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CreateMediaRequestResultHandler(this, 0))

    val secondActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CreateMediaRequestResultHandler(this, 1))

    /**
     * No view id is matched, so clicks routed here have no effect.
     */
    override fun onClick(arg0: View) {
        when (arg0.id) {
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied after super.onCreate but before inflation, so the layout and the later theme
        // colour lookups resolve against this theme.
        setTheme(R.style.Theme_Privy)

        Logger.log(logTag, "Starting CreateMediaRequestActivity")

        // Every child view of the layout is required
        val view = layoutInflater.inflate(R.layout.activity_create_media_request, null, false)
        // A missing view fails here at startup, with an error message that names the view's
        // resource.
        val content = ViewBindings.findChildViewById<LinkContent>(view, R.id.requestContent) as LinkContent?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.requestContent))
        val contributors = ViewBindings.findChildViewById<Contributors>(view, R.id.requestContributors) as Contributors?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.requestContributors))
        // The divider is looked up only to enforce its presence and is not kept.
        ViewBindings.findChildViewById<View>(view, R.id.requestDivider)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.requestDivider))
        val instructions = ViewBindings.findChildViewById<RequestInstructions>(view, R.id.requestInstructions) as RequestInstructions?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.requestInstructions))
        val info = ViewBindings.findChildViewById<MediaInfo>(view, R.id.requestMediaInfo) as MediaInfo?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.requestMediaInfo))
        val deadline = ViewBindings.findChildViewById<ScheduleDeadline>(view, R.id.requestScheduleDeadline) as ScheduleDeadline?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.requestScheduleDeadline))
        val progressView = ViewBindings.findChildViewById<View>(view, R.id.progressView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progressView))
        val progress = ProgressBinding.bind(progressView)
        // Assumes the layout root is a RelativeLayout; any other root type throws
        // ClassCastException.
        val root = view as RelativeLayout
        binding = AiAssistEnrollBinding(root, content, contributors, instructions, info, deadline, progress, 7)
        setContentView(root)
        setToolbarTitle(getString(R.string.create_request_title))
        if (intent.hasExtra("company")) {
            val company = intent.getSerializableExtra("company") as Company
            this.company = company
            // A company with a null id yields an empty companyId, which is still handed to the
            // contributors view.
            companyId = company.id ?: ""
            (binding.content as LinkContent).setup(MultiCallback(this))
            val contributorsView = binding.contributors as Contributors
            contributorsView.companyId = companyId
            contributorsView.selector = ProgressBinding(15, this)
            contributorsView.eventName = "Expert: Request Content - Add Contributors Selector"
            (binding.instructions as RequestInstructions).listener = ShareOptionsDialogHolder(14, this)

            // Passing true rebuilds the options menu, so the post item's colour matches the state
            // of the freshly wired views.
            isValidRequest(true)
            val endpoint = ApiEndpoint.SYSTEM_CONFIG
            val request = GqlRequest(this, endpoint)
            val apiRequest = ApiRequest(this)
            // The GraphQL request object is serialised to JSON with Gson before the endpoint is
            // called.
            apiRequest.setRequestJson2(Gson().toJson(request))
            // The progress bar shows while the call runs, and the response goes to
            // MediaRequestConfigBinder, which is given this activity.
            apiRequest.callEndpoint(
                endpoint,
                (binding.progress as ProgressBinding).progressBar as GSmoothProgressBar,
                MediaRequestConfigBinder(this)
            )
        } else {
            // Without a company there is nothing to request against, so the screen closes.
            Logger.log(logTag, "Error company missing")
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_create_request, menu)
        // Assumes the post item is the first entry in menu_create_request.
        val item = menu.getItem(0)
        val title = SpannableString(getString(R.string.create_request_menu_post))
        // false is required here: true would invalidate the menu again from inside menu creation
        // and cause endless rebuilds.
        if (isValidRequest(false)) {
            title.setSpan(ForegroundColorSpan(Color.BLACK), 0, title.length, 0)
        } else {
            // Int.MIN_VALUE as an ARGB colour is 0x80000000, black at half alpha, so an invalid
            // request shows a dimmed title.
            title.setSpan(
                ForegroundColorSpan(Int.MIN_VALUE),
                0,
                title.length,
                0
            )
        }
        item.title = title
        return true
    }

    /**
     * True when all the fields needed to submit a media request are valid
     *
     * @return True if request can be submitted
     */
    fun isValidRequest(refreshMenu: Boolean): Boolean {
        if (refreshMenu) {
            invalidateOptionsMenu()
        }
        // A null collection counts the same as zero contributors.
        val collection = (binding.contributors as Contributors).userCollection
        // The request is only valid when at least one contributor is selected, the instructions
        // are non-empty and within their limit, and the tips are within theirs. Empty tips pass;
        // the link is optional.
        return if (collection == null || collection.total <= 0) {
            false
        } else {
            val requestInstructions = binding.instructions as RequestInstructions
            val instructions = requestInstructions.instructions
            instructions.length != 0 && instructions.length <= requestInstructions.instructionsLimit &&
                requestInstructions.tips.length <= requestInstructions.tipsLimit
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            // Invalid requests and an already opened review are ignored silently, and the item is
            // still reported as handled.
            R.id.menu_post -> if (isValidRequest(false) && !reviewOpened) {
                AppController.getInstance().trackEvent("Expert: Request Content - Review")
                val contentView =
                    LayoutInflater.from(this).inflate(R.layout.dialog_create_request_review, null)
                val tvHeader = contentView.findViewById<TextView>(R.id.header)
                val tvMessage = contentView.findViewById<TextView>(R.id.message)
                val tvFooter = contentView.findViewById<TextView>(R.id.footer)
                var title = getString(R.string.create_request_review_title)
                var submitLabel = getString(R.string.create_request_review_submit)
                var date: String = getString(R.string.create_request_review_now)
                var message = resources.getString(R.string.create_request_review_message, date)
                // The date is kept in a mutable holder so the submit listener receives the same
                // holder that this method filled.
                val scheduleDate = Ref.ObjectRef<Date?>()
                scheduleDate.element = (binding.deadline as ScheduleDeadline).schedule
                // A null schedule keeps the "now" wording; a set date switches title, button label
                // and message to the scheduled variants with the formatted date.
                if (scheduleDate.element != null) {
                    title = getString(R.string.create_request_review_title_scheduled)
                    submitLabel = getString(R.string.create_request_review_submit_scheduled)
                    date = (dateFormat.value as SimpleDateFormat).format(scheduleDate.element as Date)
                    message = resources.getString(
                        R.string.create_request_review_message_scheduled,
                        date
                    )
                }

                // Build dialog
                val dialog = AlertDialog.Builder(this).create()
                dialog.setTitle(title)
                dialog.setView(contentView)
                dialog.setButton(
                    AlertDialog.BUTTON_NEGATIVE,
                    getString(R.string.create_request_review_cancel),
                    ExpertDialogClickListener(4)
                )

                dialog.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    submitLabel,
                    DialogActionListener(2, this, scheduleDate)
                )

                // Show dialog
                dialog.show()
                // getButton returns the buttons only after show(), so the colouring must come
                // after it.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(BrandingSchema.getThemeColor(this, R.attr.brandColorPrimary))
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(BrandingSchema.getThemeColor(this, R.attr.brandColorPrimary))
                val users = (binding.contributors as Contributors).userCollection
                // The contributor count is formatted into the message; a null collection passes
                // null to the format.
                tvMessage.text = getString(R.string.count_remaining_format, users?.total)
                tvMessage.setTextColor(BrandingSchema.getThemeColor(this, R.attr.brandColorPrimary))
                // The footer is replaced only for exactly one contributor; otherwise the layout's
                // own text stays.
                if (users != null && users.total == 1) {
                    tvFooter.text = getString(R.string.create_request_review_footer_single)
                }

                // Only the date inside the message is coloured: if date starts at index 10 and is
                // 5 characters long, the span covers 10 to 15.
                val boldMessage = SpannableString(message)
                val start: Int = message.indexOf(date)
                val end: Int = start + date.length
                boldMessage.setSpan(
                    ForegroundColorSpan(
                        BrandingSchema.getThemeColor(
                            this,
                            R.attr.brandColorPrimary
                        )
                    ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvHeader.setText(boldMessage, TextView.BufferType.SPANNABLE)
            }
        }
        // Every item id, including unmatched ones, is reported as consumed.
        return true
    }

    /**
     * With contact id 42 and a setting key named NAME, the key is "42_MEDIA_REQUEST_NAME";
     * Locale.ENGLISH keeps the digits ASCII on any device locale. A null meta deletes the entry,
     * and apply() writes asynchronously.
     */
    fun saveMediaInfo(type: MediaInfo.SettingKey, meta: String?) {
        val globalData: GlobalData = GlobalData.getInstance(this)
        val key: String =
            java.lang.String.format(Locale.ENGLISH, "%d_MEDIA_REQUEST_%s", globalData.getContactId(), type.name)
        val settings = getSharedPreferences("SP_NAME_MAIN", Context.MODE_PRIVATE)
        if (meta == null) {
            settings.edit().remove(key).apply()
        } else {
            settings.edit().putString(key, meta).apply()
        }
    }

    /**
     * With contact id 42 the key is "42_MEDIA_REQUEST_DEADLINE"; a null value deletes it, so later
     * reads find no saved deadline.
     */
    fun saveDeadline(minutes: Int?) {
        val globalData: GlobalData = GlobalData.getInstance(this)
        val key: String =
            java.lang.String.format(Locale.ENGLISH, "%d_MEDIA_REQUEST_DEADLINE", globalData.getContactId())
        val settings = getSharedPreferences("SP_NAME_MAIN", Context.MODE_PRIVATE)
        if (minutes == null) {
            settings.edit().remove(key).apply()
        } else {
            settings.edit().putInt(key, minutes).apply()
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
