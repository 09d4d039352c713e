/*
 * Builds a GqlRequest about users and a gallery. Each setter hands its argument to addVariable
 * under a fixed name: galleryId, sharedWithCurrentGallery or userFilter.
 */
package com.lornera.greenfly.domain.graphql;

import android.content.Context;

import app.callback.ApiEndpoint;

public class SharedUsersForGalleryRequest extends GqlRequest {
    
    public SharedUsersForGalleryRequest(Context context, ApiEndpoint apiEndpoint) {
        super(context, apiEndpoint);
    }
    
    public void setGalleryId(String value) {
        addVariable("galleryId", value);
    }
    
    /**
     * The Boolean is boxed, so null can be passed as well as true or false.
     */
    public void setSharedWithCurrentGallery(Boolean value) {
        addVariable("sharedWithCurrentGallery", value);
    }
    
    public void setUserFilter(UserFilter value) {
        addVariable("userFilter", value);
    }
    
}
