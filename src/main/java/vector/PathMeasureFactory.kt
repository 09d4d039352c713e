/*
 * Used as a lazy initializer; each call returns a new GraphicsPathMeasure around a fresh Android
 * PathMeasure.
 */
package vector

import android.graphics.PathMeasure
import graphics.GraphicsPathMeasure

object PathMeasureFactory : () -> GraphicsPathMeasure {

    override fun invoke(): GraphicsPathMeasure {

        return GraphicsPathMeasure(PathMeasure())
    }
}
