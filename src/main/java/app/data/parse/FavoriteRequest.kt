package app.data.parse

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation

/**
 * An Apollo mutation of the app whose result is its data, or null.
 */
interface FavoriteRequest<D : Operation.Data> : Mutation<D, D?, Operation.Variables>, OperationDefaults<D, D?, Operation.Variables>
