/*
 * Routes a click to one of the SocialPlatforms toggle methods, chosen by the button index fixed at
 * construction.
 */
package app.share

import android.view.View
import com.lornera.greenfly.view.custom.request.SocialPlatforms

class SocialPlatformClickListener(private val platforms: SocialPlatforms, private val button: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // 0 toggles Twitter, 1 Facebook and 2 Instagram; any other value, negatives included,
        // toggles TikTok.
        when (button) {
            0 -> platforms.onTwitterToggled()
            1 -> platforms.onFacebookToggled()
            2 -> platforms.onInstagramToggled()
            else -> platforms.onTikTokToggled()
        }
    }

}
