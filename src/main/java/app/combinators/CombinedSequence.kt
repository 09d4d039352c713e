/*
 * Chains two combinators so a fold runs through the first and then the second, passing the
 * accumulator along, and a match needs both halves to satisfy the predicate. The text form is that
 * same fold with AppendSeparated, wrapped in brackets.
 */
package app.combinators

import functions.CoroutineActionFunction
import functions.Function1Listener

class CombinedSequence(
  val first: Combinator,
  val second: Combinator,
) : Combinator {

  override fun <R : Any?> fold(
    initial: R,
    combines: CoroutineActionFunction<R, ItemFragments, R>,
  ): R {
    // The first half's result seeds the second half's fold, so fragments from the first half come
    // before those from the second.
    val first = this.first.fold(initial, combines)
    return second.fold(first, combines)
  }

  override fun matches(predicate: Function1Listener<ItemFragments, Boolean>): Boolean {
    return first.matches(predicate) && second.matches(predicate)
  }

  override fun equals(other: Any?): Boolean {
    return other is CombinedSequence && first == other.first && second == other.second
  }

  override fun hashCode() = second.hashCode() * 31 + first.hashCode()

  override fun toString(): String {
    return "[" + fold("", AppendSeparated.instance) + "]"
  }
}
