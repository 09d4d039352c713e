package ui

import app.ui.handlers.BaseRegisterActivity

/**
 * Runs on the UI thread once single sign-on gave a token for an account that does not exist yet:
 * the registration is sent with that token, which the session holds (AppState.ssoToken).
 */
class UiUpdateRunnable(private val activity: BaseRegisterActivity) : Runnable {
    override fun run() {
        activity.submitRegistration(null, null)
    }
}
