package app.expert

import analytics.AppController
import android.view.View
import com.lornera.greenfly.model.graphql.MediaRequest

/**
 * Click listener for media-request cards. With `type = 0` the request is passed to the
 * host's click handler via `handleCardDetails`; with `type = 1` the camera button tap is
 * tracked and the request is passed to `handleCtaTap`.
 */
public class MediaRequestClickListener : View.OnClickListener {
    private val type: Int
    private val request: MediaRequest
    private val host: RequestCardView

    /**
     * Argument order selects the mode: (request, host) builds the CTA listener with type 1.
     */
    public constructor(request: MediaRequest, host: RequestCardView) {
        this.type = 1
        this.request = request
        this.host = host
    }

    /**
     * (host, request) builds the card-details listener with type 0.
     */
    public constructor(host: RequestCardView, request: MediaRequest) {
        this.type = 0
        this.host = host
        this.request = request
    }

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val target = request
                val adapter = host.callback
                // The handler is cast to RequestClickHandler; a null handler silently drops the
                // tap.
                if (adapter != null) (adapter as RequestClickHandler).handleCardDetails(target)
            }
            else -> {
                val target = request
                val adapter = host
                // Responded requests are tracked as "Send More" and others as "Camera Button";
                // both then go to the same CTA handler.
                val responded = target.responded
                if (responded) {
                    AppController.getInstance().trackEvent("Expert: Content Request - Send More")
                } else if (!responded) {
                    AppController.getInstance().trackEvent("Expert: Content Request - Camera Button")
                }
                val clickHandler = adapter.callback
                if (clickHandler != null) {
                    (clickHandler as RequestClickHandler).handleCtaTap(target)
                }
            }
        }
    }
}
