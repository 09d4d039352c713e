package fetch

/**
 * Wraps one strategy, fixed at construction; the class is open for subclassing.
 */
open class FetchPolicy(fetchStrategy: FetchStrategy) {
    val strategy: FetchStrategy = fetchStrategy
}
