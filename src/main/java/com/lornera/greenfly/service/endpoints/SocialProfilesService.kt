/*
 * Puts the user id into a SocialProfileFilter and wraps it in a SocialProfileCollectionRequest
 * instead of a variable map, then serializes that with Gson and sends it through ApiRequest,
 * passing itself to callEndpoint.
 */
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
 * Fetches the social profiles of a user: the signed-in contact unless the caller names another.
 */
abstract class SocialProfilesService : ElementCallback() {

    private val TAG = "SocialProfilesService"

    @JvmOverloads
    fun get(context: Context, progressView: View?, userId: String = GlobalData.getInstance(context).getContactId().toString()) {

        val filter = SocialProfileFilter()
        filter.setUserId(userId)

        val endpoint = ApiEndpoint.SOCIAL_PROFILE_COLLECTION
        val request = SocialProfileCollectionRequest(context, endpoint)
            request.setFilter(filter)

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(endpoint, progressView, this)
    }
}
