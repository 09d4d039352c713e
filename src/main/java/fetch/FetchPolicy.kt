/*
 * Holds a single Apollo HTTP cache fetch strategy, fixed at construction.
 */
package fetch

import com.apollographql.apollo.api.cache.http.HttpCachePolicy.FetchStrategy

open class FetchPolicy(fetchStrategy: FetchStrategy) {
    val strategy: FetchStrategy = fetchStrategy
}
