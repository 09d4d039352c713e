package splashapi

import android.app.Activity
import splash.SplashScreenCompat

/**
 * The launch screen on Android 12 and later, where the system draws it; whether the app's window
 * lays out behind the system bars is kept for the launch screen's removal.
 */
class SplashScreenApi31(activity: Activity) : SplashScreenCompat(activity) {
    var decorFitsSystemWindows = false
}
