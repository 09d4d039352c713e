/*
 * Moves media from one source gallery into several target galleries. The ids become named
 * variables of a GqlRequest, which is serialized with Gson and sent through ApiRequest, which gets
 * this instance in callEndpoint.
 */
package com.lornera.greenfly.service.endpoints

import android.content.Context
import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ElementCallback
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.google.gson.Gson

abstract class MoveMediaToGalleriesService : ElementCallback() {

    private val TAG = "MoveMediaToGalleriesService"

    fun moveMediaToGalleriesService(context: Context, srcGalleryId: String, galleryIds: List<String>,
                                    mediaIds: List<String>, progressView: View?) {

        val endpoint = ApiEndpoint.MOVE_MEDIA_TO_GALLERIES
        val request = GqlRequest(context, endpoint)
            request.addVariable("srcGalleryId", srcGalleryId)
            request.addVariable("galleryIds", galleryIds)
            request.addVariable("mediaIds", mediaIds)

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        // A null progressView becomes a new detached View, so callEndpoint never gets null here.
        apiRequest.callEndpoint(endpoint, progressView ?: View(context), this)
    }
}
