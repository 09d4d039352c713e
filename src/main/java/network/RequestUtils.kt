package network

import app.callback.ApiRequest
import com.google.gson.Gson
import com.lornera.greenfly.domain.graphql.GqlRequest

/**
 * Puts a GraphQL request (query and variables) as the JSON body of an API request.
 */
object RequestUtils {
    @JvmStatic
    fun attachPayload(request: GqlRequest, requester: ApiRequest) {
        requester.setRequestJson2(Gson().toJson(request))
    }
}
