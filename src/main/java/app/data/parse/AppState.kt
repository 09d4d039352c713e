package app.data.parse

import com.lornera.greenfly.model.ValidCode

/**
 * Process-wide state of the running app: what the registration and login screens collected so
 * far, paths of the media being recorded, and the screen size.
 */
object AppState {
    @JvmField var inviteCode: String? = null
    @JvmField var firstName: String? = null
    @JvmField var lastName: String? = null
    /** The address being registered or logged in, which is also the login's username. */
    @JvmField var username: String? = null
    var email: String?
        get() = username
        set(value) { username = value }
    @JvmField var password: String? = null
    @JvmField var ssoToken: String? = null
    @JvmField var otpCode: String? = null
    @JvmField var emailVerificationToken: String? = null
    @JvmField var validCode: ValidCode? = null
    /** Whether the address of the SSO page (SsoLoginActivity) has an account: its SSO answer logs in, else registers. */
    @JvmField var loggedIn: Boolean = false

    @JvmField var videoPath: String? = null
    @JvmField var currentMediaPath: String? = null
    @JvmField var capturedImagePath: String? = null
    @JvmField var screenSize: String? = null
    @JvmField var resolutionRatio: String? = null

    var EMAIL: String?
        get() = email
        set(value) { email = value }

    var INVITECODE: String?
        get() = inviteCode
        set(value) { inviteCode = value }

    var FIRSTBANE: String?
        get() = firstName
        set(value) { firstName = value }

    var LASTNAME: String?
        get() = lastName
        set(value) { lastName = value }

    /** Whether a granted permission opens the media source selection (ReskinBaseActivity); no screen asks for that. */
    @JvmStatic
    fun isReady(): Boolean = false

    @JvmStatic
    fun setPendingEmail(value: String?) {
        email = value
    }

    @JvmStatic
    fun setPendingPassword(value: String?) {
        password = value
    }
}
