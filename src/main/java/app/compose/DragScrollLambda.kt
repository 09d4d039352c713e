/*
 * Turns a packed velocity into a fling on the node's scrolling logic, built differently for
 * horizontal and vertical orientation. When an overscroll effect exists and the state can scroll
 * in either direction, the fling runs through that effect. Otherwise performFling is applied to
 * the velocity directly.
 */
package app.compose

import kotlinx.coroutines.CoroutineScope
import unit.VelocityOps

suspend fun CoroutineScope.dragScrollLambda(dragAction: ScrollableNode, velocity: Long) { val logic =
        (dragAction.scrollingLogic)
  val available =
      (if (logic.orientation == Orientation.Horizontal) {
        VelocityOps.copyDefault(velocity, 0f, 0f, 1)
      } else {
        VelocityOps.copyDefault(velocity, 0f, 0f, 2)
      })
  val performFling = (PerformFlingLambda(logic, null))
  val overscroll = (logic.overscroll
    )

  if ((overscroll != null) && ((logic.scrollableState.canScrollForward()) || (logic.scrollableState.canScrollBackward()))) {
    overscroll.applyToFling(available, performFling)
  } else {
    performFling(available)
  }
 }
