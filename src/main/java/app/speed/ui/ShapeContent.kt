/*
 * Redraws one item cell from stored arguments, ignoring the incoming flags and passing the stored
 * changed value with its lowest bit set through O.d_2.K, so changed 4 becomes 5.
 */
package app.speed.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import common.ItemViews
import kotlin.jvm.internal.Lambda

class ShapeContent(
    val index: Int,
    val item: L8.r_2,
    val modifier: Modifier,
    val size: Float,
    val color: Long,
    val changed: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        flags: Int,
    ) {
        ItemViews.ItemCell(index, item, modifier, size, color, composer, O.d_2.K(changed or 1))
    }
}
