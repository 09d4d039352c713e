/*
 * Orders Comparable values by their natural order, or in reverse for any order value other than
 * ASC. The two shared instances let reversed() switch direction without building a wrapping
 * comparator.
 */
package app.comparators

import java.util.Comparator

internal class OrderComparator<T : Comparable<T>>(private val order: Int) : Comparator<T> {
    companion object {
        private const val ASC = 0
        private const val DESC = 1
        val ASCENDING = OrderComparator<Comparable<Any?>>(ASC)
        val DESCENDING = OrderComparator<Comparable<Any?>>(DESC)
    }

    override fun compare(a: T, b: T): Int = when (order) {
        ASC -> a.compareTo(b)
        else -> b.compareTo(a)
    }

    @Suppress("UNCHECKED_CAST")
    override fun reversed(): Comparator<T> = when (order) {
        ASC -> DESCENDING as Comparator<T>
        else -> ASCENDING as Comparator<T>
    }
}
