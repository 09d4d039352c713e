/*
 * Posts one GraphQL request that carries a list of gallery ids and a list of media ids. It is
 * serialized with Gson and sent through ApiRequest, and this object is the callback for the reply.
 */
package com.lornera.greenfly.service.endpoints

import android.content.Context
import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ElementCallback
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.google.gson.Gson

abstract class AddMediaToGalleriesService : ElementCallback() {

    private val TAG = AddMediaToGalleriesService::class.java.simpleName

    fun addMediaToGalleriesService(context: Context, galleryIds: List<String>, mediaIds: List<String>, sender: View?) {
            val apiEndpoint = ApiEndpoint.ADD_MEDIA_TO_GALLERIES
            val request = GqlRequest(context, apiEndpoint);
            request.addVariable("galleryIds", galleryIds)
            request.addVariable("mediaIds", mediaIds)

            val apiRequest = ApiRequest(context)
            apiRequest.setRequestJson2(Gson().toJson(request))
            // With no sender, a new View is built from the context, so callEndpoint always gets a
            // non-null view.
            apiRequest.callEndpoint(apiEndpoint, sender ?: View(context), this)
    }
}
