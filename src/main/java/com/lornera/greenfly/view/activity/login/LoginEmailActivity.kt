/*
 * Runs the first step of email sign-in: it resets pending credentials and session data, prefills
 * the email field, and hands a valid address to a LoginServiceImpl. The email prefill comes from
 * the intent first and then from the address saved under SP_MAIN_USERNAME, which the login branch
 * of onClick writes on each submit. Both buttons route to onClick. The progress bar inside the
 * binding acts as the in-flight flag that blocks repeated submits.
 */
package com.lornera.greenfly.view.activity.login

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import analytics.AppController
import app.data.parse.AppState
import androidx.viewbinding.ViewBindings
import app.ui.dialog.ActionModeBinding
import app.progress.ProgressBinding
import core.common.tools.logging.Logger
import app.login.LoginServiceImpl
import app.session.GlobalData
import app.ui.handlers.ReskinBaseActivity
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GEditText
import com.lornera.greenfly.service.endpoints.LoginService
import com.lornera.greenfly.view.activity.ForgotPasswordActivity
import com.lornera.greenfly.view.custom.EditorActionListener
import com.lornera.greenfly.view.custom.GreenflyButton
import com.lornera.greenfly.view.custom.LegalNotice

class LoginEmailActivity : ReskinBaseActivity() {

    val logTag = "LoginEmailActivity"

    lateinit var binding: ActionModeBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.debug(logTag, "Starting LoginEmailActivity")
        // Pending email and password in AppState and the GlobalData session are cleared before the
        // form is built, so each visit starts from an empty sign-in state.
        AppState.setPendingEmail(null)
        AppState.setPendingPassword(null)

        GlobalData.getInstance(this).clearSessionData()

        // Inflated without a parent. Each findRequiredView call throws NullPointerException naming
        // the missing id, so a layout without one of these views fails here rather than on first
        // use.
        val root = layoutInflater.inflate(R.layout.action_mode, null, false)
        binding =
            ActionModeBinding(
                root as LinearLayout,
                findRequiredView<GreenflyButton>(root, R.id.loginButton),
                findRequiredView<GEditText>(root, R.id.emailInput),
                ProgressBinding.bind(findRequiredView(root, R.id.progress)),
                findRequiredView<Button>(root, R.id.forgotButton).also {
                    findRequiredView<LegalNotice>(root, R.id.legalNotice)
                },
            )
        setContentView(root)

        setToolbarTitleRes(R.string.emailTitle)

        binding.nextButton.setOnClickListener(this)
        binding.forgotButton.setOnClickListener(this)

        var email = intent.getStringExtra("email")?.takeIf { email -> email.isNotEmpty() }
        if (email == null) {
            val previousEmail = Logger.getString(this, "SP_MAIN_USERNAME")?.let {
                it.takeIf { saved -> saved.trim().isNotEmpty() }
            }
            email = previousEmail
        }
        // Focus goes to the field only when nothing was prefilled.
        if (email != null) {
            binding.emailInput.setText(email)
        } else {
            binding.emailInput.requestFocus()
        }

        binding.emailInput.setOnEditorActionListener(
            EditorActionListener(this, EditorInfo.IME_ACTION_NEXT)
        )
    }

    /**
     * Only the home button is tracked and turned into a back press, but true is returned for every
     * item, so no item reaches the superclass handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            AppController.getInstance().trackEvent("Expert: Login - Enter email address - Tap on Cancel")
            onBackPressed()
        }
        return true
    }

    override fun onClick(v: View) {
        // The email is trimmed once and shared by both branches. The forgot-password branch passes
        // it on even when it is empty or badly formed.
        val email = binding.emailInput.text.toString().trim()
        when (v.id) {
            R.id.loginButton -> {
                if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    binding.emailInput.setError(getString(R.string.noticeEmailFormat))
                    return
                }
                binding.emailInput.setError(null)

                // A visible progress bar means a request is still running, so a second tap during
                // loading is dropped.
                if (binding.progress.progressBar.visibility == View.VISIBLE) {
                    Logger.warn(logTag, "Not submitting while loading")
                    return
                }
                Logger.debug(logTag, "login button clicked")
                AppController.getInstance().trackEvent("Expert: Login - Enter email address - Tap on Next")

                val service: LoginService<*> = LoginServiceImpl(this, email)
                // Saved before the request starts, so the next onCreate prefills this address
                // whether or not the login succeeds.
                Logger.putString(this, "SP_MAIN_USERNAME", email)
                service.getLoginProcess(email, null, this, binding.progress.progressBar)
            }
            R.id.forgotButton -> {
                AppController.getInstance().trackEvent("Expert: Forgot password")
                Logger.debug(logTag, "forgot password button clicked")
                val showForgotPasswordActivity = android.content.Intent(
                    this,
                    ForgotPasswordActivity::class.java
                )
                // The extra key here is "EMAIL", uppercase, unlike the lowercase "email" read in
                // onCreate.
                showForgotPasswordActivity.putExtra("EMAIL", email)
                startActivity(showForgotPasswordActivity)
            }
        }
    }

    // Looks up a view of the inflated layout and fails when the layout lacks it.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findRequiredView(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id) as T?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(id))
            )

    companion object {
        const val NONE = 0
    }
}
