/*
 * Handles long presses on two kinds of list row: a gallery row, which is passed to its adapter for
 * selection, and a media row, which fills the shared preview overlay with a video or an image and
 * then announces the long press through a local broadcast. Each constructor fixes the branch, the
 * adapter and the item, and onLongClick casts them back based on that pairing.
 */
package app.expert

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.views.PreviewClickListener
import app.views.VideoPreparedListener
import app.animation.PreviewTouchListener
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.media.ExtendedMediaItem
import app.media.BaseMediaItem
import app.tabs.MediaAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lornera.greenfly.model.graphql.BaseGallery
import `in`.myinnos.awesomeimagepicker.views.MediaPreview

// type 0 selects a gallery, type 1 shows the long-pressed media item in the preview.
class GalleryLongClickListener : View.OnLongClickListener {
    /**
     * Set only by the constructors; onLongClick treats 0 as gallery and every other value as
     * media.
     */
    val type: Int
    /**
     * Holds a GalleryAdapter when type is 0 and a MediaAdapter otherwise; the casts in onLongClick
     * rely on this pairing.
     */
    val context: RecyclerView.Adapter<*>
    val data: Any

    constructor(galleryadapter: GalleryAdapter, baseGallery: BaseGallery, i: Int) {
        type = 0
        context = galleryadapter
        data = baseGallery
    }

    constructor(mediaAdapter: MediaAdapter, mediaItem2: BaseMediaItem) {
        type = 1
        context = mediaAdapter
        data = mediaItem2
    }

    /**
     * Always returns true, which tells Android the long press was consumed.
     */
    override fun onLongClick(view: View): Boolean {
        when (type) {
            0 -> {
                (this.context as GalleryAdapter).selectGallery(this.data as BaseGallery)
                return true
            }
            else -> {
                val mediaAdapter = this.context as MediaAdapter
                val mediaItem2 = this.data as BaseMediaItem
                val holderBinding = mediaAdapter.mediaActivity.binding
                val mediaPreview = holderBinding.preview as MediaPreview
                val messagingHelper = mediaPreview.binding
                messagingHelper.leftFooter.visibility = View.VISIBLE
                messagingHelper.leftFooter.setOnClickListener(PreviewClickListener(mediaPreview, 0))
                messagingHelper.messageBackground.setClipToOutline(true)
                // An ExtendedMediaItem is played in the VideoView; every other BaseMediaItem is
                // loaded by Glide as a still image.
                if (mediaItem2 is ExtendedMediaItem) {
                    val videoView = messagingHelper.videoView
                    videoView.visibility = View.VISIBLE
                    videoView.setVideoURI(mediaItem2.contentUri)
                    videoView.setOnPreparedListener(VideoPreparedListener(mediaPreview, 1))
                    videoView.setOnClickListener(PreviewClickListener(mediaPreview, 1))
                    videoView.setOnTouchListener(PreviewTouchListener())
                } else {
                    val request = Glide.with(mediaPreview).load(mediaItem2.contentUri)
                        .apply(RequestOptions.fitCenterTransform())
                    val imageView = messagingHelper.content
                    request.into(imageView)
                    imageView.setOnClickListener(PreviewClickListener(mediaPreview, 2))
                    imageView.visibility = View.VISIBLE
                }
                // Sent only after the preview views are set up, as a local broadcast that stays
                // inside this app process.
                val intent = Intent("BROADCAST_EVENT")
                intent.putExtra("BROADCAST_EVENT_LONG_PRESS", true)
                LocalBroadcastManager.getInstance(mediaPreview.context).sendBroadcast(intent)
                return true
            }
        }
    }
}
