/*
 * Requests a filtered collection of companies. It builds a CompanyCollectionRequest, serializes it
 * with Gson and calls the endpoint through ApiRequest, and the subclass gets the reply through the
 * ElementCallback base.
 */
package com.lornera.greenfly.service.endpoints

import android.content.Context
import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.CompanyCollectionRequest
import com.lornera.greenfly.domain.graphql.CompanyFilter
import com.google.gson.Gson

abstract class CompanyService<T : ElementParserBean> : ElementCallback() {

    private val TAG = CompanyService::class.java.simpleName

    fun getCollection(context: Context, companyFilter: CompanyFilter, sender: View?, checkPermissions: Boolean) {
        val apiEndpoint = ApiEndpoint.COMPANY_COLLECTION
        // checkPermissions goes into the constructor, and the filter is set afterwards but before
        // Gson serializes the request, so it appears in the JSON that is sent.
        val request = CompanyCollectionRequest(context, apiEndpoint, checkPermissions)
        request.setFilter(companyFilter)

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(apiEndpoint, sender ?: View(context), this)
    }
}
