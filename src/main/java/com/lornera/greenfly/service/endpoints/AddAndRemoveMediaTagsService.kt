/*
 * Sends one GraphQL request that adds and removes tags on a set of media items. The variables are
 * put into a GqlRequest, serialized with Gson and handed to ApiRequest. The concrete subclass, as
 * the ElementCallback, receives the reply.
 */
package com.lornera.greenfly.service.endpoints

import android.content.Context
import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ElementCallback
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.google.gson.Gson

abstract class AddAndRemoveMediaTagsService : ElementCallback() {

    private val TAG = AddAndRemoveMediaTagsService::class.java.simpleName

    fun addAndRemoveTags(context: Context, mediaIds: List<String>, addTags: List<String>?, removeTags: List<String>?, sender: View?) {
        val apiEndpoint = ApiEndpoint.ADD_AND_REMOVE_MEDIA_TAGS
        val request = GqlRequest(context, apiEndpoint);
        request.addVariable("mediaIds", mediaIds)
        // A null tag list becomes an empty list, so both variables are always sent. For example,
        // addTags = ["a"] with removeTags = null sends removeTags as [].
        request.addVariable("addTags", addTags ?: ArrayList<String>())
        request.addVariable("removeTags", removeTags ?: ArrayList<String>())

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(apiEndpoint, sender ?: View(context), this)
    }
}
