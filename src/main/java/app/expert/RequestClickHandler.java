/*
 * Routes taps on request cards to InboxAdapter's open methods, choosing by the ordinal of the
 * request's __typename: 0 opens a content request and 1 opens a share request. Any other value, a
 * null typename or a null id does nothing.
 */
package app.expert;

import analytics.AppController;


import com.lornera.greenfly.model.graphql.Request;
import com.lornera.greenfly.model.graphql.ShareRequest;

public final class RequestClickHandler implements RequestCallback {

    public final InboxAdapter host;

    public RequestClickHandler(InboxAdapter reqctrl) {
        host = reqctrl;
    }

    /**
     * For card taps, an analytics event is logged only for share requests.
     */
    public final void handleCardDetails(Request request) {
        if (request.get__typename() != null)
            switch (request.get__typename().ordinal()) {
            case 0:
                if (request.getId() != null) {
                    InboxAdapter.openContentRequest(host, request.getId());
                }
                break;

            case 1:
                if (request.getId() != null) {
                    AppController.getInstance().trackEvent("Expert: Share Request - Card - View Details");
                    InboxAdapter.openShareRequest(host, request.getId());
                }
                break;
            }
    }

    /**
     * For CTA taps, an event is logged only for content requests.
     */
    public final void handleCtaTap(Request request) {
        if (request.get__typename() != null)
            switch (request.get__typename().ordinal()) {
            case 0:
                if (request.getId() != null) {
                    AppController.getInstance().trackEvent("Expert: Request Card - Tap CTA");
                    InboxAdapter.openContentRequest(host, request.getId());
                }
                break;

            case 1:
                // A typename ordinal of 1 is taken to mean the object is a ShareRequest; the share
                // screen opens only when getCurrentUserShares is non-null as well as the id.
                ShareRequest shareReq = (ShareRequest) request;
                if (shareReq.getCurrentUserShares() != null) {
                    if (shareReq.getId() != null) {
                        InboxAdapter.openShareRequest(host, shareReq.getId());
                    }
                }
                break;
            }
    }
}
