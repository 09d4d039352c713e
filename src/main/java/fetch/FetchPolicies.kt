/*
 * Shared FetchPolicy instances, one for each of four Apollo HTTP cache strategies: network only,
 * cache only, cache first then network, and network first then cache.
 */
package fetch

import com.apollographql.apollo.api.cache.http.HttpCachePolicy.FetchStrategy

object FetchPolicies {
    val networkOnly = FetchPolicy(
        fetchStrategy = FetchStrategy.NETWORK_ONLY
    )
    val localCacheOnly = FetchPolicy(
        fetchStrategy = FetchStrategy.CACHE_ONLY
    )
    val localCacheFirstThenNetwork = FetchPolicy(
        fetchStrategy = FetchStrategy.CACHE_FIRST
    )
    val networkFirstThenCache = FetchPolicy(
        fetchStrategy = FetchStrategy.NETWORK_FIRST
    )
}
