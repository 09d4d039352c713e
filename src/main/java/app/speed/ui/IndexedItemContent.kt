/*
 * Draws one list item by passing items[index] to itemContent, skipping when the computed dirty
 * bits allow it.
 */
package app.speed.ui

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class IndexedItemContent(val items: List<Any?>, val itemContent: W.d_2) :
    Lambda<Unit>(4),
    (Any, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: Any,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        val itemScope = scope as D.c_2
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Changed 128 with scope and index unchanged gives 146, so the group may skip; changed 0
        // gives 18 and always draws.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            itemContent.invoke(items[index], composer, 0)
        }
    }
}
