package com.lornera.greenfly.service.endpoints

import android.content.Context
import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ElementCallback
import com.lornera.greenfly.domain.graphql.SocialProfileCollectionRequest
import com.lornera.greenfly.domain.graphql.SocialProfileFilter
import com.google.gson.Gson
import app.session.GlobalData

/**
 * Fetches social profiles for the signed-in contact only; callers pass no user id.
 */
abstract class SocialProfilesService : ElementCallback() {

    private val TAG = "SocialProfilesService"

    fun get(context: Context, progressView: View?) {

        val filter = SocialProfileFilter()
        // The contact id comes from session data and is converted to a string, because the filter
        // takes the user id as text.
        filter.setUserId(GlobalData.getInstance(context).getContactId().toString())

        val endpoint = ApiEndpoint.SOCIAL_PROFILE_COLLECTION
        // Uses a dedicated request type with a typed filter instead of GqlRequest variables.
        val request = SocialProfileCollectionRequest(context, endpoint)
            request.setFilter(filter)

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(endpoint, progressView, this)
    }
}
