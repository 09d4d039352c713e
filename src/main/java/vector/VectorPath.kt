/*
 * Holds one path's geometry and paint settings and draws its fill and stroke. draw rebuilds
 * pathData from nodes when needsReset is set, or only recomputes the trimmed renderPath when
 * isDirty is set. It also caches the stroke style until strokeDirty is set. updatePath cuts the
 * requested fraction of the path out with a PathMeasure, splitting it into two pieces when the
 * range wraps past the end.
 */
package vector

import android.graphics.Path
import drawing.DrawingScope
import drawing.StrokeStyle
import graphics.Graphics
import graphics.GraphicsPath
import graphics.GraphicsPathMeasure

class VectorPath : VectorNode() {
    val pathData: GraphicsPath = Graphics.newPath()
    /**
     * 以 Lazy 包裝 PathMeasure，只有在需要裁切路徑時才會建立。
     */
    val measureHolder: Lazy<GraphicsPathMeasure> = lazy(LazyThreadSafetyMode.NONE, PathMeasureFactory)

    /**
     * Points at pathData itself when no trimming applies, and at a separate reused path otherwise.
     */
    var renderPath = pathData

    var fill: Graphics? = null
    var fillAlpha: Float = 1f

    var stroke: Graphics? = null
    var strokeAlpha: Float = 1f

    var strokeWidth: Float = 0f
    var strokeStyle: StrokeStyle? = null
    var strokeLineCap: Int = 0
    var strokeLineJoin: Int = 0
    var strokeLineMiter: Float = 4f
    var nodes: List<Any> = emptyList()

    var needsReset = true
    var strokeDirty = true
    var isDirty = false
    var trimPathStart = 0f
    var trimPathEnd = 1f
    var trimPathOffset = 0f

    override fun toString() = pathData.toString()

    override fun draw(drawScope: DrawingScope) {
        if (needsReset) {
            PathNodes.toPath(nodes, pathData)
            updatePath()
        } else if (isDirty) {
            updatePath()
        }
        needsReset = false
        isDirty = false

        fill?.let { drawScope.drawPath(renderPath, it, fillAlpha) }
        stroke?.let {
            var strokeStyle = strokeStyle
            // A new StrokeStyle is built when the stroke settings changed or none is cached yet,
            // and it is then kept for later draws.
            if (strokeDirty || strokeStyle == null) {
                strokeStyle = StrokeStyle(
                    strokeWidth,
                    strokeLineMiter,
                    strokeLineCap,
                    strokeLineJoin,
                )
                this.strokeStyle = strokeStyle
                strokeDirty = false
            }
            drawScope.drawPath(renderPath, it, strokeAlpha, strokeStyle)
        }
    }

    fun updatePath() {
        if (trimPathStart == 0f && trimPathEnd == 1f) {
            renderPath = pathData
        } else {
            if (renderPath == pathData) {
                renderPath = Graphics.newPath()
            } else {
                // When the existing render path is reused, its fill type is read before the rewind
                // and set again afterwards.
                val preserveFillType =
                    if (renderPath.internalPath.fillType ==
                            Path.FillType.EVEN_ODD) 1 else 0
                renderPath.internalPath.rewind()
                renderPath.setFillType(preserveFillType)
            }
            val m = measureHolder.value
            m.measure.setPath(pathData.internalPath, false)

            val pathMeasureLength = m.measure.length
            val start = trimPathStart
            val end = trimPathEnd
            var offset = trimPathOffset

            // Start and end are shifted by the offset and wrapped into the 0 to 1 range. For start
            // 0, end 0.5 and offset 0.75, this gives 0.75 and 0.25.
            val trimStart = (start + offset) % 1.0f
            val trimEnd = (end + offset) % 1.0f

            val sectionStart = trimStart * pathMeasureLength
            val sectionEnd = trimEnd * pathMeasureLength
            // 偏移後起點超過終點時，分成兩段擷取
            if (sectionStart > sectionEnd) {
                // With those numbers sectionStart exceeds sectionEnd. The segment from 75% of the
                // length to the end is appended to renderPath, followed by the segment from 0 to
                // 25%.
                m.getSegment(
                    sectionStart,
                    pathMeasureLength,
                    renderPath
                )
                m.getSegment(
                    0f,
                    sectionEnd,
                    renderPath
                )
            } else {
                m.getSegment(
                    sectionStart,
                    sectionEnd,
                    renderPath
                )
            }
        }
    }
}
