/*
 * Sends the conversation GraphQL requests: adding users, removing users and listing conversations.
 * Each method builds a GqlRequest for its endpoint, sets its variables, serializes it with Gson
 * and calls the endpoint with this object as the ElementCallback. Every reply therefore arrives
 * through the same subclass callback. No state is held between calls.
 */
package com.lornera.greenfly.service.endpoints

import android.content.Context
import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.ConversationFilter
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.google.gson.Gson

abstract class ConversationService<T : ElementParserBean> : ElementCallback() {

    private val TAG = ConversationService::class.java.simpleName

    fun addUsersToConversation(context: Context, conversationId: String, userIds: List<String>, sender: View?) {
        val apiEndpoint = ApiEndpoint.ADD_USERS_TO_CONVERSATION
        val request = GqlRequest(context, apiEndpoint)
        request.addVariable("conversationId", conversationId)
        request.addVariable("userIds", userIds)

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(apiEndpoint, sender ?: View(context), this)
    }

    fun getCollection(context: Context, filter: ConversationFilter?, sender: View?) {
        val apiEndpoint = ApiEndpoint.CONVERSATION_COLLECTION
        val request = GqlRequest(context, apiEndpoint);
        // A null filter is replaced by an empty ConversationFilter, so the filter variable is
        // always set. includeArchivedCount is sent as true on every call.
        request.addVariable("filter", filter ?: ConversationFilter())
        request.addVariable("includeArchivedCount", true)
        // companyId is also sent as its own top-level variable, and only when the filter carries
        // one. With a null filter it is left out, even though the empty substitute filter is still
        // sent.
        val companyId = filter?.companyId
        if (companyId != null) {
            request.addVariable("companyId", companyId)
        }

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(apiEndpoint, sender ?: View(context), this)
    }

    /**
     * Takes the same two variables as addUsersToConversation and differs only in the endpoint it
     * calls.
     */
    fun removeUsersFromConversation(context: Context, conversationId: String, userIds: List<String>, sender: View?) {
        val apiEndpoint = ApiEndpoint.REMOVE_USERS_FROM_CONVERSATION
        val request = GqlRequest(context, apiEndpoint)
        request.addVariable("conversationId", conversationId)
        request.addVariable("userIds", userIds)

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(apiEndpoint, sender ?: View(context), this)
    }
}
