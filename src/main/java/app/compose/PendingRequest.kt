/*
 * Pairs a bounds supplier with the continuation waiting on it. toString calls the supplier each
 * time and adds the coroutine's name in brackets when one is set.
 */
package app.compose

import androidx.compose.ui.geometry.Rect
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineName

class PendingRequest(val currentBounds: () -> Rect?, val continuation: CancellableContinuation<*>) {

override fun toString(): String {
val coroutineName = continuation.context[CoroutineName.Key]?.name
return "Request@" + hashCode().toString(16) + (coroutineName?.let { "[$it](" }
 ?: "(") +
   "currentBounds()=" + currentBounds.invoke() +
   ", continuation=" + continuation +
   ")"
 }
}
