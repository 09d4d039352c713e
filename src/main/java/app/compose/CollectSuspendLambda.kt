/*
 * Hands the block a CapturingCallback (id 2) that holds the scope and scrolling logic.
 */
package app.compose

suspend fun collectSuspendLambda(scope: ScrollScope, block: DragBlock, logic: ScrollingLogic) { val callback = CapturingCallback(2, scope, logic)
  block.invoke(callback) }
