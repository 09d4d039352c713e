package app.ui.handlers

import android.content.Context

/**
 * What a login sends (ReskinBaseActivity.login) and how LoginResultCallback handles its reply.
 * email and username, context and activity, showErrors and showErrorDialog, isNewAccount and
 * isRegistration are the same values under the names their callers use.
 */
class LoginParams {
    /** The screen that logs in; the reply opens the next screen from it. */
    @JvmField
    var activity: ReskinBaseActivity? = null

    var context: Context?
        get() = activity
        set(value) {
            activity = value as ReskinBaseActivity?
        }

    @JvmField
    var username: String = ""

    var email: String
        get() = username
        set(value) {
            username = value
        }

    /** Only the first non-empty one of password, token and ssoToken is sent. */
    @JvmField
    var password: String = ""

    @JvmField
    var token: String = ""

    @JvmField
    var ssoToken: String = ""

    /** Where the login started, for analytics; empty for an automatic login. */
    @JvmField
    var source: String = ""

    @JvmField
    var isRegistration = false

    var isNewAccount: Boolean
        get() = isRegistration
        set(value) {
            isRegistration = value
        }

    /** A failed login shows its error; otherwise the saved credentials are cleared. */
    @JvmField
    var showErrorDialog = false

    var showErrors: Boolean
        get() = showErrorDialog
        set(value) {
            showErrorDialog = value
        }

    /** Whether the reply for account status 0 (pending), 1 (verified) and 4 (rejected) opens the next screen. */
    @JvmField
    var doStatus0 = true

    @JvmField
    var doStatus1 = true

    @JvmField
    var doStatus4 = true

    /** Set by the callers for the kind of login; the login itself reads none of them. */
    @JvmField
    var autoLogin = false

    @JvmField
    var rememberMe = false

    @JvmField
    var fromSso = false

    @JvmField
    var ssoLogin = false

    @JvmField
    var skipPassword = false

    @JvmField
    var showProgress = false

    @JvmField
    var openHome = false

    @JvmField
    var checkCredentials = false

    @JvmField
    var updateSession = false
}
