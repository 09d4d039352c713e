/*
 * Animates a RelativeLayout's padding, the same on all four sides. When expanding, it grows from 0
 * to GalleryMediaAdapter.SELECTED_PADDING as interpolatedTime runs from 0 to 1; otherwise it
 * shrinks back to 0.
 */
package app.session

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.RelativeLayout
import app.expert.GalleryMediaAdapter

class PaddingAnimation(@JvmField val expand: Boolean, @JvmField val layout: RelativeLayout) :
    Animation() {

    public override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        if (this.expand) {
            val padding = (GalleryMediaAdapter.SELECTED_PADDING * interpolatedTime).toInt()
            this.layout.setPadding(padding, padding, padding, padding)
            return
        }
        // Mirrors the expand formula. At interpolatedTime 0.25 the padding is three quarters of
        // SELECTED_PADDING, and toInt() drops the fraction.
        val padding2 =
            (GalleryMediaAdapter.SELECTED_PADDING - (interpolatedTime * GalleryMediaAdapter.SELECTED_PADDING)).toInt()
        this.layout.setPadding(padding2, padding2, padding2, padding2)
    }
}
