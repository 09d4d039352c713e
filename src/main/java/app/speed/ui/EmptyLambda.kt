/*
 * Provides do-nothing zero-argument actions; the three shared instances differ only in variant,
 * which invoke ignores.
 */
package app.speed.ui

import kotlin.jvm.internal.Lambda

class EmptyLambda(arity: Int, val variant: Int) : Lambda<Unit>(arity), () -> Unit {
    override fun invoke() = Unit

    companion object {
        @JvmField
        val PREVIEW_FIRST_ACTION = EmptyLambda(0, 0)

        @JvmField
        val PREVIEW_SECOND_ACTION = EmptyLambda(0, 1)

        @JvmField
        val PREVIEW_CARD_ACTION = EmptyLambda(0, 2)
    }
}
