/*
 * Displays one gallery download as a row. Construction inflates gallery_download_item, adds it as
 * a child and gathers four of its views into a MessagingHelper, and bindDownload later fills them
 * from a GalleryDownload. The image view receives the asset image URL, and the download id decides
 * whether the icon is shown. Because galleryDownload is lateinit, bindDownload has to run before
 * downloadId is read.
 */
package com.lornera.greenfly.view.custom

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.lornera.greenfly.R
import com.lornera.greenfly.model.GalleryDownload
import com.lornera.greenfly.view.activity.GalleryActivity
import app.common.MessagingHelper
import androidx.viewbinding.ViewBindings

class GalleryDownloadView(activity: GalleryActivity) : LinearLayout(activity, null, 0, 0) {

    /**
     * Set only by bindDownload; reading it, or downloadId, before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var galleryDownload: GalleryDownload
    val views: MessagingHelper

    /**
     * Read from the bound download on each access, not cached.
     */
    val downloadId: Long
        get() = galleryDownload.downloadId

    init {

        val inflater = LayoutInflater.from(activity)
        // Passing this as parent with attachToRoot false lets the root's layout attributes be read
        // against this LinearLayout; addView then attaches it.
        val view = inflater.inflate(R.layout.gallery_download_item, this, false)
        addView(view)

        // Each lookup throws NullPointerException naming the missing resource, so a layout lacking
        // any of the four views fails here rather than at bind time.
        views = MessagingHelper(
            ViewBindings.findChildViewById<ImageView>(view, R.id.video_icon)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        view.resources.getResourceName(
                            R.id.video_icon
                        )
                    }"
                ),
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.download_item_status_container)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        view.resources.getResourceName(
                            R.id.download_item_status_container
                        )
                    }"
                ),
            ViewBindings.findChildViewById<TextView>(view, R.id.download_item_name_text)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        view.resources.getResourceName(
                            R.id.download_item_name_text
                        )
                    }"
                ),
            ViewBindings.findChildViewById<SimpleDraweeView>(view, R.id.download_item_date_text)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        view.resources.getResourceName(
                            R.id.download_item_date_text
                        )
                    }"
                )
        )
    }

    /**
     * Clears the text, shows the icon and hides the status container.
     */
    fun resetView() {
        val views = views
        (views.state as TextView).text = ""
        (views.scope as ImageView).visibility = View.VISIBLE
        (views.cache as LinearLayout).visibility = View.GONE
    }

    /**
     * Replaces the stored download and sets all four views, so a reused row keeps nothing from its
     * previous download.
     */
    fun bindDownload(galleryDownload: GalleryDownload) {
        this.galleryDownload = galleryDownload
        val views = views

        (views.queue as SimpleDraweeView).setImageURI(galleryDownload.assetImageUrl)

        // A downloadId of -1 takes the reset state; any other id hides both the icon and the
        // status container.
        if (galleryDownload.downloadId == -1L) {
            resetView()
        } else {
            (views.state as TextView).text = ""
            (views.scope as ImageView).visibility = View.GONE
            (views.cache as LinearLayout).visibility = View.GONE
        }
    }
}
