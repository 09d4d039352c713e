package network

import app.callback.ApiRequest
import com.lornera.greenfly.domain.graphql.GqlRequest

/**
 * Makes this GraphQL request the body of the given API request.
 */
fun GqlRequest.execute(requester: ApiRequest) {
    RequestUtils.attachPayload(this, requester)
}
