/*
 * Gallery button that shows a default icon. When the storage permission check returns an empty
 * result, it also tries to show a thumbnail of the newest image or video on external storage. It
 * queries MediaStore's files table for image and video rows, newest first, rounds the view's
 * corners, builds a typed content URI from the first row and passes it to
 * MediaUtils.loadThumbnail. Failures are caught and logged, and a failure outside the thumbnail
 * step also sends an analytics event.
 */
package com.lornera.greenfly.control.camera.ui

import analytics.AppController
import android.content.ContentUris
import android.content.Context
import android.graphics.PorterDuff
import android.net.Uri
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.google.android.material.imageview.ShapeableImageView
import com.lornera.greenfly.R
import core.common.tools.logging.Logger
import app.session.AppHelper
import app.data.parse.MediaUtils
import androidx.viewbinding.ViewBindings
import app.data.parse.ViewStyler

class GalleryToggle(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0) {
    @JvmField
    val tag = "GalleryToggle"

    init {
        LayoutInflater.from(context).inflate(R.layout.gallery_toggle, this)
        val delegate = ViewBindings.findChildViewById<ShapeableImageView>(this, R.id.gallery_button_image)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                        resources.getResourceName(R.id.gallery_button_image)
            )
        // The icon is set before any query. It therefore stays in place when the permission check
        // fails, when no media row is found, or when the query throws.
        delegate.setBackgroundResource(R.drawable.gallery_icon)

        ViewStyler.applyColorFilter(this, delegate, 0x4d000000, PorterDuff.Mode.SRC_ATOP)

        // The query runs only when the returned collection is empty. Any other result skips the
        // thumbnail entirely.
        if (AppHelper.checkStoragePermissions(context, true).isEmpty()) {

            /*
             * Query the latest image/video to generate the thumbnail.
             */

            try {
                val proj = arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.MEDIA_TYPE
                )
                val external = MediaStore.Files.getContentUri("external")

                val context = context

                // The selection joins the MediaStore image and video type constants with OR.
                // DATE_ADDED DESC puts the most recently added row first, so moveToFirst reads the
                // newest item. The query can return null, which the check below handles.
                val cursor = context.contentResolver
                    .query(
                        external,
                        proj,
                        MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE +
                                " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
                        null,
                        MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
                    )

                // `use` closes the cursor even when the block throws. An empty result skips
                // everything, leaving the corners and background unchanged.
                if (cursor != null) cursor.use { if (cursor.moveToFirst()) {
                    val id = cursor
                        .getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID))
                    val type = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE))

                    // The corners are rounded to 8 dp before the thumbnail loads, so the rounding
                    // stays even if loading fails.
                    val oldShape = delegate.getShapeAppearanceModel()
                    val radius = AppHelper.dpToPx(8.0)

                    val newShape = oldShape.toBuilder()
                    newShape.setAllCornerSizes(radius.toFloat())
                    delegate.setShapeAppearanceModel(newShape.build())

                    try {
                        var uri: Uri? = null

                        // The selection admits only image and video rows, so any type other than
                        // image is treated as video.
                        if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                            uri = ContentUris.withAppendedId(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id
                            )
                        } else {
                            uri = ContentUris.withAppendedId(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id
                            )
                        }
                        if (uri != null) {
                            MediaUtils.loadThumbnail(
                                context,
                                uri,
                                delegate,
                                128
                            )
                        }

                    } catch (e: Exception) {
                        // A thumbnail failure is only logged, without the analytics event that the
                        // outer handler sends.
                        Logger.log("L3", "Error loading thumbnail, e=" + e.message)
                    }
                } }
            } catch (e: Exception) {
                Logger.logError(
                    tag,
                    "Error generating camera roll thumbnail",
                    e
                )

                AppController.getInstance()
                    .trackEvent("Expert: Error showing latest camera roll thumbnail")
            }
        }
    }
}
