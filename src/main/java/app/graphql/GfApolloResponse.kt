/*
 * Pairs a query response, which is null on failure, with its error wrapper.
 */
package app.graphql

import com.apollographql.apollo.api.Response

data class GfApolloResponse(val response: Response<*>?, val error: GfApolloError)
