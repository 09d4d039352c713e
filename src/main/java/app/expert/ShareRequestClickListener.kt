package app.expert

import analytics.AppController
import android.view.View
import com.lornera.greenfly.model.graphql.ShareRequest

/**
 * Click listener for share-request cards. With `type = 0` the request is passed to the
 * host's click handler via `handleCardDetails`; any other type tracks the CTA tap and
 * passes the request to `handleCtaTap`.
 */
public class ShareRequestClickListener(
    private val host: RequestCardView,
    private val request: ShareRequest,
    private val type: Int,
) : View.OnClickListener {
    /**
     * Type 0 opens card details; every other value is treated as a CTA tap.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val target = request
                val adapter = host.callback
                // Clicks are ignored when the host has no handler, and a non-RequestClickHandler
                // handler throws on cast.
                if (adapter != null) (adapter as RequestClickHandler).handleCardDetails(target)
            }
            else -> {
                val target = request
                val adapter = host
                // The event is tracked even when no click handler is set to receive the tap.
                AppController.getInstance().trackEvent("Expert: Share Card - Tap CTA")
                val clickHandler = adapter.callback
                if (clickHandler != null) {
                    (clickHandler as RequestClickHandler).handleCtaTap(target)
                }
            }
        }
    }
}
