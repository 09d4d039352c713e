package app.compose

import bounds.BoundsProvider
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CoroutineName

class PendingRequest(val currentBounds: BoundsProvider, val continuation: CancellableContinuationImpl<*>) {

override fun toString(): String {
val coroutineName = continuation.context[CoroutineName.Key]?.name
// The name in brackets appears only when the context has a CoroutineName; the hash is in hex.
return "Request@" + hashCode().toString(16) + (coroutineName?.let { "[$it](" }
 ?: "(") +
   "currentBounds()=" + currentBounds.invoke() +
   ", continuation=" + continuation +
   ")"
 }
}
