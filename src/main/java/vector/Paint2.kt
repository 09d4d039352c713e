/*
 * Describes a paint whose equality covers every constructor field. Each instance also gets an id
 * drawn from a lock-guarded shared counter, and that id is left out of equality.
 */
package vector

import graphics.Colors
import graphics.Graphics
import sync.SyncLock
import units.Dimensions

class Paint2(
    val name: String,
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val fill: VectorTree,
    val color: Long,
    val blendMode: Int,
    val antiAlias: Boolean,
) {

    companion object {
        var instanceCount = 0
        val lock = SyncLock(21)

        /**
         * The postfix increment under the lock returns the value from before the increment, so the
         * first instance gets 0 and the next gets 1.
         */
        private fun getNextId(): Int = synchronized(lock) { instanceCount++ }
    }

    /**
     * Id taken from a shared counter when the instance is created; it is not part of
     * equals or hashCode.
     */
    val instanceId: Int = getNextId()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Paint2) return false

        if (name != other.name) return false
        // left, top, color and blend mode are compared through helper functions, while right,
        // bottom, fill and antiAlias use plain equality.
        if (!Dimensions.equal(left, other.left)) return false
        if (!Dimensions.equal(top, other.top)) return false
        if (right != other.right) return false
        if (bottom != other.bottom) return false
        if (fill != other.fill) return false
        if (!Colors.equal(color, other.color)) return false
        if (!Graphics.equalBlendModes(blendMode, other.blendMode)) return false
        return antiAlias == other.antiAlias
    }

    /**
     * Mixes each field into the result with a multiply-by-31 step, in the same order that equals
     * checks them.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + left.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + right.hashCode()
        result = 31 * result + bottom.hashCode()
        result = 31 * result + fill.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + blendMode
        result = 31 * result + antiAlias.hashCode()
        return result
    }
}
