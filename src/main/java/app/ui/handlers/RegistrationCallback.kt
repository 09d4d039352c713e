/*
 * Reacts to the outcome of an account-creation request. On success it saves the username, logs and
 * tracks the event, then builds LoginParams for loginOrShowPreLogin. On failure it shows the error
 * message. In both cases, finished makes registerActivity the submit button's click listener.
 */
package app.ui.handlers

import analytics.AppController
import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.UploadParserBean
import com.lornera.greenfly.view.custom.GreenflyButton
import app.data.parse.AppState
import core.common.tools.logging.Logger

/**
 * Handles the result of registering a new user.
 */
class RegistrationCallback(
    private val registerActivity: BaseRegisterActivity,
    private val submitButton: GreenflyButton?
) : ElementCallback() {
    override fun pass(pBean: ElementParserBean?) {
        val abr = pBean as UploadParserBean
        val username = AppState.username
        val activity = registerActivity
        Logger.putString(activity, "SP_MAIN_USERNAME", username)
        Logger.log(activity.tag, "Registered user with contact id " + abr.content.getCONTACT_ID())
        AppController.getInstance().trackEvent("Expert: Create Account - Success")


        val loginParams = LoginParams()
        loginParams.activity = activity
        // Both the stored username and the response token must be non-null here, or this line
        // throws.
        loginParams.username = AppState.username!!
        loginParams.token = abr.content!!.token!!
        val pass = AppState.password
        // The password is set only when one is stored; otherwise LoginParams keeps its own
        // default.
        if (pass != null) loginParams.password = pass
        loginParams.rememberMe = true
        loginParams.autoLogin = true
        loginParams.isNewAccount = true
        loginParams.openHome = true
        activity.loginOrShowPreLogin(loginParams)
    }

    override fun fail(pBean: ElementParserBean?) {
        val abr = pBean as UploadParserBean
        super.fail(null)
        val activity = registerActivity
        Logger.log(activity.tag, "Error failed to register the user")
        // The error dialog is skipped once the activity is finishing, since its window is going
        // away.
        if (!activity.isFinishing) activity.showCreateAccountError(abr.errorMessage).show()
    }

    override fun finished() {
        submitButton?.setOnClickListener(registerActivity)
        super.finished()
    }
}
