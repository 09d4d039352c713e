/*
 * First registration step: it collects first name, last name and email, and starts the login or
 * registration process with the stored invite code. onCreate resolves every required view, failing
 * with the first missing id. It then finishes at once unless an invite code exists in AppState and
 * any supplied ValidCode is valid. A branded code also shows a non-cancelable splash dialog for
 * two seconds and tints the background; onDestroy cancels the pending dismiss and closes the
 * dialog. On Next, all three fields are checked together and every failure message goes into one
 * alert. Valid values are written into AppState for the following steps. Only when nothing failed
 * and no load is running does it call RegisterLoginCallback.getLoginProcess.
 */
package com.lornera.greenfly.view.activity.register

import core.common.tools.logging.Logger
import com.lornera.greenfly.databinding.AiAssistEnrollBinding
import app.progress.ProgressBinding
import analytics.AppController
import app.data.parse.AppState
import androidx.viewbinding.ViewBindings
import app.session.ExpertDialogClickListener
import app.ui.handlers.BaseRegisterActivity
import register.FieldFocusListener
import register.RegisterLoginCallback
import android.app.AlertDialog
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.RelativeLayout
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GEditText
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.model.BrandingSchema
import com.lornera.greenfly.model.ValidCode
import com.lornera.greenfly.model.enums.BrandingType
import com.lornera.greenfly.view.custom.EditorActionListener
import com.lornera.greenfly.view.custom.GreenflyButton
import com.lornera.greenfly.view.custom.LegalNotice

class RegisterStartActivity : BaseRegisterActivity(), View.OnClickListener {
    /**
     * Set only when every required view is found; if onCreate finishes early or throws, it stays
     * uninitialised.
     */
    lateinit var binding: AiAssistEnrollBinding

    private val logTag = "RegisterStartActivity"

    /**
     * Kept so onDestroy can close a splash that is still showing.
     */
    private var splashDialog: Dialog? = null

    /**
     * Kept so onDestroy can cancel the delayed dismiss posted in onCreate.
     */
    private var splashHandler: Handler? = null

