package app.ui.handlers

import android.app.AlertDialog
import android.view.View
import analytics.AppController
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ResponseEndpoint
import app.data.parse.AppState
import core.common.tools.logging.Logger
import app.session.ExpertDialogClickListener
import com.lornera.greenfly.R
import com.lornera.greenfly.view.custom.GreenflyButton
import org.json.JSONObject
import java.util.Collections

abstract class BaseRegisterActivity : ReskinBaseActivity() {
    override val tag: String = BaseRegisterActivity::class.java.simpleName

    /**
     * Builds but does not show the dialog; the caller must call show(). The error is tracked
     * before building.
     */
    fun showCreateAccountError(message: String = getString(R.string.register_create_account_error_desc)): AlertDialog {
        val title = getString(R.string.register_create_account_error_title)
        val params = Collections.singletonMap("errorMessage", message)
        AppController.getInstance().trackEvent("Expert: Create Account - Error ", params)
        val alertDialog = AlertDialog.Builder(this, R.style.UnclosingDialog)
        // Not cancelable, so the OK button listener is the only way out.
        alertDialog.setCancelable(false)
        alertDialog.setTitle(title).setMessage(message)
            .setPositiveButton(resources.getString(R.string.label_button_OK), ExpertDialogClickListener(15))
        val dialog = alertDialog.create()
        return dialog
    }

    fun submitRegistration(btn: GreenflyButton?, tempView: View) {
        // Clears the click listener so repeated taps cannot send the registration twice; nothing
        // here restores it, even when building the request throws.
        btn?.setOnClickListener(null)

        // upload data to server endpoint for processing
        try {
            val params = JSONObject()

            // Expert User data
            params.put("firstName", AppState.firstName)
            params.put("lastName", AppState.lastName)
            params.put("email", AppState.email)
            // Sends the email value as the notification preference.
            params.put("notificationPreference", AppState.email)

            // handle invite code
            AppState.inviteCode?.let {
                params.put("inviteCode", it)
            }

            // handle sso token
            AppState.ssoToken?.let {
                params.put("ssoToken", it)
            }

            // handle expert password
            AppState.password?.let {
                params.put("password", it)
            }

            // Build the registration request
            val apiRequest = ApiRequest(this)
            apiRequest.setRequestUrl2(ResponseEndpoint.REGISTER.getEndpoint())
            apiRequest.setRequestJson2(params.toString())

            // send api upload request
            apiRequest.callEndpoint(
                ApiEndpoint.UPLOAD,
                tempView,
                RegistrationCallback(this, btn)
            )
        } catch (e: Exception) {
            Logger.error(tag, "Error failed to complete the video", e)
        }
    }
}
