/*
 * Builds a GqlRequest whose companyId variable is added at construction. setFilter can then add a
 * CompanyFilter under the name filter.
 */
package com.lornera.greenfly.domain.graphql;

import android.content.Context;

import app.callback.ApiEndpoint;

public class UnifiedChannelRequest extends GqlRequest {
    
    public UnifiedChannelRequest(Context context, ApiEndpoint apiEndpoint, String companyId) {
        super(context, apiEndpoint);
        addVariable("companyId", companyId);
    }
    
    public void setFilter(CompanyFilter value) {
        addVariable("filter", value);
    }
}
