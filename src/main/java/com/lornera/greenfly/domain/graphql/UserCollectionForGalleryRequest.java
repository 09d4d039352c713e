/*
 * Builds a GqlRequest for users in a gallery context. The constructor adds no variables, and three
 * setters forward a company id, a MediaFilter and a UserFilter to addVariable as companyId,
 * mediaFilter and userFilter.
 */
package com.lornera.greenfly.domain.graphql;

import android.content.Context;

import app.callback.ApiEndpoint;

public class UserCollectionForGalleryRequest extends GqlRequest {
    
    public UserCollectionForGalleryRequest(Context context, ApiEndpoint apiEndpoint) {
        super(context, apiEndpoint);
    }
    
    public void setCompanyId(String value) {
        addVariable("companyId", value);
    }
    
    public void setMediaFilter(MediaFilter value) {
        addVariable("mediaFilter", value);
    }
    
    public void setUserFilter(UserFilter value) {
        addVariable("userFilter", value);
    }
    
}
