/*
 * Single-argument predicate over item fragments that is true for anything except a
 * FunctionAdapter. The shared instance is meant for reuse.
 */
package app.combinators

import kotlin.jvm.internal.Lambda
import functions.Function1Listener

/**
 * Returns false if `args` is [FunctionAdapter]
 */
class NotFunctionAdapter(arity: Int) : Lambda<Boolean>(arity), Function1Listener<ItemFragments, Boolean> {

  override fun invoke(args: ItemFragments): Boolean {
    return args !is FunctionAdapter
  }

  companion object {
    @JvmField
    val instance = NotFunctionAdapter(1)
  }
}
