/*
 * Mutes the conversations with the given ids in one request. The id list is the "ids" variable of
 * a GqlRequest, which is serialized with Gson and sent through ApiRequest, passing itself to
 * callEndpoint and any progressView as given.
 */
package com.lornera.greenfly.service.endpoints

import android.content.Context
import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ElementCallback
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.google.gson.Gson

abstract class MuteConversationsService : ElementCallback() {

    private val TAG = "MuteConversationsService"

    fun get(context: Context, ids: List<String>, progressView: View?) {

        val endpoint = ApiEndpoint.MUTE_CONVERSATIONS
        val request = GqlRequest(context, endpoint)
            request.addVariable("ids", ids)

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(endpoint, progressView, this)
    }
}
