/*
 * Two-argument lambda whose kind picks one of four bodies. Its three untyped fields are cast to
 * whatever that kind expects. Kind 0 is the per-frame fling step. Kinds 1 to 3 forward the fields
 * to A0.r0_2.a or x0.e_2.b.
 */
package app.compose

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ScrollStepAction(
    val offsetRef: Any?,
    val animatable: Any?,
    val target: Any?,
    val kind: Int
) : Lambda<Unit>(2), (Any?, Any?) -> Unit
{
    // The changed argument is dropped; only kind decides behavior.
    constructor(
        offsetRef: Any?,
        animatable: Any?,
        content: (Any?, Any?) -> Any?,
        changed: Int,
        kind: Int
    ) : this(offsetRef, animatable, content, kind)

    override fun invoke(first: Any?, second: Any?)
    {
        when (kind)
        {
            0 ->
            {
                val value = (first as Number).toFloat()
                val offset = offsetRef as Ref.FloatRef
                // The displacement is the change since the last frame. For example, a value of 30
                // with offset 10 gives 20.
                val disp = value - offset.element
                val logic = animatable as ScrollLogic
                val scrollDelta = logic.toOffset(logic.orient(disp))
                val scopeLogic = (target as PreferenceLoadCallback).logic
                val consumed = logic.orient(
                    logic.axisValue(
                        ScrollLogic.dispatchPostFling(scopeLogic, scopeLogic.scrollScope, scrollDelta, 1)
                    )
                )
                // Only the consumed amount is added, so any unconsumed part is counted again in
                // the next frame's displacement.
                offset.element += consumed
            }
            1 ->
            {
                val scope = first as O.o_2
                val changed = (second as Number).toInt()
                // The call is skipped only when the low two bits of changed equal 2 and scope.x()
                // holds. For example, changed 6 gives 6 and 3 equal to 2.
                if ((changed and 3) != 2 || !scope.x())
                {
                    A0.r0_2.a(
                        offsetRef as A0.z_2,
                        animatable as A0.k0_2,
                        target as W.d_2,
                        scope,
                        0
                    )
                }
                else scope.L()
            }
            2 -> A0.r0_2.a(
                offsetRef as z0.i0_2,
                animatable as A0.k0_2,
                target as W.d_2,
                first as O.o_2,
                O.d_2.K(1)
            )
            else -> x0.e_2.b(
                offsetRef as x0.N_2,
                animatable as a0.l_2,
                target as (Any?, Any?) -> Any?,
                first as O.o_2,
                O.d_2.K(9)
            )
        }
    }
}
