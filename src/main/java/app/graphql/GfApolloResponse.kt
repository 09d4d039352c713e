package app.graphql

import m3.y_2

/**
 * The response is null whenever the call failed or was never built.
 */
data class GfApolloResponse(val response: y_2?, val error: GfApolloError)
