/*
 * Builds a GqlRequest for a user list, with an optional second UserFilter for user ids.
 * includeUserIds is added as false at construction and added again whenever setUserIdsFilter runs.
 */
package com.lornera.greenfly.domain.graphql;

import android.content.Context;

import app.callback.ApiEndpoint;

public class UserCollectionRequest extends GqlRequest {
    
    public UserCollectionRequest(Context context, ApiEndpoint apiEndpoint) {
        super(context, apiEndpoint);
        
        addVariable("includeUserIds", Boolean.FALSE);
    }
    
    public void setFilter(UserFilter value) {
        addVariable("filter", value);
    }
    
    public void setUserIdsFilter(UserFilter value) {
        // includeUserIds is passed as false for a null filter and true for any non-null one, and
        // the filter itself is passed as given, including null.
        addVariable("includeUserIds", value != null);
        addVariable("userIdsFilter", value);
    }
    
}
