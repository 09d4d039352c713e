/*
 * Compares two items key by key, taking each selector in order and returning the first nonzero
 * result. Null keys sort first, and a key that is not Comparable fails the cast.
 */
package app.comparators

import java.util.Comparator

internal class SelectorComparator<T>(private vararg val selectors: (T) -> Any?) :
    Comparator<T> {
    override fun compare(a: T, b: T): Int {
        for (fn in selectors) {
            val v1 = fn(a)
            val v2 = fn(b)
            val result = compareValues(v1 as Comparable<*>?, v2 as Comparable<*>?)
            if (result != 0) return result
        }
        return 0
    }
}