    var validCode: ValidCode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        Logger.info(logTag, "Starting RegisterStartActivity")
        val view = layoutInflater.inflate(R.layout.activity_register_start, null, false)
        // id of the view being looked up, reported if it is missing
        var missingId = R.id.nextbutton
        // Same lookup chain as the password step: missingId always holds the id currently being
        // resolved.
        val button = ViewBindings.findChildViewById<GreenflyButton>(view, R.id.nextbutton) as GreenflyButton?
        if (button != null) {
            missingId = R.id.firstNameField
            val firstEditText = ViewBindings.findChildViewById<GEditText>(view, R.id.firstNameField) as GEditText?
            if (firstEditText != null) {
                missingId = R.id.lastNameField
                val secondEditText = ViewBindings.findChildViewById<GEditText>(view, R.id.lastNameField) as GEditText?
                if (secondEditText != null) {
                    missingId = R.id.emailField
                    val thirdEditText = ViewBindings.findChildViewById<GEditText>(view, R.id.emailField) as GEditText?
                    if (thirdEditText != null) {
                        val layout = view as RelativeLayout
                        missingId = R.id.progressView
                        val progressView = ViewBindings.findChildViewById<View>(view, R.id.progressView)
                        if (progressView != null) {
                            val progressBinding = ProgressBinding.bind(progressView)
                            missingId = R.id.legalNoticeView
                            if ((ViewBindings.findChildViewById<LegalNotice>(view, R.id.legalNoticeView) as LegalNotice?) != null) {
                                binding = AiAssistEnrollBinding(
                                    layout,
                                    button,
                                    firstEditText,
                                    secondEditText,
                                    thirdEditText,
                                    layout,
                                    progressBinding,
                                    11
                                )
                                setContentView(layout)
                                setToolbarTitle(getString(R.string.login_create_account))
                                val obj = intent?.getSerializableExtra("VALID_CODE")
                                val code = obj as? ValidCode
                                validCode = code
                                // && binds tighter than ||, so this finishes when a non-null code
                                // reports invalid or when AppState has no invite code. For
                                // example, a null code with an invite code present continues, and
                                // a valid code with no invite code finishes.
                                if (code != null && !code.isValid() || AppState.inviteCode == null) {
                                    Logger.info(logTag, "Cannot register without an invite code")
                                    // Finishing here happens before any listener is attached, and
                                    // the return also skips the missing-view throw.
                                    finish()
                                    return
                                }
                                // A missing "email" extra leaves the field empty instead of
                                // setting null text.
                                val stringExtra = intent.getStringExtra("email")
                                (binding.emailField as GEditText).setText(stringExtra ?: "")
                                (binding.nextButton as GreenflyButton).setOnClickListener(this)
                                (binding.firstNameField as GEditText).setOnFocusChangeListener(FieldFocusListener(this, 0))
                                (binding.lastNameField as GEditText).setOnFocusChangeListener(FieldFocusListener(this, 1))
                                (binding.emailField as GEditText).setOnEditorActionListener(EditorActionListener(this, 7))
                                // The splash and branded background are shown only for codes that
                                // carry a branding key.
                                if (validCode?.brandSchemaKey != null) {
                                    val dialog = Dialog(this, R.style.Theme_GF_SplashDialog)
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                    dialog.setContentView(R.layout.dialog_splash)
                                    val window: Window? = dialog.window
                                    // insetsController exists only from API 30. The hide is posted
                                    // to the decor view so it runs later on the UI thread, after
                                    // show() below.
                                    if (Build.VERSION.SDK_INT >= 30 && window != null) {
                                        window.decorView?.post {
                                            val createInsetsController = window.insetsController
                                            if (createInsetsController != null) {
                                                createInsetsController.hide(WindowInsets.Type.navigationBars())
                                            }
                                        }
                                    }
                                    // The splash cannot be dismissed by the user; it closes by the
                                    // delayed dismiss below or when the activity is destroyed.
                                    dialog.setCancelable(false)
                                    val imageView = dialog.findViewById<ImageView>(R.id.greenfly_logo)
                                    // The logo is hidden only for the GREENFLY key; every other
                                    // branding key keeps it visible.
                                    if (validCode?.brandSchemaKey == BrandingType.GREENFLY) {
                                        imageView.visibility = View.GONE
                                    }
                                    splashDialog = dialog
                                    dialog.show()
                                    // The no-argument Handler binds to the current thread's
                                    // looper, here the main thread, so dismiss runs on the UI
                                    // thread.
                                    val handler = Handler()
                                    splashHandler = handler
                                    // The splash closes after 2000 ms unless onDestroy has already
                                    // removed this callback.
                                    handler.postDelayed({ dialog.dismiss() }, 2000L)
                                    // The background tint is applied right away, independently of
                                    // the splash timing.
                                    val background = resources.getColor(
                                        BrandingSchema.getColorId(
                                            "branding_alternate_background",
                                            BrandingSchema.getBrandingType()
                                        )
                                    )
                                    (binding.container as RelativeLayout).setBackgroundColor(background)
                                }
                                return
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        // Removing every pending message stops the delayed dismiss from firing after the activity
        // is gone. The explicit dismiss below covers destruction within the two-second window.
        splashHandler?.removeCallbacksAndMessages(null)
        splashHandler = null
        splashDialog?.dismiss()
        splashDialog = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                AppController.getInstance()
                    .trackEvent("Expert: Create Account - Step One - Enter registration fields - Tap to Cancel")
                onBackPressed()
            }
        }
        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.nextbutton -> {
                val sb = StringBuilder()
                var isError = false
                // This is an exact empty-string check on untrimmed text, so a name of only spaces
                // passes and is stored as typed; only the email is trimmed.
                if ((binding.firstNameField as GEditText).text.toString() == "") {
                    (binding.firstNameField as GEditText).error = getString(R.string.register_required_fname)
                    // Messages are appended in field order. With all three fields empty, the alert
                    // shows the first-name, last-name and first email string, concatenated in that
                    // order.
                    sb.append(getString(R.string.register_dialog_fname))
                    isError = true
                } else {
                    // Each valid field is stored at once, even when another field fails, so
                    // AppState can be partly updated after a rejected tap.
                    AppState.firstName = (binding.firstNameField as GEditText).text.toString()
                    (binding.firstNameField as GEditText).error = null
                }

                if ((binding.lastNameField as GEditText).text.toString() == "") {
                    (binding.lastNameField as GEditText).error = getString(R.string.register_required_lname)
                    sb.append(getString(R.string.register_dialog_lname))
                    isError = true
                } else {
                    AppState.lastName = (binding.lastNameField as GEditText).text.toString()
                    (binding.lastNameField as GEditText).error = null
                }

                val email = (binding.emailField as GEditText).text.toString().trim()
                if (email == "") {
                    (binding.emailField as GEditText).error = getString(R.string.register_required_fields)
                    sb.append(getString(R.string.register_dialog_email1))
                    isError = true
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    (binding.emailField as GEditText).error = getString(R.string.register_required_fields)
                    sb.append(getString(R.string.register_dialog_email2))
                    isError = true
                } else {
                    AppState.email = email
                    (binding.emailField as GEditText).error = null
                }

                // isError is set by any of the three checks, so a single bad field blocks the
                // whole step.
                if (isError) {
                    val builder = AlertDialog.Builder(
                        this,
                        R.style.AlertDialog_GF
                    )
                    builder.setTitle(R.string.register_dialog_title)
                        .setMessage(sb.toString())
                        .setPositiveButton(
                            R.string.ok_button,
                            ExpertDialogClickListener(18)
                        )
                    val dialog = builder.create()
                    dialog?.show()
                } else {
                    val progressBar: GSmoothProgressBar =
                        (binding.progress as ProgressBinding).progressBar as GSmoothProgressBar
                    // A visible progress bar marks a request in flight, so the tap is ignored
                    // instead of starting a second process.
                    if (progressBar.visibility == View.VISIBLE) {
                        Logger.warn(logTag, "Not submitting while loading")
                        return
                    } else {
                        // The invite code passed here was checked for null in onCreate, and the
                        // email was just stored above.
                        RegisterLoginCallback(this)
                            .getLoginProcess(
                                AppState.email,
                                AppState.inviteCode,
                                this,
                                progressBar
                            )
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
