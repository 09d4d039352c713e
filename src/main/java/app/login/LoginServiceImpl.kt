package app.login

import android.app.AlertDialog
import android.content.Intent
import app.data.parse.AppState
import app.ui.handlers.ReskinBaseActivity
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.service.endpoints.LoginService
import com.lornera.greenfly.view.activity.login.LoginEmailPasswordActivity
import com.lornera.greenfly.view.activity.register.SsoLoginActivity
import core.common.tools.logging.Logger

/**
 * Next login step after the e-mail address is checked (EMAIL_STATUS): the company's single
 * sign-on page, the password screen for an existing account, or a message that no account uses
 * the address.
 */
class LoginServiceImpl(private val activity: ReskinBaseActivity, private val email: String) :
    LoginService<LoginService.EntryLogin>() {
    private val logTag = "LoginServiceImpl"

    init {
        setContext(activity)
    }

    override fun pass(parser: ElementParserBean) {
        val status = parser as EntryLogin
        Logger.debug(logTag, "email status: accountExists=" + status.accountExists + ", ssoRequired=" + status.ssoRequired)
        if (status.ssoRequired && status.ssoRedirectUrl != null) {
            // The SSO answer may come back as the app's link (LoadingActivity), which logs in as this address.
            AppState.email = email
            val intent = Intent(activity, SsoLoginActivity::class.java)
            intent.putExtra("ssoUrl", status.ssoRedirectUrl)
            intent.putExtra("accountExists", status.accountExists)
            activity.startActivity(intent)
        } else if (status.accountExists) {
            val intent = Intent(activity, LoginEmailPasswordActivity::class.java)
            intent.putExtra("email", email)
            activity.startActivity(intent)
        } else {
            AlertDialog.Builder(activity)
                .setMessage(R.string.login_no_account)
                .setPositiveButton(R.string.login_no_account_ok, null)
                .show()
        }
    }
}
