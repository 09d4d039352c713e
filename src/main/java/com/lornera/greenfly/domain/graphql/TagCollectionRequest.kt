/*
 * Builds tag-collection request variables from TagFilter values.
 */
package com.lornera.greenfly.domain.graphql

import android.content.Context
import app.callback.ApiEndpoint

class TagCollectionRequest(context: Context) :
    GqlRequest(context, ApiEndpoint.TAG_COLLECTION) {

    fun setIncludeTagsFilter(includeTags: Boolean, tagsFilter: TagFilter) {
        addVariable("includeTagsFilter", includeTags)
        addVariable("tagsFilter", tagsFilter)
    }

    /**
     * Sets the main filter and also turns includeTagsFilter off, with a filter that copies only
     * companyId and galleryId, so no other criteria reach tagsFilter.
     */
    fun setTagFilter(tagFilter: TagFilter) {
        addVariable("filter", tagFilter)
        setIncludeTagsFilter(false, TagFilter(
            companyId = tagFilter.companyId,
            galleryId = tagFilter.galleryId
        ))
    }

}
