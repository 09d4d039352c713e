/*
 * Second registration step: it collects the password and hands it off for account creation.
 * onCreate looks up each required child view in a fixed order and records the id being checked, so
 * the first absent view is reported by its resource name. Only after every view is found does it
 * build the binding, set the content view and attach the click listener. A tap on the register
 * button validates the PasswordView and writes the password into AppState, next to the email
 * stored by RegisterStartActivity. It then calls submitRegistration, unless the shared progress
 * bar is visible, which marks a submission already in flight.
 */
package com.lornera.greenfly.view.activity.register

import analytics.AppController
import app.data.parse.AppState
import androidx.viewbinding.ViewBindings
import app.ui.handlers.BaseRegisterActivity
import core.common.tools.logging.Logger
import app.progress.ProgressBinding
import app.compose.ComposeMessageBinding
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.model.BrandingSchema
import com.lornera.greenfly.model.ValidCode
import com.lornera.greenfly.view.custom.GreenflyButton
import com.lornera.greenfly.view.custom.LegalNotice
import com.lornera.greenfly.view.custom.PasswordView

class RegisterPasswordActivity : BaseRegisterActivity(), View.OnClickListener {
    /**
     * Assigned only on the success path of onCreate; the button listener is attached after this
     * assignment, so onClick always sees it initialised.
     */
    private lateinit var binding: ComposeMessageBinding

    private val logTag = "RegisterPasswordActivity"

    /**
     * Null when the "VALID_CODE" extra is absent or is not a ValidCode; here it only decides
     * whether the branded background is applied.
     */
    var validCode: ValidCode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before setContentView, which happens
        // further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        Logger.info(logTag, "Starting RegisterPasswordActivity")
        val view = layoutInflater.inflate(R.layout.activity_register_password, null, false)
        // id of the view being looked up, reported if it is missing
        var missingId = R.id.registerbutton
        // Each nested step sets missingId before its lookup, so if this button lookup fails the
        // exception names registerbutton, and so on down the chain.
        val button = ViewBindings.findChildViewById<View>(view, R.id.registerbutton) as GreenflyButton?
        if (button != null) {
            missingId = R.id.registerSubtitle
            val subtitleView = ViewBindings.findChildViewById<View>(view, R.id.registerSubtitle) as TextView?
            if (subtitleView != null) {
                // The root must be a RelativeLayout; any other root type fails this cast with
                // ClassCastException rather than the missing-view exception.
                val layout = view as RelativeLayout
                missingId = R.id.passwordView
                val passwordInput = ViewBindings.findChildViewById<View>(view, R.id.passwordView) as PasswordView?
                if (passwordInput != null) {
                    missingId = R.id.progressView
                    val progressView = ViewBindings.findChildViewById<View>(view, R.id.progressView)
                    if (progressView != null) {
                        val progressBinding = ProgressBinding.bind(progressView)
                        missingId = R.id.legalNoticeView
                        // The legal notice is only checked for presence and is not kept in the
                        // binding.
                        if ((ViewBindings.findChildViewById<View>(view, R.id.legalNoticeView) as LegalNotice?) != null) {
                            // layout is passed twice, as the root and as the container that gets
                            // the branded background below.
                            binding = ComposeMessageBinding(
                                layout,
                                button,
                                subtitleView,
                                layout,
                                passwordInput,
                                progressBinding
                            )
                            setContentView(layout)
                            setToolbarTitle(getString(R.string.login_create_account))
                            // The safe cast yields null instead of throwing when the extra holds
                            // some other type.
                            val obj = intent?.getSerializableExtra("VALID_CODE")
                            validCode = obj as? ValidCode
                            (binding.subtitle as TextView).text =
                                getString(R.string.register_password_subtitle, AppState.email)
                            (binding.button as GreenflyButton).setOnClickListener(this)
                            val passwordView = binding.passwordView as PasswordView
                            val fields = passwordView.fieldsBinding
                            fields.header.visibility = View.GONE
                            fields.requirementsLabel.text =
                                passwordView.context.getString(R.string.register_requirements_line)
                            // The colour is resolved by name for BrandingSchema.getBrandingType(),
                            // not from the code's brandSchemaKey itself; the key only gates
                            // whether it is applied.
                            if (validCode?.brandSchemaKey != null) {
                                val background = resources.getColor(
                                    BrandingSchema.getColorId(
                                        "branding_alternate_background",
                                        BrandingSchema.getBrandingType()
                                    )
                                )
                                (binding.container as RelativeLayout).setBackgroundColor(background)
                            }
                            // Returning here skips the throw, which is reached only when some
                            // lookup returned null.
                            return
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                AppController.getInstance()
                    .trackEvent("Expert: Create Account - Step Two - Enter password - Tap Back")
                onBackPressed()
            }
        }
        // Returns true for every menu item, including ones not handled above.
        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.registerbutton -> {
                val progressBar = (binding.progress as ProgressBinding).progressBar as GSmoothProgressBar
                // If validate returns false, this method does nothing further.
                if ((binding.passwordView as PasswordView).validate(true)) {
                    // A visible progress bar means a submission is already running, so repeated
                    // taps are ignored.
                    if (progressBar.visibility == View.VISIBLE) {
                        Logger.warn(logTag, "Not submitting while loading")
                    } else {
                        AppState.password = (binding.passwordView as PasswordView).newPassword
                        analytics.AppController.getInstance().trackEvent(
                            "Expert: Create Account - Step Two - Enter password - Tap on Create Account"
                        )
                        submitRegistration(binding.button as GreenflyButton, progressBar)
                    }
                }
            }
        }
    }
}
