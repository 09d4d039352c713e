/*
 * Runs the password step of email sign-in for an address passed in the intent. It shows that
 * address in a hint and submits it with the typed password as LoginParams to the inherited login
 * method. onCreate sets emailAddress, which both the login and forgot-password branches of onClick
 * read. passwordVisible records the state of the show/hide toggle between clicks. A result for
 * request code 4568 clears the password field, and only RESULT_OK then starts a company fetch
 * through UnifiedChannelUtil.
 */
package com.lornera.greenfly.view.activity.login

import android.graphics.Color
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import analytics.AppController
import androidx.viewbinding.ViewBindings
import app.data.parse.ViewStyler
import com.lornera.greenfly.databinding.AiAssistEnrollBinding
import app.progress.ProgressBinding
import core.common.tools.logging.Logger
import app.session.UnifiedChannelUtil
import app.ui.handlers.LoginParams
import app.ui.handlers.ReskinBaseActivity
import com.lornera.greenfly.R
import com.lornera.greenfly.view.activity.ForgotPasswordActivity
import com.lornera.greenfly.view.custom.EditorActionListener
import com.lornera.greenfly.view.custom.GreenflyButton
import com.lornera.greenfly.view.custom.LegalNotice

class LoginEmailPasswordActivity : ReskinBaseActivity() {

    val logTag = "LoginEmailActivity"

    /**
     * Assigned once in onCreate, and set to an empty string when the extra is absent, so later
     * reads never hit an uninitialized lateinit.
     */
    lateinit var emailAddress: String
    /**
     * Starts false, meaning the field is masked. The toggle branch changes the input type first
     * and flips this flag afterwards.
     */
    var passwordVisible = false

    lateinit var binding: AiAssistEnrollBinding

    public override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.debug(logTag, "Starting EmailLoginActivity")

        // As in the email step, a layout missing any required id throws NullPointerException
        // naming that id.
        val root = layoutInflater.inflate(R.layout.ai_assist_enroll, null, false)
        binding =
            AiAssistEnrollBinding(
                root as LinearLayout,
                findRequiredView<GreenflyButton>(root, R.id.loginButton),
                findRequiredView<EditText>(root, R.id.passwordInput),
                findRequiredView<ImageView>(root, R.id.togglePasswordButton),
                ProgressBinding.bind(findRequiredView(root, R.id.progress)),
                findRequiredView<TextView>(root, R.id.emailHint),
                findRequiredView<Button>(root, R.id.forgotButton).also {
                    findRequiredView<LegalNotice>(root, R.id.legalNotice)
                },
                15,
            )
        setContentView(root)

        setToolbarTitleRes(R.string.emailTitle)
        // With no "email" extra, the hint shows the format string with an empty address and the
        // login request sends an empty email.
        emailAddress = intent?.getStringExtra("email") ?: ""

        binding.loginButton.setOnClickListener(this)
        binding.forgotButton.setOnClickListener(this)
        // Only the forgot button is recoloured, with the orange resource and a transparent second
        // colour.
        ViewStyler.setButtonColor(
            binding.forgotButton, resources.getColor(R.color.Expert_Orange_2), Color.TRANSPARENT
        )
        binding.emailHint.setText(getString(R.string.emailPasswordHint, emailAddress))
        binding.togglePasswordButton.setOnClickListener(this)

        // The email is already known at this step, so input starts in the password field.
        binding.passwordInput.requestFocus()

        binding.passwordInput.setOnEditorActionListener(
            EditorActionListener(this, EditorInfo.IME_ACTION_DONE)
        )
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            AppController.getInstance().trackEvent("Expert: Login - Enter password - Tap to Cancel")
            onBackPressed()
        }
        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.loginButton -> {
                // The visible progress bar serves as the in-flight flag and blocks duplicate
                // submissions.
                if (binding.progress.progressBar.visibility == View.VISIBLE) {
                    Logger.warn(logTag, "Not submitting while loading")
                    return
                }
                Logger.debug(logTag, "login button clicked")
                AppController.getInstance().trackEvent("Expert: Login - Enter password - Tap on Login")
                val loginParams = LoginParams()
                loginParams.context = this
                loginParams.email = emailAddress
                // The password is sent untrimmed, so leading or trailing spaces stay part of it.
                loginParams.password = binding.passwordInput.text.toString()
                loginParams.showErrors = true
                loginParams.checkCredentials = true
                loginParams.source = "userLogin"
                loginParams.updateSession = true
                // Credential checking, error display and session update are all requested, with
                // source "userLogin". The progress bar goes along for the request to drive.
                login(loginParams, binding.progress.progressBar)
            }
            R.id.togglePasswordButton -> {
                // When the password is shown, a tap restores the password variation and the
                // hidden-state icon. When it is masked, plain TYPE_CLASS_TEXT reveals it.
                if (passwordVisible) {
                    binding.passwordInput.inputType =
                        android.text.InputType.TYPE_CLASS_TEXT or
                            android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
                    binding.togglePasswordButton.setBackgroundResource(R.drawable.ic_visibility_off)  // hide
                    AppController.getInstance().trackEvent("Expert: Login - Hide password")
                } else {
                    binding.passwordInput.inputType =
                        android.text.InputType.TYPE_CLASS_TEXT
                    binding.togglePasswordButton.setBackgroundResource(R.drawable.ic_visibilty)  // show
                    AppController.getInstance().trackEvent("Expert: Login - Show password")
                }
                passwordVisible = !passwordVisible
            }
            R.id.forgotButton -> {
                AppController.getInstance().trackEvent("Expert: Forgot password")
                Logger.debug(logTag, "forgot password button clicked")
                val showForgotPasswordActivity = android.content.Intent(
                    this,
                    ForgotPasswordActivity::class.java
                )
                // The forgot-password screen gets the intent-supplied address, not anything typed
                // on this screen.
                showForgotPasswordActivity.putExtra("EMAIL", emailAddress)
                startActivity(showForgotPasswordActivity)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4568) {
            // The password field is cleared for any result with this request code, including
            // cancellation.
            binding.passwordInput.setText("")

            // Only RESULT_OK starts the company fetch. Any other result leaves the user on this
            // screen with an empty password field.
            if (resultCode == RESULT_OK) {
                val channelUtil = UnifiedChannelUtil.getInstance(this)
                channelUtil.fetchUserCompany(
                    AppController(
                        this,
                        channelUtil,
                        this,
                        25,
                        false),
                    null
                )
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
