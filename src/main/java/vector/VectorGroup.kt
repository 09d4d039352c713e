/*
 * Groups child vector nodes, tracks whether all of them share one RGB color, and draws them under
 * the group's transform and optional clip. Children added through insertChild get the observer as
 * their parent, so a change reported by a child marks it dirty and invalidates the group. draw
 * rebuilds the transform matrix and clip path only when their dirty flags are set. It then applies
 * them inside a canvas save and restore around the children's draws.
 */
package vector

import drawing.DrawingScope
import graphics.Colors
import graphics.Graphics
import graphics.GraphicsPath
import graphics.SolidFill

class VectorGroup : VectorNode() {
    val children: MutableList<VectorNode> = mutableListOf()

    /**
     * True if all nodes added into this group have the same color applied to them.
     */
    var uniformColor = true
    var color = Colors.UNSPECIFIED

    /**
     * Path data if rendering to an offscreen layer to clip the content
     */
    var clipPathData: List<Any> = emptyList()

    var clipDirty = true
    var clipPath: GraphicsPath? = null

    /**
     * A child calls this with itself. A path is marked to recompute its trimmed path, a group is
     * marked to rebuild its matrix, and this group is then invalidated.
     */
    val observer: (VectorNode) -> Unit = { node: VectorNode ->
        when (node) {
            is VectorPath -> {
                node.isDirty = true
            }
            is VectorGroup -> {
                node.matrixDirty = true
            }
        }
        invalidate()
        Unit
    }

    var matrix: FloatArray? = null

    var name = ""

    var rotation = 0.0f
    var pivotX = 0.0f
    var pivotY = 0.0f
    var scaleX = 1.0f
    var scaleY = 1.0f
    var translationX = 0.0f
    var translationY = 0.0f

    var matrixDirty = true

    override var parent: ((VectorNode) -> Unit)? = null

    /**
     * An index inside the list replaces the child at that position, and any larger index appends.
     * For example, index 5 on a two-child group puts the node at position 2.
     */
    fun insertChild(index: Int, node: VectorNode) {
        if (index < children.size) {
            children[index] = node
        } else {
            children.add(node)
        }
        mergeColor(node)
        node.parent = observer
        invalidate()
    }

    /**
     * The first set color is adopted, and later colors must match it in red, green and blue, so
     * alpha differences are ignored. A mismatch ends uniformity, and nothing in this class sets
     * uniformColor back to true.
     */
    fun updateColor(argb: Long) {
        if (!uniformColor) {
            return
        }

        // 16L stands for an unset color
        if (argb == 16L) {
            return
        }

        if (color == 16L) {
            color = argb
        } else if (
            Colors.red(color) != Colors.red(argb) ||
            Colors.green(color) != Colors.green(argb) ||
            Colors.blue(color) != Colors.blue(argb)
        ) {
            uniformColor = false
            color = Colors.UNSPECIFIED
        }
    }

    /**
     * A path keeps the group uniform only through fills and strokes that are solid fills, and any
     * other kind of fill makes the group non-uniform. A child group passes on its own color or its
     * non-uniformity.
     */
    fun mergeColor(node: VectorNode) {
        if (node is VectorPath) {
            val fill = node.fill
            if (uniformColor) {
                if (fill == null) {
                    // Currently uniform, nothing to do
                } else {
                    if (fill is SolidFill) {
                        updateColor(fill.color)
                    } else {
                        uniformColor = false
                        color = Colors.UNSPECIFIED
                    }
                }
            }

            val stroke = node.stroke
            if (uniformColor) {
                if (stroke == null) {
                } else {
                    if (stroke is SolidFill) {
                        updateColor(stroke.color)
                    } else {
                        uniformColor = false
                        color = Colors.UNSPECIFIED
                    }
                }
            }
        } else if (node is VectorGroup) {
            if (node.uniformColor) {
                if (uniformColor) {
                    updateColor(node.color)
                } else {
                    // Current not uniform regardless, do nothing
                }
            } else {
                uniformColor = false
                color = Colors.UNSPECIFIED
            }
        }
    }

    override fun draw(drawScope: DrawingScope) {
        if (matrixDirty) {
            // The matrix array is created once and reset on later rebuilds rather than replaced.
            var m = matrix
            if (m == null) {
                m = Graphics.newMatrix()
                matrix = m
            } else {
                Graphics.resetMatrix(m)
            }
            Graphics.translate(m, translationX + pivotX, translationY + pivotY)
            Graphics.rotateZ(m, rotation)
            Graphics.scale(m, scaleX, scaleY)
            Graphics.translate(m, -pivotX, -pivotY)
            matrixDirty = false
        }

        if (clipDirty) {
            // An empty clip path list leaves any previous clipPath object in place, but draw clips
            // only while the list is non-empty.
            if (clipPathData.isNotEmpty()) {
                clipPath =
                    (clipPath ?: Graphics.newPath()).also { PathNodes.toPath(clipPathData, it) }
            }
            clipDirty = false
        }

        val drawTransform = drawScope.drawContext
        val previousSize = drawTransform.size
        // The finally block restores the canvas and size even if a child throws, so this group's
        // matrix and clip never reach sibling nodes.
        drawTransform.canvas.save()

        try {
            val canvas = drawTransform.transform.drawContext.canvas
            val matrix = matrix
            if (matrix != null) {
                canvas.concat(matrix)
            }

            val clipPath = clipPath
            if (clipPathData.isNotEmpty() && clipPath != null) {
                canvas.clipPath(clipPath)
            }

            for (index in 0 until children.size) {
                children[index].draw(drawScope)
            }
        } finally {
            drawTransform.canvas.restore()
            drawTransform.size = previousSize
        }
    }

    override fun toString(): String {
        return buildString {
            append("VGroup: ").append(name)
            for (index in 0 until children.size) {
                val node = children[index]
                append("\t")
                append(node.toString()).append("\n")
            }
        }
    }
}
