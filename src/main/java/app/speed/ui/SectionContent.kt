/*
 * Draws the user list from the stored flag, items, item content and change callback, ignoring the
 * flags passed to invoke.
 */
package app.speed.ui

import androidx.compose.runtime.Composer
import common.UserListViews
import kotlin.jvm.internal.Lambda

class SectionContent(
    val showFooter: Boolean,
    listState: D.A_2,
    val items: List<Any?>,
    val itemContent: W.d_2,
    val onChange: Function1<*, *>,
    changed: Int,
) : Lambda<Unit>(2),
    (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        flags: Int,
    ) {
        // The last argument is always built from the fixed value 100888577.
        UserListViews.UserList(showFooter, items, itemContent, onChange, composer, O.d_2.K(100888577))
    }
}
