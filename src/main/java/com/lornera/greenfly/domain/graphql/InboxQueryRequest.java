/*
 * Builds an inbox request whose only settable variable is companyId. The value is passed to
 * addVariable exactly as the caller supplies it.
 */
package com.lornera.greenfly.domain.graphql;

import android.content.Context;

import app.callback.ApiEndpoint;

public class InboxQueryRequest extends GqlRequest {

    public InboxQueryRequest(Context context, ApiEndpoint endpoint) {
        super(context, endpoint);
    }

    public void setCompanyId(String companyId) {
        addVariable("companyId", companyId);
    }
}
