/*
 * Sets one media item as the thumbnail of a gallery. Both ids go into a GqlRequest, which Gson
 * serializes and ApiRequest sends, with this instance passed to callEndpoint.
 */
package com.lornera.greenfly.service.endpoints

import android.content.Context
import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ElementCallback
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.google.gson.Gson

abstract class SetGalleryThumbnailService : ElementCallback() {

    private val TAG = "SetGalleryThumbnailService"

    fun setGalleryThumbnail(context: Context, galleryId: String, mediaId: String, progressView: View?) {

        val endpoint = ApiEndpoint.SET_GALLERY_THUMBNAIL
        val request = GqlRequest(context, endpoint)
            request.addVariable("galleryId", galleryId)
            request.addVariable("mediaId", mediaId)

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        // Without a progress view, a new detached View is passed instead of null.
        apiRequest.callEndpoint(endpoint, progressView ?: View(context), this)
    }
}
