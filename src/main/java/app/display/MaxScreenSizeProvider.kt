/*
 * Reports a square size whose sides both equal the longer side of the display, read from the
 * context's display metrics; equality and hash both follow the context.
 */
package app.display

import android.content.Context
import kotlin.math.max

class MaxScreenSizeProvider(val context: Context) : SizeProvider {
    // Uses the longer screen side for both width and height.
    override suspend fun provide(): Size {
        val displayMetrics = context.resources.displayMetrics
        // For a 1080 by 2400 display this yields 2400 for each side.
        val size = PixelDimension(max(displayMetrics.widthPixels, displayMetrics.heightPixels))
        return Size(size, size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is MaxScreenSizeProvider) {
            return context == other.context
        }
        return false
    }

    override fun hashCode(): Int = context.hashCode()
}
