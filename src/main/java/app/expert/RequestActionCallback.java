package app.expert;


import com.lornera.greenfly.model.SimpleCallback;
import com.lornera.greenfly.model.graphql.Request;

import java.util.ArrayList;

/**
 * Runs once a request card's action has gone through on the server. Kind 1: the request was
 * hidden, so its card leaves the home screen's request list.
 */
public final class RequestActionCallback implements SimpleCallback {
    public final int kind;
    public final RequestClickHandler host;
    public final Request request;

    public RequestActionCallback(int kind, RequestClickHandler host, Request request) {
        this.kind = kind;
        this.host = host;
        this.request = request;
    }

    @Override
    public void execute() {
        if (kind == 1) {
            RequestListView requestsView = (RequestListView) host.host.getSections().get(HomeSection.REQUESTS);
            if (requestsView != null) {
                ArrayList<Request> remaining = new ArrayList<>(requestsView.getRequests());
                remaining.remove(request);
                requestsView.setRequests(remaining);
            }
        }
    }
}
