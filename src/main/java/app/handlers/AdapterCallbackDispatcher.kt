package app.handlers

import analytics.AppController
import android.content.Intent
import app.expert.InboxAdapter
import com.lornera.greenfly.model.graphql.BaseGallery
import com.lornera.greenfly.view.activity.GalleryActivity

/**
 * Callback of a home content section; kind 4: the recent galleries of the home adapter [target],
 * where a tapped gallery opens in GalleryActivity.
 */
class AdapterCallbackDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) {

    fun onGalleryClicked(gallery: BaseGallery, index: Int, hadNewMedia: Boolean) {
        val adapter = target as InboxAdapter
        AppController.getInstance().trackEvent(
            "Expert: Home - Recent Galleries - Tap on Gallery",
            mapOf("index" to (index + 1).toString(), "newMedia" to hadNewMedia.toString())
        )
        val intent = Intent(adapter.activity, GalleryActivity::class.java)
        intent.putExtra("galleryId", gallery.id)
        intent.putExtra("galleryName", gallery.name)
        intent.putExtra("LOCATION", "home")
        adapter.activity.startActivity(intent)
    }
}
