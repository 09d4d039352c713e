package app.theme

import app.vector.VectorImage

/**
 * Entry holding an image vector together with its configuration flags.
 */
data class ImageVectorCacheKey(val imageVector: VectorImage, val configFlags: Int) {
    /**
     * The label printed differs from the class name.
     */
    override fun toString(): String {
        return "ImageVectorEntry(imageVector=$imageVector, configFlags=$configFlags)"
    }
}
