/*
 * Fetches either one organization by id or a filtered collection of organizations. Each method
 * picks an endpoint, puts its arguments into a GqlRequest as variables, serializes it with Gson
 * and sends it through ApiRequest, passing itself to callEndpoint; the progress view is passed as
 * given, even when null.
 */
package com.lornera.greenfly.service.endpoints

import android.content.Context
import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.domain.graphql.OrganizationFilter
import com.google.gson.Gson

abstract class OrganizationService<T : ElementParserBean> : ElementCallback() {

    private val TAG = "OrganizationService"

    /**
     * Shorthand for the plain lookup: the entitlement flag is false, so the ORGANIZATION endpoint
     * is used.
     */
    fun get(context: Context, orgId: String, progressView: View?) {
        get(context, orgId, progressView, hasEntitlementCheck = false)
    }
    fun get(context: Context, orgId: String, progressView: View?, hasEntitlementCheck: Boolean) {

        val endpoint = when {
            hasEntitlementCheck -> ApiEndpoint.ORGANIZATION_FOR_EVENTCAPTURE
            else -> ApiEndpoint.ORGANIZATION
        }
        val request = GqlRequest(context, endpoint)
            request.addVariable("orgId", orgId)

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(endpoint, progressView, this)
    }

    fun getCollection(context: Context, filter: OrganizationFilter?, progressView: View?) {
        val endpoint = ApiEndpoint.ORGANIZATION_COLLECTION
        val request = GqlRequest(context, endpoint)
            // A null filter is sent as a default OrganizationFilter, so the request always carries
            // a filter object.
            request.addVariable("filter", filter ?: OrganizationFilter())

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(endpoint, progressView, this)
    }
}
