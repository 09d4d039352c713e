/*
 * Fetches a gallery through GalleryRepository, passing the activity's progress layout along, then
 * fills GalleryDetailActivity's detail views and attaches the back and share listeners. The
 * fetched gallery is stored on the activity before any binding, and every view then reads it back
 * from activity.gallery.
 */
package app.ui.handlers

import android.view.View
import app.callback.GalleryRepository
import com.lornera.greenfly.R
import com.lornera.greenfly.view.activity.GalleryDetailActivity

/**
 * Coroutine-based loadData for GalleryDetailActivity.
 */
suspend fun loadData(activity: GalleryDetailActivity) {
    // Load gallery from GraphQL; the progress layout shows while it loads and is hidden after.
    val response = GalleryRepository.getGallery(
        activity, activity.galleryId, activity.binding.progressLayout
    )
    // A null response or a missing gallery leaves activity.gallery as it was, so binding uses the
    // earlier value, and the !! reads throw if there is none.
    val gallery = response?.data?.gallery
    if (gallery != null) {
        activity.gallery = gallery
    }

    // Bind data
    activity.binding.title.setText(activity.gallery!!.name)

    // The description and instructions sections appear only for non-null, non-empty text;
    // otherwise the whole container is set to GONE.
    if (activity.gallery!!.description != null &&
        !activity.gallery!!.description.equals("", false)
    ) {
        activity.binding.descriptionContainer.setVisibility(View.VISIBLE)
        activity.binding.descriptionText.setText(activity.gallery!!.description)
    } else {
        activity.binding.descriptionContainer.setVisibility(View.GONE)
    }

    if (activity.gallery!!.instructions != null && activity.gallery!!.instructions != "") {
        activity.binding.instructionsContainer.setVisibility(View.VISIBLE)
        activity.binding.instructionsText.setText(activity.gallery!!.instructions)
    } else {
        activity.binding.instructionsContainer.setVisibility(View.GONE)
    }

    // The upload and download flags each choose between the ID_ALLOWED and ID_NOT_ALLOWED strings.
    if (activity.gallery!!.allowUpload) {
        activity.binding.uploadText.setText(
            activity.getString(R.string.ID_ALLOWED)
        )
    } else {
        activity.binding.uploadText.setText(
            activity.getString(R.string.ID_NOT_ALLOWED)
        )
    }

    if (activity.gallery!!.allowDownloadAndShare) {
        activity.binding.downloadText.setText(
            activity.getString(R.string.ID_ALLOWED)
        )
    } else {
        activity.binding.downloadText.setText(
            activity.getString(R.string.ID_NOT_ALLOWED)
        )
    }

    // Set click listeners
    activity.binding.backButton.setOnClickListener(
        GalleryOptionClickListener(
            activity, 0
        )
    )

    // The back and share buttons get the same listener class, told apart by action 0 and action 1.
    activity.binding.shareButton.setOnClickListener(
        GalleryOptionClickListener(
            activity, 1
        )
    )
}
