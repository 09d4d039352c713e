/*
 * Builds an inbox refresh-check request from three variables: companyId, date and galleryIds. Each
 * setter forwards its argument as given, and date stays a plain string with no format check.
 */
package com.lornera.greenfly.domain.graphql;

import android.content.Context;

import app.callback.ApiEndpoint;

import java.util.List;

public class InboxRefreshCheckRequest extends GqlRequest {

    public InboxRefreshCheckRequest(Context context, ApiEndpoint endpoint) {
        super(context, endpoint);
    }

    public void setCompanyId(String companyId) {
        addVariable("companyId", companyId);
    }

    public void setDate(String date) {
        addVariable("date", date);
    }

    public void setGalleryIds(List<String> galleryIds) {
        addVariable("galleryIds", galleryIds);
    }
}
