/*
 * Draws one of seven pieces of speed-test UI, chosen by variant: a preview result card, button
 * labels for start, testing, done and again, a preview speed card, or the list footer. Every
 * branch first casts the scope to the type it expects, so a wrong scope throws ClassCastException,
 * and then either skips the group or draws. The companion holds shared instances for variants 0 to
 * 4, and ListContentBuilder builds variant 5 for its footer.
 */
package app.speed.ui

import A6.l2_2
import A6.n2_2
import B6.p0_2
import C.G_2
import H0.E_2
import L.P_2
import L0.A_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.lornera.greenfly.R
import common.SpeedCardViews
import kotlin.jvm.internal.Lambda

class ButtonContentLambda(arity: Int, val variant: Int) : Lambda<Unit>(arity), (Any, Composer, Int) -> Unit {
    override fun invoke(
        scope: Any,
        composer: Composer,
        changed: Int,
    ) {
        when (variant) {
            0 -> {
                scope as C.q_2
                // Each branch skips when changed masked with 0x51 equals 16 and the composer is
                // skipping; changed 16 may skip, while changed 17 masks to 17 and always draws.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Shows a fixed value of 127999 with no-op actions from EmptyLambda, so the
                    // card renders without live data.
                    SpeedResultViews.SpeedResultCard(
                        127999L,
                        EmptyLambda.PREVIEW_FIRST_ACTION,
                        EmptyLambda.PREVIEW_SECOND_ACTION,
                        composer,
                        438,
                    )
                }
            }
            1 -> {
                scope as G_2
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    P_2.a(
                        n2_2.b(R.string.speed_test_button_start, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                        E_2(h0.s_2.d, p0_2.b(15), A_2.x, null, 0, 16777208), composer, 0, 1572864, 65534,
                    )
                }
            }
            2 -> {
                scope as G_2
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val text = n2_2.b(R.string.speed_test_button_testing, composer)
                    val style = E_2(l2_2.b(composer), p0_2.b(15), A_2.x, null, 3, 16744440)
                    // The same 12 padding goes on three sides and 24 on the remaining one.
                    val padding = 12f
                    P_2.a(
                        text,
                        androidx.compose.foundation.layout.b_2.d(Modifier, padding, padding, padding, 24),
                        0L, 0L, 0L, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65532,
                    )
                }
            }
            3 -> {
                scope as C.q_2
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    SpeedCardViews.SpeedCardContent(EmptyLambda.PREVIEW_CARD_ACTION, composer, 6)
                }
            }
            4 -> {
                scope as G_2
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The done and again labels differ only in their string resource; both pass
                    // the same extra arguments, which the start label does not.
                    P_2.a(
                        n2_2.b(R.string.speed_test_button_done, composer), null, 0L, 0L, 0L, null, 0L, 2, false, 1, 0,
                        E_2(h0.s_2.d, p0_2.b(15), A_2.x, null, 0, 16777208), composer, 0, 1575984, 55294,
                    )
                }
            }
            5 -> {
                scope as D.c_2
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The footer variant draws whatever ListSingletons.footerContent holds,
                    // passing 0 as its flags.
                    ListSingletons.footerContent.invoke(composer, 0)
                }
            }
            else -> {
                // Any variant above 5 draws the again label, and the companion holds no shared
                // instance for it.
                scope as G_2
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    P_2.a(
                        n2_2.b(R.string.speed_test_button_again, composer), null, 0L, 0L, 0L, null, 0L, 2, false, 1, 0,
                        E_2(h0.s_2.d, p0_2.b(15), A_2.x, null, 0, 16777208), composer, 0, 1575984, 55294,
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Each shared instance has arity 3, matching the three-argument invoke.
         */
        @JvmField
        val SPEED_RESULT_PREVIEW = ButtonContentLambda(3, 0)

        @JvmField
        val BUTTON_CONTENT = ButtonContentLambda(3, 1)

        @JvmField
        val TEXT_BUTTON_CONTENT = ButtonContentLambda(3, 2)

        @JvmField
        val SPEED_CARD_PREVIEW = ButtonContentLambda(3, 3)

        @JvmField
        val SINGLE_LINE_BUTTON_CONTENT = ButtonContentLambda(3, 4)
    }
}
