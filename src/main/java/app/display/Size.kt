/*
 * Holds a width and height pair, with EMPTY using EmptyDimension for both.
 */
package app.display

import common.Dimension

data class Size(
    val width: Dimension,
    val height: Dimension,
) {
    companion object {
        @JvmField
        val EMPTY = Size(EmptyDimension, EmptyDimension)
    }
}
