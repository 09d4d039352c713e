/*
 * Bumps a shared counter and reports the new value only when active is true and skip is false;
 * counter 3 becomes 4 and onCount gets 4.
 */
package app.speed.ui

import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class CounterCoroutine(
    val skip: Boolean,
    val counter: Ref.IntRef,
    val onCount: (Int) -> Unit,
    val active: State<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        if (active.value && !skip) {
            val count = ++counter.element
            onCount(count)
        }
    }
}
