/*
 * Shows a user's AI Assist status. onCreate needs an AiUserStatus in the launching intent and
 * stores it in the activity and the view model. It then builds the binding from the inflated
 * layout, adds the settings and help tabs, and calls updateViews. updateViews draws the headshot,
 * or a tinted placeholder, and shows the footer only for an invalid headshot. fetchAiStatus can
 * later replace the stored status with one from the service and redraw, so it depends on onCreate
 * having set up the binding. A result launcher is registered when the activity is constructed.
 */
package com.lornera.greenfly.view.activity

import app.ui.handlers.ReskinBaseActivity
import analytics.AppController
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.progress.ProgressBinding
import app.expert.ActionClickListener
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.tabs.TabLayout
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.domain.graphql.CurrentUserResponse
import com.lornera.greenfly.model.aiassist.AiAssistViewModel
import com.lornera.greenfly.model.graphql.AiUserStatus
import com.lornera.greenfly.model.graphql.enums.aiassist.OnboardingStatus
import com.lornera.greenfly.service.endpoints.AiAssistService
import com.lornera.greenfly.view.FontIcon
import com.lornera.greenfly.view.custom.AiAssistTermsView
import core.common.tools.logging.Logger
import app.ui.handlers.ActionCallback as ActivityResultHandler
import app.fragments.MyActivityFragmentBinding
import app.tabs.TabSelectedListener
import androidx.viewbinding.ViewBindings

class AiAssistManageActivity : ReskinBaseActivity() {
    private val logTag = "AiAssistManageActivity"

    private val viewModel: AiAssistViewModel by viewModels()

    lateinit var binding: MyActivityFragmentBinding
    /**
     * Set from the intent in onCreate and replaced by fetchAiStatus; updateViews reads it, so
     * calling updateViews before onCreate assigns it throws.
     */
    lateinit var aiUserStatus: AiUserStatus
    /**
     * Stays null when the placeholder drawable can't be loaded; updateViews then sets a null
     * bitmap on the headshot.
     */
    private var headshotPlaceholder: Bitmap? = null

    override fun onClick(v: View?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.info(logTag, "Starting AiAssistManageActivity")
        // Without the extra there is nothing to show, so the screen closes before any view is
        // inflated, and the return keeps onCreate away from the lateinit fields below.
        if (intent.hasExtra("AI_USER_STATUS") == false) {
            Logger.info(logTag, "No AiAssist passed in")
            finish()
            return
        }
        // The cast assumes the extra is a non-null AiUserStatus; any other value throws
        // ClassCastException here.
        aiUserStatus = intent.extras?.getSerializable("AI_USER_STATUS") as AiUserStatus
        viewModel.setAiUserStatus(aiUserStatus)
        AppController.getInstance().trackEvent("Expert: AI Assist Manage")

        val view = layoutInflater.inflate(R.layout.activity_ai_assist_manage, null, false)
        // Looks up a child view that the layout must contain
        fun requireChild(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Lookups whose result is dropped still throw if the view is absent, so a layout missing
        // any of these ids fails here rather than later.
        requireChild(R.id.aiAssistActionsLayout) as LinearLayout
        requireChild(R.id.aiAssistHelpIcon) as FontIcon
        val headerLayout = requireChild(R.id.aiAssistHeaderLayout) as RelativeLayout
        val terms = requireChild(R.id.aiAssistTerms) as AiAssistTermsView
        requireChild(R.id.aiAssistManageScroll) as ScrollView
        val headshot = requireChild(R.id.aiAssistHeadshot) as SimpleDraweeView
        val tabLayout = requireChild(R.id.aiAssistTabs) as TabLayout
        val actionText = requireChild(R.id.aiAssistActionText) as TextView
        val progress = ProgressBinding.bind(requireChild(R.id.progressView))
        val footer = requireChild(R.id.aiAssistFooter) as RelativeLayout
        val root = view as RelativeLayout
        binding = MyActivityFragmentBinding(root, headerLayout, terms, headshot, tabLayout, actionText, progress, footer)
        setContentView(root)

        setToolbarTitle(getString(R.string.ai_assist_manage))

        // Tint the placeholder drawable into a bitmap for the headshot
        val drawable = getDrawable(R.drawable.ai_assist_headshot_placeholder)
        if (drawable != null) {
            // The bitmap takes the drawable's intrinsic size, and ARGB_8888 keeps the drawable's
            // transparency.
            headshotPlaceholder = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(headshotPlaceholder as Bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            // The tint is set before draw, so it is baked into the bitmap.
            drawable.setTint(getColor(R.color.swipe_secondary_background))
            drawable.draw(canvas)
        }

        val tabs = binding.tabs
        val first = tabs.newTab()
        first.text = getString(R.string.ai_assist_setting)
        tabs.addTab(first)
        val help = tabs.newTab()
        help.text = getString(R.string.ai_assist_help)
        tabs.addTab(help)
        tabs.addOnTabSelectedListener(TabSelectedListener(this, 1))

        binding.footer.background.colorFilter = PorterDuffColorFilter(0xFFE6F2FE.toInt(), PorterDuff.Mode.SRC_OVER)
        binding.actionText.setOnClickListener(ActionClickListener(13, this))

        // Load the terms and conditions
        binding.terms.setup(null)

        // Runs once with the status from the intent; fetchAiStatus runs it again when new data
        // arrives.
        updateViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        // Returns true for every item, handled or not, so no menu item reaches the base class.
        return true
    }

    fun updateViews() {
        // Set up the headshot
        if (aiUserStatus.headshotUrl != null) {
            binding.headshot.setImageURI(aiUserStatus.headshotUrl)
        } else {
            binding.headshot.setImageBitmap(headshotPlaceholder)
        }

        // Show the footer only for an invalid headshot
        if (aiUserStatus.onboardingStatus == OnboardingStatus.INVALID_HEADSHOT) {
            binding.footer.visibility = View.VISIBLE
        } else {
            binding.footer.visibility = View.GONE
        }
    }

    /**
     * Registered in a property initializer, which runs during construction; AndroidX requires
     * registration before the activity is STARTED.
     */
    val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(25, this) as ActivityResultCallback<ActivityResult>
    )

    companion object {
        @JvmStatic
        suspend fun fetchAiStatus(activity: AiAssistManageActivity) {
            // Throws ClassCastException if the layout's progress bar is not a GSmoothProgressBar.
            val progress = activity.binding.progress.progressBar as GSmoothProgressBar
            val response: CurrentUserResponse? = AiAssistService.get(activity, progress)
            response?.data?.currentUser?.aiStatus?.let {
                activity.aiUserStatus = it
                activity.updateViews()
            }
        }
    }
}
