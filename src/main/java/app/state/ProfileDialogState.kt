package app.state

import android.app.Activity

/**
 * What the full-profile button of a user profile dialog opens: the dialog's activity and the
 * profile shown in it. kind tells where the profile was opened from.
 */
class ProfileDialogState(
    @JvmField val kind: Int,
    @JvmField val activity: Activity,
    @JvmField val profile: Any?,
)
