package app.theme

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Entry holding an image vector together with its configuration flags.
 */
data class ImageVectorCacheKey(val imageVector: ImageVector, val configFlags: Int) {
    /**
     * The label printed differs from the class name.
     */
    override fun toString(): String {
        return "ImageVectorEntry(imageVector=$imageVector, configFlags=$configFlags)"
    }
}
