/*
 * Unmutes the conversations whose ids are given, in a single call. The list goes in as the "ids"
 * variable of a GqlRequest, Gson turns it into the body, and ApiRequest sends it with this
 * instance passed to callEndpoint.
 */
package com.lornera.greenfly.service.endpoints

import android.content.Context
import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ElementCallback
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.google.gson.Gson

abstract class UnmuteConversationsService : ElementCallback() {

    private val TAG = "UnmuteConversationsService"

    fun get(context: Context, ids: List<String>, progressView: View?) {

        val endpoint = ApiEndpoint.UNMUTE_CONVERSATIONS
        val request = GqlRequest(context, endpoint)
            request.addVariable("ids", ids)

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(endpoint, progressView, this)
    }
}
