/*
 * Registers a social profile for the signed-in contact. It fills a SocialProfileInput from the
 * session's contact id, the platform enum's name and the given profile name. It then posts the
 * input as the single input variable of a GqlRequest and gets the reply through this
 * ElementCallback.
 */
package com.lornera.greenfly.service.endpoints

import android.content.Context
import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ElementCallback
import app.session.GlobalData
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.domain.graphql.SocialProfileInput
import com.lornera.greenfly.model.graphql.enums.Platform
import com.google.gson.Gson

abstract class CreateSocialProfileService : ElementCallback() {

    private val TAG = CreateSocialProfileService::class.java.simpleName

    fun create(context: Context, platformKey: Platform, profileId: String, sender: View?) {
        val input = SocialProfileInput()
        // Concatenating with an empty string turns contactId into a String, whatever its declared
        // type.
        input.userId = "" + GlobalData.getInstance(context).contactId
        // The enum constant's name is sent, not its ordinal.
        input.platformKey = platformKey.name
        input.platformProfileName = profileId

        val apiEndpoint = ApiEndpoint.CREATE_SOCIAL_PROFILE
        val request = GqlRequest(context, apiEndpoint);
        request.addVariable("input", input)

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        // sender is forwarded unchanged here, with no View fallback.
        apiRequest.callEndpoint(apiEndpoint, sender, this)
    }
}
