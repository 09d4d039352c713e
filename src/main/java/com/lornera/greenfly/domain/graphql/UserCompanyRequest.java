/*
 * Builds a GqlRequest that starts with companyId set to "0" and activityCountCompanyId set to
 * null. setCompanyId passes a given id under both names.
 */
package com.lornera.greenfly.domain.graphql;

import android.content.Context;

import app.callback.ApiEndpoint;

public class UserCompanyRequest extends GqlRequest {
    
    public UserCompanyRequest(Context context, ApiEndpoint apiEndpoint) {
        super(context, apiEndpoint);
        
        addVariable("companyId", "0");
        addVariable("activityCountCompanyId", null);
    }
    
    public void setCompanyId(String companyId) {
        // A null or "" id returns early and leaves the constructor's values; setCompanyId("42")
        // passes "42" for both companyId and activityCountCompanyId.
        if (companyId == null || companyId.equals("")) return;
        
        addVariable("companyId", companyId);
        addVariable("activityCountCompanyId", companyId);
    }
    
}
