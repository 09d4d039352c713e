/*
 * Handles a single tap on the zoomable image. A tap while zoomed in resets the zoom, and a tap at
 * normal scale toggles the viewer's active flag and tells the callback to show or hide its
 * controls.
 */
package com.lornera.greenfly.view.custom

import android.view.GestureDetector
import android.view.MotionEvent
import ai.user.status.ObjectAdapter
import com.galnozo.zoomable.ZoomableDraweeView
import zoom.BaseZoomableController

class ImageTapListener(
    @JvmField val viewer: AssetImageViewer,
    @JvmField val callback: ObjectAdapter?,
) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        // Example: zoomScale 2.5 resets the zoom to 1.0, while zoomScale 1.0 toggles the controls.
        if (viewer.zoomScale > 1.0f) {
            val zoomableView = viewer.binding.zoomable as ZoomableDraweeView?
            try {
                val controller = zoomableView!!.zoomableController as BaseZoomableController?
                controller!!.reset()
            }
            catch (e: Exception) {
                // A missing view or controller lands here, and zoomScale is still set back to 1.0
                // below.
                e.printStackTrace()
            }
            viewer.zoomScale = 1.0f
        }
        else {
            viewer.active = !viewer.active
            val visible: Boolean = viewer.active
            callback?.setControlsVisible(visible)
        }
        return true
    }
}
