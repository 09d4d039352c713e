package app.lambda

import kotlin.jvm.internal.Lambda

/**
 * A lambda that takes no arguments and returns null.
 */
class NullInvoker(arity: Int) : Lambda<Nothing?>(arity), () -> Nothing? {
  /**
   * Always returns null
   */
  override operator fun invoke() = null

  /**
   * One shared zero-arity instance serves every caller.
   */
  companion object {
    @JvmField
    val instance = NullInvoker(0)
  }
}
