/*
 * Builds a media-collection request. The constructor always sets includeMediaPlatformSupport to
 * false, and setFilter adds the whole MediaFilter as one variable named mediaFilter.
 */
package com.lornera.greenfly.domain.graphql;

import android.content.Context;

import app.callback.ApiEndpoint;

public class MediaCollectionRequest extends GqlRequest {

    public MediaCollectionRequest(Context context, ApiEndpoint endpoint) {
        super(context, endpoint);
        // Calling the setter here means the flag is already present as false before any caller
        // code runs. A caller can pass true afterwards.
        setIncludeMediaPlatformSupport(false);
    }

    public void setFilter(MediaFilter mediaFilter) {
        addVariable("mediaFilter", mediaFilter);
    }

    public void setIncludeMediaPlatformSupport(boolean includeMediaPlatformSupport) {
        addVariable("includeMediaPlatformSupport", Boolean.valueOf(includeMediaPlatformSupport));
    }
}
