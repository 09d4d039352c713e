/*
 * Pairs a coroutine Mutex with an optional, reassignable ItemFragments subscriber.
 */
package app.session

import fragments.ItemFragments
import kotlinx.coroutines.sync.Mutex

data class Dependency(val mutex: Mutex, var subscriber: ItemFragments? = null)
