/*
 * Posts a GqlRequest to the mark-conversations-read endpoint, with the list of conversation ids as
 * the ids variable. The reply goes to this ElementCallback subclass.
 */
package com.lornera.greenfly.service.endpoints

import android.content.Context
import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ElementCallback
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.google.gson.Gson

abstract class MarkConversationsReadService : ElementCallback() {

    private val TAG = MarkConversationsReadService::class.java.simpleName

    fun get(context: Context, ids: List<String>, sender: View?) {
        val apiEndpoint = ApiEndpoint.MARK_CONVERSATIONS_READ
        val request = GqlRequest(context, apiEndpoint);
        request.addVariable("ids", ids)

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        // sender is forwarded unchanged, so it may reach callEndpoint as null.
        apiRequest.callEndpoint(apiEndpoint, sender, this)
    }
}
