/*
 * Posts a GqlRequest to the common-tags-for-media endpoint with a company id and a list of media
 * ids as variables. The answer comes back through the ElementCallback subclass.
 */
package com.lornera.greenfly.service.endpoints

import android.content.Context
import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ElementCallback
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.google.gson.Gson

abstract class GetCommonTagsForMediaService : ElementCallback() {

    private val TAG = GetCommonTagsForMediaService::class.java.simpleName

    fun get(context: Context, companyId: String,  mediaIds: List<String>, sender: View?) {
        val apiEndpoint = ApiEndpoint.GET_COMMON_TAGS_FOR_MEDIA
        val request = GqlRequest(context, apiEndpoint);
        request.addVariable("companyId", companyId)
        request.addVariable("mediaIds", mediaIds)

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        // A null sender is replaced by a new View built from the context.
        apiRequest.callEndpoint(apiEndpoint, sender ?: View(context), this)
    }
}
