/*
 * Runs one of four bodies on a stored callback, chosen by variant: the first three draw content
 * and return Unit, and the last builds and returns a Modifier. The one-argument constructor
 * selects variant 2. Each variant casts the callback to its own type, so a mismatched callback
 * throws ClassCastException.
 */
package app.speed.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.lornera.greenfly.model.graphql.User
import com.lornera.greenfly.view.activity.MediaSubmitterDismissTipsAction
import com.lornera.greenfly.view.custom.UploadSpeedDialogAction
import common.SpeedCardViews
import common.TipsViews
import common.UserViews
import kotlin.jvm.internal.Lambda

class CardContent(val callback: Lambda<*>, val variant: Int) : Lambda<Any?>(3), (Any, Composer, Int) -> Any? {
    constructor(onUserClick: Function1<*, *>) : this(onUserClick as Lambda<*>, 2)

    override fun invoke(receiver: Any, composer: Composer, changed: Int): Any? {
        when (variant) {
            0 -> {
                receiver as C.q_2
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TipsViews.TipsContent(callback as MediaSubmitterDismissTipsAction, composer, 0)
                }
                return Unit
            }
            1 -> {
                receiver as C.q_2
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    SpeedCardViews.SpeedCardContent(callback as UploadSpeedDialogAction, composer, 0)
                }
                return Unit
            }
            2 -> {
                val user = receiver as User
                UserViews.UserItem(user, callback as Function1<*, *>, composer, 8)
                return Unit
            }
            else -> {
                receiver as Modifier
                composer.startReplaceGroup(-756081143)
                // The value read through consume must be a z.I_2, or the cast throws.
                val indication = composer.consume(androidx.compose.foundation.c_2.a) as z.I_2
                val interactionSource: B.i_2?
                // Node-based indications create their own interaction source.
                if (indication is z.N_2) {
                    // Both branches open and close their own group with distinct keys, so the
                    // group structure stays balanced whichever way the check goes.
                    composer.startReplaceGroup(617140216)
                    composer.endReplaceGroup()
                    interactionSource = null
                } else {
                    composer.startReplaceGroup(617248189)
                    // The source is created only when the slot still holds Composer.Empty, and the
                    // same instance is returned on later recompositions.
                    var remembered = composer.rememberedValue()
                    if (remembered === Composer.Empty) {
                        remembered = B.i_2()
                        composer.updateRememberedValue(remembered)
                    }
                    interactionSource = remembered as B.i_2
                    composer.endReplaceGroup()
                }
                // The receiver modifier is not part of this chain; a new one is built from
                // Modifier, with the callback as the last argument.
                val modifier = androidx.compose.foundation.a_2.b(
                    Modifier,
                    interactionSource,
                    indication,
                    true,
                    callback as A0.r_2,
                )
                // Closes the outer group opened before consume, which must happen before
                // returning.
                composer.endReplaceGroup()
                return modifier
            }
        }
    }
}
