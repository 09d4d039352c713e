/*
 * Builds a media-summary request that sends the whole MediaSummaryByDateFilter as a single
 * variable keyed "filter". MediaCollectionRequest uses the key "mediaFilter" instead.
 */
package com.lornera.greenfly.domain.graphql;

import android.content.Context;

import app.callback.ApiEndpoint;

public class MediaSummaryByDateRequest extends GqlRequest {

    public MediaSummaryByDateRequest(Context context, ApiEndpoint endpoint) {
        super(context, endpoint);
    }

    public void setMediaSummaryByDateFilter(MediaSummaryByDateFilter filter) {
        addVariable("filter", filter);
    }
}
