/*
 * Collects the email verification code during account creation, submits it, and moves on to the
 * password step when it is accepted. onResume restores the registration details (names, email,
 * invite code) from the persisted "SP_OTP_STATE" object, or creates that object from the session.
 * If AppSession.otpCode was set before the screen resumed, that code is submitted at once;
 * otherwise the user types the code and taps next. submitOtp sends the code through a LoginService
 * whose fail handler maps error codes to dialogs, and whose pass handler stores the verification
 * token and calls continueRegistration. The resend link requests a new code for the stored email
 * and invite code.
 */
package com.lornera.greenfly.view.activity.register

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.InputFilter
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.model.BrandingSchema
import com.lornera.greenfly.model.OtpState
import com.lornera.greenfly.model.enums.BrandingType
import com.lornera.greenfly.service.endpoints.LoginService
import com.lornera.greenfly.view.activity.LoadingActivity
import databinding.VerifyEmailOtpBinding
import app.ui.handlers.ReskinBaseActivity
import app.ui.handlers.EmptyLoginService
import core.common.tools.logging.Logger
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.OtpVerify
import analytics.AppController
import app.data.parse.AppState as AppSession
import app.session.GlobalData

class VerifyEmailOtp : ReskinBaseActivity() {
    private lateinit var binding: VerifyEmailOtpBinding
    private val TAG = "VerifyEmailOtp"

    /**
     * A non-null argument is used as given and is not trimmed. Null means the typed field is read
     * and trimmed. An empty code shows a dialog and makes no request.
     */
    private fun submitOtp(otpCodeText: String?) {
        Logger.log(TAG, "verify otp text")
        val otpCode: String = otpCodeText ?: binding.otpCode.text?.toString()?.trim() ?: ""
        if (otpCode.trim().isEmpty()) {
            val error = getString(R.string.verify_email_otp_enter_verification_code)
            createErrorDialog(error).show()
            return
        }
        // verifyOtp runs with this activity and its progress bar, and the outcome arrives in fail
        // or pass.
        object : LoginService<OtpVerify>() {
            override fun fail(otpVerify: ElementParserBean) {
                val responseOtp = otpVerify as OtpVerify
                // Code 1 means a wrong code and code 2 an expired one, shown as a two-line dialog.
                // Any other code shows the server's own errorMessage.
                when (responseOtp.errorCode) {
                    1  // An appropriate message to separate the Invalid code
                    // problem from the OTP Expired problem (case 2)
                    -> this@VerifyEmailOtp.createErrorDialog(
                        getString(R.string.verify_email_otp_invalid_code)
                    ).show()
                    2 -> createTwoLineDialog(
                        getString(R.string.verify_email_otp_expired_message),
                        getString(R.string.verify_email_otp_expired_title)
                    ).show()
                    else -> this@VerifyEmailOtp.createErrorDialog(otpVerify.errorMessage).show()
                }
            }

            override fun pass(otpVerify: ElementParserBean) {
                // A missing entry is stored as the text "null", because Kotlin's toString on a
                // null value yields that string.
                AppSession.emailVerificationToken =
                    (otpVerify as OtpVerify).content["emailVerificationToken"].toString()
                AppController.getInstance().logEvent("Expert: Create Account  - Verify Email - Tap on Verify Email")
                continueRegistration()
            }
        }.verifyOtp(otpCode, this, findViewById<GSmoothProgressBar>(R.id.loadingProgressBar))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(TAG, "onCreate VerifyEmailOtp")
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        var brandingType: BrandingType? = null
        binding = VerifyEmailOtpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbarTitle(getString(R.string.verify_email_otp_verify_email))
        //initialize input field, code length = 6
        binding.otpCode.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))

        // The message names the address held in AppSession.EMAIL, which can still be null on a
        // first launch before onResume restores it.
        binding.otpInfoText.text = getString(
            R.string.activity_verify_email_otp_check_email_message,
            AppSession.EMAIL
        )
        //listen for clicks on both buttons
        binding.btnNext.setOnClickListener(this)
        // Both views share this activity's onClick, which tells them apart by view id.
        binding.otpResendLink.setOnClickListener(this)
        //Set the background color from branding

        if (AppSession.validCode?.brandSchemaKey != brandingType) {
            val mColor = BrandingSchema.getColorId("branding_alternate_background")
            val holder = findViewById<RelativeLayout>(R.id.holder)
            holder.setBackgroundColor(resources.getColor(mColor))
        }
    }

    override fun onResume() {
        super.onResume()

        Logger.log(TAG, "onResume VerifyEmailOtp")
        // The pending code is cleared right after it is read, so a later resume does not submit it
        // again. The token is cleared so a value from an earlier attempt is not carried forward.
        val savedOtpCode = AppSession.otpCode //save the OTP code
        AppSession.otpCode = null
        AppSession.emailVerificationToken = null

        //Retrieve otp data
        var otpState: OtpState? = GlobalData.getInstance(this).loadObject("SP_OTP_STATE") as OtpState?
        if (otpState == null) {
            // With no saved state, one is built and persisted only if all four session fields are
            // set; otherwise otpState stays null.
            if (AppSession.FIRSTBANE != null && AppSession.LASTNAME != null && AppSession.EMAIL != null && AppSession.INVITECODE != null) {
                otpState = OtpState(AppSession.FIRSTBANE!!, AppSession.LASTNAME!!, AppSession.EMAIL!!, AppSession.INVITECODE!!)
                GlobalData.getInstance(this).saveObject(otpState, "SP_OTP_STATE")
            }
        } else {
            //otpState found
            //restore the session fields
            AppSession.FIRSTBANE = otpState.firstName
            AppSession.LASTNAME = otpState.lastName
            AppSession.EMAIL = otpState.email
            AppSession.INVITECODE = otpState.inviteCode
        }

        // A pending code is submitted even without state. Only when neither exists is the task
        // cleared and restarted at LoadingActivity.
        if (savedOtpCode != null) {
            submitOtp(savedOtpCode)
        } else if (otpState == null) {
            //something is wrong, redirected to LoadingActivity
            startActivity(Intent(this, LoadingActivity::class.java).apply {
                // Together these flags remove every activity in the task, this one included,
                // before LoadingActivity starts.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    public override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
    }

    //the code was accepted, go on to the password step
    fun continueRegistration() {
        Logger.log(TAG, "VerifyEmailOtp.continueRegistration")

        // Replaces this activity's intent property before starting the password screen. finish
        // keeps back navigation from returning here.
        intent = Intent(this@VerifyEmailOtp, RegisterPasswordActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == binding.btnNext.id) {
            // Null tells submitOtp to read the typed field.
            submitOtp(null)
        } else if (id == binding.otpResendLink.id) {
            Logger.log(TAG, "VerifyEmailOtp.resendOtpCode")
            AppController.getInstance().logEvent("Expert: Create Account - Verify Email - Tap on Resend verification code")
            //close the keyboard
            val inputManager = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(binding.otpCode.windowToken, 0)
            // Resend uses the email and invite code that onResume restored into the session.
            EmptyLoginService().getLoginProcess(AppSession.EMAIL,
                AppSession.INVITECODE,
                this@VerifyEmailOtp,
                findViewById<GSmoothProgressBar>(R.id.loadingProgressBar))
        }
    }

    /**
     * The toolbar home button also routes here through onOptionsItemSelected, so both paths log
     * the same event.
     */
    override fun onBackPressed() {
        AppController.getInstance().logEvent("Expert: Create Account - Verify Email - Tap to go Back")
        onBackPressedDispatcher.onBackPressed()
    }
}
