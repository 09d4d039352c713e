package com.lornera.greenfly.service.endpoints

import core.common.tools.logging.Logger
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ElementCallback
import app.data.parse.AppState
import android.content.Context
import android.view.View
import com.lornera.elementlib.domain.ElementParserBean
import java.io.Serializable

abstract class LoginService<T : ElementParserBean> : ElementCallback() {

    private val TAG = LoginService::class.java.simpleName

    /**
     * Uses URL parameters instead of a serialized GraphQL body.
     */
    fun getLoginProcess(email: String?, inviteCode: String?, context: Context, sender: View?) {
        Logger.debug(TAG, "running LoginService.getLoginService")
        val apiRequest = ApiRequest(context)
        // inviteCode is only added when present; email is added even when null.
        if (inviteCode != null) {
            apiRequest.putRequestData(inviteCode, "inviteCode")
        }
        apiRequest.putRequestData(email, "email")
        // Names come from shared AppState, so they must be set before this call to be sent.
        apiRequest.putRequestData(AppState.firstName, "firstName")
        apiRequest.putRequestData(AppState.lastName, "lastName")
        apiRequest.callEndpoint(ApiEndpoint.EMAIL_STATUS, sender ?: View(context), this)
    }

    /**
     * Defaults apply when the response omits a field: no account, no SSO, and a valid invite code.
     */
    class EntryLogin : ElementParserBean(), Serializable {
        var accountExists = false
        var ssoRequired = false
        var ssoRedirectUrl: String? = null
        var inviteCodeValid = true
    }
}
