/*
 * Handles a tap on a gallery card in one of two ways, depending on whether the card was built with
 * new media. Card taps with new media report to the section callback. Other taps refresh the
 * activity count, log analytics and open the asset viewer. The viewer reads its assets and start
 * position from the application's shared view model, not from the intent.
 */
package app.expert

import analytics.AppController
import android.content.Intent
import android.view.View
import app.handlers.AdapterCallbackDispatcher
import app.inbox.ConversationPagerAdapter
import app.session.ActivityCountUtil
import app.session.AppHelper
import app.ui.bindings.ItemBinding
import com.lornera.greenfly.model.GalleryMedia
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.model.graphql.GalleryMediaCollection
import com.lornera.greenfly.view.activity.GalleryAssetViewerActivity
import com.lornera.greenfly.view.activity.MyApplication
import java.util.Collections

/**
 * Click handler for a gallery card inside the gallery carousel.
 *
 * When [hasNewMedia] is set, the new-media indicator is hidden and the tap is forwarded
 * to the section callback. Otherwise the gallery is marked viewed if needed and its
 * assets are opened in [GalleryAssetViewerActivity].
 */
public class GalleryItemClickListener(
    private val hasNewMedia: Boolean,
    private val gallery: Gallery,
    private val binding: ItemBinding,
    private val container: ContentSectionView,
    private val sectionIndex: Int,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val innerGallery = gallery
        val innerBinding = binding
        val innerContainer = container
        val viewBinding = innerBinding.newMediaIndicator
        // On this path the flag is cleared only on the local object, and markGalleryViewed is not
        // called.
        if (hasNewMedia) {
            innerGallery.mediaAddedSinceLastViewed = false
            viewBinding.visibility = View.GONE

            val callback = innerContainer.callback
            if (callback != null) {
                callback.onGalleryClicked(innerGallery, sectionIndex, true)
            }
        } else if (!hasNewMedia) {
            // hasNewMedia is fixed when the listener is built, but the gallery's flag can still be
            // true, so the viewed mark is sent and the indicator hidden on this path too.
            if (innerGallery.mediaAddedSinceLastViewed) {
                AppHelper.markGalleryViewed(innerContainer.context, innerGallery.id)
                innerGallery.mediaAddedSinceLastViewed = false
                viewBinding.visibility = View.GONE
            }
            val callback = innerContainer.callback
            if (callback != null) {
                val adapter = callback

                // Both casts assume the callback is an AdapterCallbackDispatcher whose target is a
                // ConversationPagerAdapter; any other callback type throws ClassCastException
                // here.
                val pagerAdapter = adapter.target as ConversationPagerAdapter
                val fragment = pagerAdapter.fragment

                // Refreshes the activity count, passing the util itself and the constant 2 to the
                // handler.
                val activityCountUtil = ActivityCountUtil.getInstance(fragment.requireContext())
                activityCountUtil.fetchActivityCount(
                    ActivityCountHandler(
                        activityCountUtil,
                        2
                    )
                )
                // The analytics index is one-based, so position 0 is logged as "1".
                val positionUWilling = position
                AppController.getInstance().trackEvent(
                    "Expert: Home - Latest Content - Tap to View Asset",
                    Collections.singletonMap<String, String>(
                        "index",
                        (positionUWilling + 1).toString()
                    )
                )

                // A null collection or null items leaves this list empty, and the viewer is still
                // launched with it.
                val list = ArrayList<GalleryMedia>()
                val mediaCollection: GalleryMediaCollection? = innerGallery.mediaCollection
                // add each asset to list
                if (mediaCollection != null) {
                    val items = mediaCollection.items
                    if (items != null) {
                        for (asset in items) {
                            list.add(asset)
                        }
                    }
                }

                // A null activity or an application that is not MyApplication makes this cast
                // throw.
                val currentApp =
                    fragment.activity?.application as MyApplication

                val sharedViewModel = currentApp.sharedViewModel
                // The list and start position must be in the shared view model before the launch
                // below; if the view model is null, neither is set.
                sharedViewModel?.assetList?.setValue(list)


                // set the attributes for shared activity view model
                sharedViewModel?.startPosition = positionUWilling


                // launch the activity
                val intent = Intent(
                    fragment.requireContext(),
                    GalleryAssetViewerActivity::class.java
                )
                // assetList is passed as the string "true", while skipLoadingMoreGalleries is a
                // boolean.
                intent.putExtra("assetList", "true")
                intent.putExtra("galleryId", innerGallery.id)
                intent.putExtra("skipLoadingMoreGalleries", true)
                intent.putExtra("galleryName", innerGallery.name)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // Launching through the fragment's result launcher sends the viewer's result back
                // to that fragment.
                fragment.contentDetailLauncher.launch(intent)
            }
        }
    }

}
