/*
 * Shows each album held in the shared AlbumRepository as a row with a thumbnail, a name with its
 * item count, and a tap handler. Both the row count and the binding read the repository list
 * directly, so positions index straight into it. The list has to be filled before the adapter is
 * shown.
 */
package app.tabs

import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.session.ClickDispatcher
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.lornera.greenfly.R
import store.AlbumRepository
import holders.AlbumViewHolder
import `in`.myinnos.awesomeimagepicker.activities.AlbumActivity
import rows.AlbumRowBinding

class AlbumAdapter(val activity: AlbumActivity) :
        RecyclerView.Adapter<AlbumViewHolder>() {

    val hostActivity: AlbumActivity = activity
    val tag: String = AlbumAdapter::class.java.simpleName

    override fun getItemCount(): Int = AlbumRepository.albums.size

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val binding = holder.binding
        try {
            val entry = AlbumRepository.albums[position]

            // For an album named Camera with 42 items this reads "Camera (42)".
            val displayName = "${entry.displayName} (${entry.items.size})"
            (binding.title as TextView).text = displayName

            // The thumbnail request uses a solid placeholder color, is sized to 200 by 200 pixels,
            // and is then center-cropped with a cross-fade.
            val requestBuilder = Glide.with(hostActivity).asDrawable().load(entry.uri)
            val placeholder = ColorDrawable(-855310)
            val sizedBuilder = requestBuilder.apply(RequestOptions().placeholder(placeholder)).apply(RequestOptions().override(200, 200))
            // Shared options are built once and cached
            val transitionOptions = DrawableTransitionOptions.withCrossFade()
            sizedBuilder.apply(RequestOptions.centerCropTransform())
                    .transition(transitionOptions)
                    .into(binding.image as ShapeableImageView)

            (binding.container as RelativeLayout).setOnClickListener(ClickDispatcher(this, position, entry))
        } catch (e: Exception) {
            // Any failure while binding is logged and swallowed, so a bad row is left partly or
            // wholly unbound instead of crashing the list.
            Log.e(tag, "Error in getView 2: ${e.message}", e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val view = LayoutInflater.from(hostActivity).inflate(R.layout.item_album_row, parent, false)

        // missingId always names the view checked next, so the exception at the end reports the
        // first of thumbnail, container and title that the inflated row lacks.
        var missingId = R.id.thumbnail
        val image = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.thumbnail)
        if (image != null) {
            missingId = R.id.albumRowContainer
            if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.albumRowContainer) != null) {
                val root = view as RelativeLayout
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.albumTitle)
                if (title != null) {
                    // The inflated root is passed both as root and as container, so the click
                    // listener set in onBindViewHolder covers the whole row.
                    return AlbumViewHolder(AlbumRowBinding(root, image, root, title))
                }
                missingId = R.id.albumTitle
            }
        }

        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }
}
