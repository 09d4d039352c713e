/*
 * Continuation frame that stores the resume result and calls gestures.a_2.a again with itself, so
 * that function can read its saved owner and offsetRef fields.
 */
package app.compose

import kotlin.jvm.internal.Ref

class GestureContinuation(completion: ka.e_2) : ma.c_2(completion)
{
    var owner: ScrollLogic? = null
    var offsetRef: Ref.FloatRef? = null
    var resumeValue: Any? = null
    var label = 0
    override fun invokeSuspend(result: Any?): Any?
    {
        resumeValue = result
        // High bit marks the continuation as resumed
        label = label or Int.MIN_VALUE
        return androidx.compose.foundation.gestures.a_2.a(null, 0L, this)
    }
}
