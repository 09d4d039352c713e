/*
 * Builds a GqlRequest for social profiles. The constructor adds no variables, and setFilter passes
 * a SocialProfileFilter to addVariable under the name filter.
 */
package com.lornera.greenfly.domain.graphql;

import android.content.Context;

import app.callback.ApiEndpoint;

public class SocialProfileCollectionRequest extends GqlRequest {
    
    public SocialProfileCollectionRequest(Context context, ApiEndpoint apiEndpoint) {
        super(context, apiEndpoint);
    }
    
    public void setFilter(SocialProfileFilter value) {
        addVariable("filter", value);
    }
    
}
