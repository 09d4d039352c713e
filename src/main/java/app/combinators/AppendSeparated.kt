/*
 * Joins fragment strings into one comma-separated list, and serves as the two-argument step of a
 * fold.
 */
package app.combinators

import kotlin.jvm.internal.Lambda
import functions.CoroutineActionFunction

class AppendSeparated(arity: Int) : Lambda<String>(arity), CoroutineActionFunction<String, ItemFragments, String> {

  override fun invoke(
    got: String,
    args: ItemFragments,
  ): String {
    return when {
      // An empty accumulator takes the fragment alone, so "" then A gives "A", and then "A, B".
      got.isEmpty() -> args.toString()
      else -> "$got, $args"
    }
  }

  companion object {
    @JvmField
    val instance = AppendSeparated(2)
  }
}
