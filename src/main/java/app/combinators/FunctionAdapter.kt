/*
 * Item fragment that wraps a function; construction throws unless the function is a Lambda.
 */
package app.combinators

import common.BaseElement
import kotlin.jvm.internal.Lambda
import functions.LambdaFunction

class FunctionAdapter(
  function: LambdaFunction<*>,
) : BaseElement(), ItemFragments {
  val function: Lambda<*> = function as Lambda<*>
}
