/*
 * Opens the host card's more menu on click, whatever type value it was given.
 */
package app.expert

import android.view.View

public class HostActionClickListener(private val host: RequestCardView, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type) {
            0 -> host.showMoreMenu()
            else -> host.showMoreMenu()
        }
    }
}
