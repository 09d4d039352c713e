package splash

import android.app.Activity
import app.ui.handlers.ActionCallback
import com.lornera.greenfly.R

/**
 * The launch screen of the start screen: the loading layout shows while the app logs in; the
 * exit listener is kept for the screen that replaces it.
 */
open class SplashScreenCompat(protected val activity: Activity) {
    var exitListener: ActionCallback? = null
        private set

    open fun init() {
        activity.setContentView(R.layout.activity_loading)
    }

    fun setExitListener(listener: ActionCallback) {
        exitListener = listener
    }
}
