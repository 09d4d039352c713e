/*
 * Draws tips content for a dismiss-tips action in one of three ways chosen by variant; the
 * single-argument constructor picks variant 1.
 */
package app.speed.ui

import L.D_2
import androidx.compose.runtime.Composer
import com.lornera.greenfly.view.activity.MediaSubmitterDismissTipsAction
import common.TipsViews
import kotlin.jvm.internal.Lambda

class ActivityContent(
    val action: MediaSubmitterDismissTipsAction,
    arity: Int,
    val variant: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    constructor(action: MediaSubmitterDismissTipsAction) : this(action, 2, 1)

    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> TipsViews.TipsContent(action, composer, O.d_2.K(1))
            // Skips only when changed masked with 0xb equals 2 and the composer is skipping; for
            // example changed 6 gives 2 and may skip, while changed 3 gives 3 and always draws.
            1 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                D_2.b(
                    androidx.compose.foundation.layout.c_2.a,
                    G.e_2.a(16),
                    null,
                    null,
                    W.e_2.b(1102585023, composer, CardContent(action, 0)),
                    composer,
                    196614,
                )
            }
            else -> TipsViews.TipsCard(action, composer, O.d_2.K(3511))
        }
    }
}
