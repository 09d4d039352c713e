/*
 * Draws the user-list footer; only variant 0 can skip, and any variant other than 1 keeps the
 * given arity.
 */
package app.speed.ui

import androidx.compose.runtime.Composer
import common.UserListViews
import kotlin.jvm.internal.Lambda

// Variant 0 draws the list footer, variant 1 recomposes it with updated flags.
class CardLambda(arity: Int, val variant: Int) :
    Lambda<Unit>(if (variant == 1) 2 else arity),
    (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        when (variant) {
            0 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Variant 0 passes 0 to ListFooter; other variants pass O.d_2.K(1) and never skip.
                UserListViews.ListFooter(0, composer)
            }
            else -> UserListViews.ListFooter(O.d_2.K(1), composer)
        }
    }

    companion object {
        /**
         * Shared variant 0 instance with arity 2.
         */
        @JvmField
        val INSTANCE = CardLambda(2, 0)
    }
}
