/*
 * Supplies ViewPager pages for a list of assets, showing each one either as a zoomable Fresco
 * image or in a video viewer. The list is assigned once in init under the adapter's lock, and
 * reads go through a synchronized getter. instantiateItem inflates a page, fills it, adds it to
 * the pager and returns the view itself as the page key. destroyItem and isViewFromObject rely on
 * that same view.
 */
package app.expert

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.data.parse.MediaUtils
import core.common.tools.logging.Logger
import com.galnozo.zoomable.ZoomableDraweeView
import ai.user.status.ObjectAdapter
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.lornera.greenfly.R
import com.lornera.greenfly.model.asset.AssetInterface
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.view.activity.AssetViewerActivity
import com.lornera.greenfly.view.custom.AssetImageViewer
import com.lornera.greenfly.view.custom.AssetVideoViewer
import com.lornera.greenfly.view.custom.AssetViewer
import com.lornera.greenfly.view.custom.ImageTapListener
import java.io.File

/**
 * Pages asset viewers over the given list.
 */
class AssetPagerAdapter(
    @JvmField val activity: AssetViewerActivity, assets1: List<AssetInterface?>,
    @JvmField val playbackListener: ObjectAdapter
) : PagerAdapter() {
    /**
     * The getter locks the adapter, the same monitor the init block holds while assigning.
     */
    @get:Synchronized
    lateinit var assets: List<AssetInterface?>
        private set

    /**
     * Assigns the list and notifies observers inside one synchronized block, so no read through
     * the getter sees the list unassigned.
     */
    init {
        synchronized(this) {
            assets = assets1
            notifyDataSetChanged()
        }
    }

    override fun destroyItem(pager: ViewGroup, position: Int, holder: Any) {
        // The holder is the page view returned by instantiateItem.
        pager.removeView(holder as View)
    }

    override fun getCount(): Int {
        // When the list contains a null, exactly one is subtracted, however many nulls there are.
        // For example, 5 entries including one null give 4 pages.
        return if (assets.contains(null)) {
            assets.size - 1
        } else {
            assets.size
        }
    }

    override fun instantiateItem(pager: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.expert_asset_viewer_item, pager, false)

        // A null entry still yields an inflated, empty page that is added to the pager.
        if (assets != null && assets.get(position) != null) {
            val asset = assets.get(position)!!.getAsset(activity)
            val assetViewer = view.findViewById<AssetViewer>(R.id.asset)
            assetViewer.asset = asset

            val binding = assetViewer.binding
            (binding.imageViewer).visibility = View.GONE
            val videoViewer = binding.videoViewer
            videoViewer.visibility = View.GONE
            val assetType = asset.type
            // Every type other than IMAGE is passed to the video viewer.
            if (assetType == MediaType.IMAGE) {
                val imageViewer = binding.imageViewer
                val imageViewerBinding = imageViewer.binding
                try {
                    var uri: Uri
                    // The view URL is parsed as a URI. If it names a file that exists locally, it
                    // is replaced by a file URI built from that path.
                    val path = asset.viewUrl
                    uri = Uri.parse(path)
                    if (MediaUtils.fileExists(path)) {
                        uri = Uri.fromFile(File(path!!))
                    }
                    // Tap-to-retry lets a failed load be retried by tapping, and animated images
                    // start playing on their own.
                    val draweeController = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setTapToRetryEnabled(true)
                        .setAutoPlayAnimations(true)
                        .build()
                    val resources = imageViewer.resources
                    // Images are fit-centered, and the gradient drawable serves as the progress
                    // image while loading.
                    val draweeHierarchy =
                        GenericDraweeHierarchyBuilder(resources)
                            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                            .setProgressBarImage(resources.getDrawable(R.drawable.drawable_gradient))
                            .build()

                    imageViewerBinding.zoomableImage.setController(draweeController)
                    imageViewerBinding.zoomableImage.setHierarchy(draweeHierarchy)
                    (imageViewerBinding.zoomableImage as ZoomableDraweeView).setTapListener(ImageTapListener(imageViewer, playbackListener))
                    (imageViewerBinding.zoomableImage as ZoomableDraweeView).setZoomChangedListener(ViewerListener(8, imageViewer, playbackListener))
                } catch (e: Exception) {
                    // A load failure is only logged with its URL; the image viewer is still made
                    // visible below.
                    val message = "Error loading the image with url " + asset.viewUrl
                    Logger.error(imageViewer.logTag, message, e)
                }
                imageViewer.visibility = View.VISIBLE
            } else {
                videoViewer.loadVideo(asset, position, playbackListener)
                videoViewer.visibility = View.VISIBLE
            }

        }

        // The page is inserted at child index 0 and tagged "position-N", for example "position-3",
        // so it can be found by its position.
        pager.addView(view, 0)
        view.setTag("position-$position")
        return view
    }

    override fun isViewFromObject(view: View, holder: Any): Boolean {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return (view === holder)
    }
}
