/*
 * Ignores the prompt id and returns a fresh, empty mutable list.
 */
package app.session

import java.util.function.Function

class EmptyListFunction : Function<String, ArrayList<Any>> {
    override fun apply(promptId: String): ArrayList<Any> {
        return ArrayList<Any>()
    }
}
