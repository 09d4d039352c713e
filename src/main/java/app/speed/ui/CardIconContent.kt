/*
 * Draws the speed result card for a stored value and two actions, skipping the group when changed
 * masked with 0x51 equals 16 and the composer is skipping.
 */
package app.speed.ui

import androidx.compose.runtime.Composer
import com.lornera.greenfly.view.custom.UploadSpeedDialogAction
import kotlin.jvm.internal.Lambda

class CardIconContent(
    val value: Long,
    val firstAction: UploadSpeedDialogAction,
    val secondAction: UploadSpeedDialogAction,
) : Lambda<Unit>(3), (C.q_2, Composer, Int) -> Unit {
    override fun invoke(
        scope: C.q_2,
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Passes 0 as the card's flags, whatever changed was.
            SpeedResultViews.SpeedResultCard(
                value,
                firstAction,
                secondAction,
                composer,
                0,
            )
        }
    }
}
