/*
 * Fetches the embed data for one entity and unwraps the reply for subclasses. get sends a
 * GqlRequest with the id and type variables. The override of pass(ElementParserBean?) casts the
 * bean to ConversationEmbedResponse. The open overload then reads data.conversationEmbed and calls
 * the abstract pass(ConversationEmbed) only when that value is present.
 */
package com.lornera.greenfly.service.endpoints

import android.content.Context
import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.ConversationEmbedResponse
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.model.graphql.ConversationEmbed
import com.google.gson.Gson

abstract class ConversationEmbedService : ElementCallback() {

    private val TAG = ConversationEmbedService::class.java.simpleName

    abstract fun pass(conversationEmbed: ConversationEmbed)

    override fun pass(elementParserBean: ElementParserBean?) {
        // The cast is to a nullable type, so a null bean passes through, but a non-null bean of
        // any other type makes the cast throw.
        pass(elementParserBean as ConversationEmbedResponse?)
    }

    open fun pass(response: ConversationEmbedResponse?) {
        val data = response?.data;
        // A null response, null data or null conversationEmbed all leave list null. In that case
        // the subclass callback is not called at all.
        val list = if (response != null && data != null) data.conversationEmbed else null;
        if (list != null) {
            this.pass(list)
        }
    }

    fun get(context: Context, id: String, entityType: String, sender: View?) {
        val apiEndpoint = ApiEndpoint.CONVERSATION_EMBED
        val request = GqlRequest(context, apiEndpoint);
        request.addVariable("id", id)
        request.addVariable("type", entityType)

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(apiEndpoint, sender ?: View(context), this)
    }
}
