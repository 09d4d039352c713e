/*
 * Scrolls the node's logic at user-input priority, driving it with a ScrollByVelocityLambda built
 * from the press position.
 */
package app.compose

import gestures.ScrollPriority
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.userInputLambda(it: ScrollableNode, pressPosition: Long) {
  val state = (it.scrollingLogic)

  val priority =
    (ScrollPriority.UserInput)

  val block = (ScrollByVelocityLambda(pressPosition, null))
  state.scroll(priority, block)
 }
