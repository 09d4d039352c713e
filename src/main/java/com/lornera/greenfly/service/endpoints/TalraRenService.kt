/*
 * Wraps the event shortcut endpoints: create, update, delete, single fetch, collection listing and
 * the media collection of one shortcut. Every method follows the same path. It builds a GqlRequest
 * for its endpoint, adds variables, serializes it with Gson and calls the endpoint with this
 * ElementCallback, so the subclass receives every reply. No state is kept between calls.
 */
package com.lornera.greenfly.service.endpoints

import android.content.Context
import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.domain.graphql.MediaFilter
import com.lornera.greenfly.model.graphql.eventcapture.TalraRenFilter
import com.lornera.greenfly.model.graphql.eventcapture.TalraRenInput
import com.google.gson.Gson

abstract class TalraRenService<T : ElementParserBean> : ElementCallback() {

    private val TAG = TalraRenService::class.java.simpleName

    /**
     * The whole TalraRenInput goes into the input variable and is serialized with the rest of the
     * request.
     */
    fun create(context: Context, talraRenInput: TalraRenInput, sender: View?) {
        val apiEndpoint = ApiEndpoint.CREATE_EVENT_SHORTCUT
        val request = GqlRequest(context, apiEndpoint);
        request.addVariable("input", talraRenInput)

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        // A null sender is replaced by a new View on the context, so callEndpoint always has one.
        apiRequest.callEndpoint(apiEndpoint, sender ?: View(context), this)
    }

    /**
     * delete and get both send a single id variable and differ only in the endpoint.
     */
    fun delete(context: Context, id: String, sender: View?) {
        val apiEndpoint = ApiEndpoint.DELETE_EVENT_SHORTCUT
        val request = GqlRequest(context, apiEndpoint);
        request.addVariable("id", id)

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(apiEndpoint, sender ?: View(context), this)
    }

    fun get(context: Context, id: String, sender: View?) {
        val apiEndpoint = ApiEndpoint.EVENT_SHORTCUT
        val request = GqlRequest(context, apiEndpoint);
        request.addVariable("id", id)

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(apiEndpoint, sender ?: View(context), this)
    }

    fun getCollection(context: Context, filter: TalraRenFilter?, sender: View?) {
        val apiEndpoint = ApiEndpoint.EVENT_SHORTCUT_COLLECTION
        val request = GqlRequest(context, apiEndpoint);
        // A null filter becomes an empty TalraRenFilter, so the filter variable is always
        // present.
        request.addVariable("filter", filter ?: TalraRenFilter())

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(apiEndpoint, sender ?: View(context), this)
    }

    /**
     * eventId is sent under the id variable, as in get. mediaFilter is sent as given, with no
     * default, unlike the collection filter.
     */
    fun getMediaCollection(context: Context, eventId: String, mediaFilter: MediaFilter, sender: View?) {
        val apiEndpoint = ApiEndpoint.EVENT_SHORTCUT_MEDIA_COLLECTION
        val request = GqlRequest(context, apiEndpoint);
        request.addVariable("id", eventId)
        request.addVariable("mediaFilter", mediaFilter)

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(apiEndpoint, sender ?: View(context), this)
    }

    /**
     * Sends both id and input: talraRenId names the shortcut, and talraRenInput carries the new
     * values.
     */
    fun update(context: Context, talraRenId: String,  talraRenInput: TalraRenInput, sender: View?) {
        val apiEndpoint = ApiEndpoint.UPDATE_EVENT_SHORTCUT
        val request = GqlRequest(context, apiEndpoint);
        request.addVariable("id", talraRenId)
        request.addVariable("input", talraRenInput)

        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(apiEndpoint, sender ?: View(context), this)
    }
}
