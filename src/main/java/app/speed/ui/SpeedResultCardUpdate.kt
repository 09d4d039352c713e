/*
 * Redraws the speed result card from the stored value and actions, sending the stored changed
 * value with its lowest bit set, so changed 4 becomes 5.
 */
package app.speed.ui

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class SpeedResultCardUpdate(
    val value: Long,
    firstAction: Function0<*>,
    secondAction: Function0<*>,
    val changed: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    /**
     * Both actions must be Lambda instances, or construction throws ClassCastException.
     */
    val firstAction: Lambda<*> = firstAction as Lambda<*>
    val secondAction: Lambda<*> = secondAction as Lambda<*>

    override fun invoke(
        composer: Composer,
        flags: Int,
    ) {
        SpeedResultViews.SpeedResultCard(
            value,
            firstAction as Function0<*>,
            secondAction as Function0<*>,
            composer,
            O.d_2.K(changed or 1),
        )
    }
}
