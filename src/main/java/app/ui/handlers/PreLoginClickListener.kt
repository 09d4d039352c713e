/*
 * Handles two controls on the pre-login screen, chosen by the int passed at construction. Type 0
 * logs the click and launches the email login screen through the activity's result launcher. Any
 * other value tracks an analytics event and asks the activity to submit the invite code.
 */
package app.ui.handlers

import android.content.Intent
import android.view.View
import analytics.AppController
import com.lornera.greenfly.view.activity.PreLoginActivity
import com.lornera.greenfly.view.activity.login.LoginEmailActivity
import core.common.tools.logging.Logger

class PreLoginClickListener(val mActivity: PreLoginActivity, val mClickType: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (mClickType) {
            CLICK_TYPE_LOG_IN_BUTTON -> login()
            else -> validateInviteCode()
        }
    }

    private fun login() {
        Logger.log(mActivity.TAG, "login button clicked")
        val intent = Intent(mActivity, LoginEmailActivity::class.java)
        // The login screen's result goes back to the callback registered on the activity's
        // loginResultLauncher.
        mActivity.loginResultLauncher.launch(intent)
    }

    private fun validateInviteCode() {
        AppController.getInstance().trackEvent("Expert: Invite Code - Tap right arrow")
        mActivity.submitInviteCode()
    }

    companion object {
        /**
         * This constant is private, so callers outside this class pass the value 0 directly, and
         * any other value means invite code submission.
         */
        private const val CLICK_TYPE_LOG_IN_BUTTON: Int = 0
    }
}
