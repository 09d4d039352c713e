/*
 * Suspend lambda that animates a float from zero to a target computed from startOffset. Each
 * animation frame goes to a kind-0 ScrollStepAction, which scrolls by the change since the last
 * frame and updates offsetRef. The label field drives the resume state machine: state 0 starts the
 * animation, and state 1 only finishes after the animation resumes this coroutine.
 */
package app.compose

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref

class FlingAnimationCoroutine(
    val animatable: ScrollLogic,
    val startOffset: Long,
    val offsetRef: Ref.FloatRef,
    completion: ka.e_2
) : ma.j(
    2,
    completion
), (Any?, Any?) -> Any?
{
    var scope: Any? = null
    var label = 0
    /**
     * Each call gets a new instance with its own label and scope, so separate invocations never
     * share resume state.
     */
    override fun create(value: Any?, completion: ka.e_2) = FlingAnimationCoroutine(
        animatable,
        startOffset,
        offsetRef,
        completion
    ).also { it.scope = value }

    override fun invoke(p1: Any?, p2: Any?) = create(
        p1 as PreferenceLoadCallback,
        p2 as ka.e_2
    ).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? = when (label)
    {
        0 ->
        {
            val scrollScope = scope as PreferenceLoadCallback
            val targetValue = animatable.axisValue(startOffset)
            val block = ScrollStepAction(
                offsetRef,
                animatable,
                scrollScope,
                0
            )
            // The label is set before the suspending call, so a later resume lands in branch 1
            // instead of starting a second animation.
            label = 1
            val spec = y.d_2.j(7, null)
            val converter = y.Y_2.a
            val initialValue: Float? = 0f
            val initialVelocity = y.k(0f)
            val animation = y.V_2(spec, converter, initialValue, targetValue, initialVelocity)
            // Animates from zero to the target and hands every frame to the step action
            y.d_2.b(
                y.j(converter, initialValue, initialVelocity, 56),
                animation,
                Long.MIN_VALUE,
                ga.a_2(block),
                this
            ).let { if (it == COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit }
        }
        1 -> Unit
        else -> error("call to 'resume' before 'invoke' with coroutine")
    }
}
