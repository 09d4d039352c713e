/*
 * Sends the account deletion request: a GqlRequest with no variables, identified only by its
 * endpoint. It is serialized with Gson and posted through ApiRequest, and this object receives the
 * reply.
 */
package com.lornera.greenfly.service.endpoints

import android.content.Context
import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ElementCallback
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.google.gson.Gson

abstract class DeleteAccountService : ElementCallback() {

    private val TAG = DeleteAccountService::class.java.simpleName

    fun get(context: Context, sender: View?) {
        val apiEndpoint = ApiEndpoint.DELETE_ACCOUNT
        val request = GqlRequest(context, apiEndpoint);

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(apiEndpoint, sender ?: View(context), this)
    }
}
