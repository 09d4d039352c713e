/*
 * Passes intervals.b the item count along with key, content-type and content objects built from
 * items, then makes a second call with count 1 for the footer when showFooter is set.
 */
package app.speed.ui

import kotlin.jvm.internal.Lambda

class ListContentBuilder(
    val items: List<Any?>,
    val showFooter: Boolean,
    val itemContent: W.d_2,
) : Lambda<Unit>(1), (D.g_2) -> Unit {
    override fun invoke(scope: D.g_2) {
        val keyFunction = ItemKeyFunction(1, 1)
        val size = items.size
        val key = A.b_2(16, keyFunction, items)
        // This content-type function always returns null after reading items at the given index.
        val contentType = PermissionFilter(0, items)
        val content = W.d_2(true, -632812321, IndexedItemContent(items, itemContent))
        val intervals = scope.a
        intervals.b(size, P8.b_2(key, contentType, content))

        if (showFooter) {
            val footer = W.d_2(true, 2113746917, ButtonContentLambda(3, 5))
            val footerType = D.q_2(1, 2)
            val footerItem = D.f_2(0, footer)
            val footerContent = W.d_2(true, -1010194746, footerItem)
            // The footer call passes a null key, and its content wraps ButtonContentLambda variant
            // 5.
            intervals.b(1, P8.b_2(null, footerType, footerContent))
        }
    }
}
