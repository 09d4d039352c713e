package app.expert

import ai.user.status.ObjectAdapter
import com.lornera.greenfly.view.custom.AssetImageViewer
import zoom.CancelListener

/**
 * Zoom listener of an image page in the asset viewer (kind 8): keeps the page's zoomScale equal
 * to the image's scale, so a tap or leaving the page knows to reset the zoom.
 */
class ViewerListener(
    @JvmField val kind: Int,
    @JvmField val viewer: AssetImageViewer,
    @JvmField val callback: ObjectAdapter?,
) : CancelListener {
    override fun onZoomChanged(scale: Float) {
        viewer.zoomScale = scale
    }
}
