package register

import android.app.AlertDialog
import android.content.Intent
import app.data.parse.AppState
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.service.endpoints.LoginService
import com.lornera.greenfly.view.activity.login.LoginEmailPasswordActivity
import com.lornera.greenfly.view.activity.register.RegisterStartActivity
import com.lornera.greenfly.view.activity.register.SsoLoginActivity
import com.lornera.greenfly.view.activity.register.VerifyEmailOtp
import core.common.tools.logging.Logger

/**
 * Next registration step after the e-mail address is checked with the invite code (EMAIL_STATUS):
 * the company's single sign-on page, the password screen when the address already has an account,
 * or the e-mail verification code that the check has sent.
 */
class RegisterLoginCallback(private val activity: RegisterStartActivity) : LoginService<LoginService.EntryLogin>() {
    private val logTag = "RegisterLoginCallback"

    init {
        setContext(activity)
    }

    override fun pass(parser: ElementParserBean) {
        val status = parser as EntryLogin
        Logger.debug(logTag, "email status: accountExists=" + status.accountExists + ", ssoRequired=" + status.ssoRequired)
        if (!status.inviteCodeValid) {
            AlertDialog.Builder(activity)
                .setTitle(R.string.invalid_invite_code)
                .setMessage(R.string.invalid_invite_message)
                .setPositiveButton(R.string.ok_button, null)
                .show()
        } else if (status.ssoRequired && status.ssoRedirectUrl != null) {
            val intent = Intent(activity, SsoLoginActivity::class.java)
            intent.putExtra("ssoUrl", status.ssoRedirectUrl)
            intent.putExtra("accountExists", status.accountExists)
            activity.startActivity(intent)
        } else if (status.accountExists) {
            val intent = Intent(activity, LoginEmailPasswordActivity::class.java)
            intent.putExtra("email", AppState.email)
            activity.startActivity(intent)
        } else {
            activity.startActivity(Intent(activity, VerifyEmailOtp::class.java))
        }
    }
}
