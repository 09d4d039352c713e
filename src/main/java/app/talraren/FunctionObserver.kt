/*
 * Adapts a lambda into a LiveData Observer. Equality and hash code go by the wrapped function, so
 * two wrappers around the same function compare equal and hash alike.
 */
package app.talraren

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
    override fun equals(other: Any?): Boolean {
        if ((other is Observer<*>) && (other is FunctionAdapter)) {
            return function == other.functionDelegate
        }
        return false
    }
    override fun hashCode(): Int {
        return function.hashCode()
    }
    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
