/*
 * Runs when the hide-request confirmation dialog's button is clicked. It records the confirm
 * event, then asks ShareActions to archive the request, with a RequestActionCallback reporting
 * back to the owning RequestClickHandler.
 */
package app.expert;

import android.app.Activity;
import android.content.DialogInterface;

import analytics.AppController;

import app.data.parse.ShareActions;

import com.lornera.greenfly.model.graphql.Request;

import java.util.HashMap;

public final class HideRequestListener implements DialogInterface.OnClickListener {

    public final RequestClickHandler host;
    public final HashMap properties;
    public final Request request;
    public final boolean flag;

    public HideRequestListener(RequestClickHandler reqclik, HashMap props, Request req, boolean f) {
        host = reqclik;
        request = req;
        properties = props;
        flag = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        AppController.getInstance().trackEvent("Expert: Hide Request - Confirm", properties);
        Activity activity = host.host.getActivity();
        // The request id string must parse as a long; a null or non-numeric id throws
        // NumberFormatException here, before the archive call is made.
        long requestId = Long.parseLong(request.getId());
        RequestActionCallback callback = new RequestActionCallback(1, host, request);
        ShareActions.requestArchive(activity, requestId, flag, callback);
    }
}
