/*
 * Handles a tap on a gallery item in one of two ways, chosen by kind. Kind 0 passes the item to a
 * GalleryMediaAdapter. Any other kind first finds the item's position in the activity's displayed
 * list. It then either opens the asset viewer, or shows a short confirmation snackbar when the
 * adapter's items contain a null entry. The list and start position go into the application's
 * SharedViewModel before the intent is sent, rather than into the intent itself.
 */
package app.expert

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import com.lornera.greenfly.model.GalleryMedia
import com.lornera.greenfly.model.viewmodel.SharedViewModel
import com.lornera.greenfly.view.activity.MyApplication
import com.lornera.greenfly.view.activity.ShortcutHistoryAssetViewerActivity
import com.lornera.greenfly.view.activity.ShortcutHistoryMediaActivity
import app.ui.handlers.MediaGalleryActivity
import app.util.StringFormatter
import com.google.android.material.snackbar.Snackbar
import com.lornera.greenfly.R

class GalleryMediaClickListener : View.OnClickListener {
    /**
     * Cast by kind: a GalleryMediaAdapter for kind 0; otherwise an activity used both as a
     * MediaGalleryActivity and as a ShortcutHistoryMediaActivity.
     */
    val owner: Any
    val media: GalleryMedia
    /**
     * The starting index; kind 0 uses it as is, and other kinds fall back to it when no id
     * matches.
     */
    val position: Int
    val kind: Int

    constructor(
        owner: Any,
        media: GalleryMedia,
        position: Int,
        kind: Int
    ) {
        this.kind = kind
        this.owner = owner
        this.media = media
        this.position = position
    }

    override fun onClick(view: View) {
        // Starts at the stored position and may be replaced by the id search below.
        var i: Int = this.position
        val galleryMedia: GalleryMedia = this.media
        when (this.kind) {
            0 -> {
                val mediaGalleryAdapter = this.owner as GalleryMediaAdapter
                mediaGalleryAdapter.indexOfMedia(galleryMedia, i)
                // Kind 0 leaves the click handling to the adapter.
                mediaGalleryAdapter.onItemClick(galleryMedia)
            }

            else -> {
                val mediaGalleryActivity = this.owner as MediaGalleryActivity
                val num: Int = -1
                // Use the position of the first item with the same id, if any
                for (index in 0 until mediaGalleryActivity.mediaAdapter.displayedMedia.size) {
                    // A null id never matches, so such media keeps the stored position; if the id
                    // matches at index 2, i becomes 2 even when the stored position was 5.
                    if (galleryMedia.id != null &&
                        galleryMedia.id == (mediaGalleryActivity.mediaAdapter.displayedMedia[index]).id
                    ) {
                        i = index
                        break
                    }
                }
                // A null entry among the adapter's items sends the click to the snackbar path
                // instead of the viewer.
                if (!(mediaGalleryActivity.mediaAdapter.getItems() as ArrayList<Any?>).contains(null)) {
                    val assetList: List<GalleryMedia> = mediaGalleryActivity.mediaAdapter.displayedMedia
                    val showTalraRenActivity = this.owner as ShortcutHistoryMediaActivity
                    val viewModel: SharedViewModel =
                        (showTalraRenActivity.application as MyApplication).sharedViewModel
                    // The whole displayed list travels through the shared view model; the intent
                    // carries only a marker string and ids.
                    viewModel.assetList.value = assetList
                    viewModel.startPosition = i
                    val intent = Intent(
                        showTalraRenActivity,
                        ShortcutHistoryAssetViewerActivity::class.java
                    )
                    intent.putExtra("assetList", "true")
                    intent.putExtra(
                        "companyId",
                        showTalraRenActivity.talraRen.companies?.firstOrNull()
                            ?.id
                    )
                    intent.putExtra(
                        "talraRenId",
                        showTalraRenActivity.talraRen.id
                    )
                    intent.setFlags(603979776)
                    showTalraRenActivity.startActivityForResult(
                        intent,
                        4002
                    )
                    showTalraRenActivity.overridePendingTransition(
                        R.anim.slide_up,
                        R.anim.stay
                    )
                    // Returning here means the snackbar below shows only on the null-entry path.
                    return
                }
                val string: String = mediaGalleryActivity.getString(R.string.gallery_media_added_message)
                val findViewById: View = mediaGalleryActivity.findViewById<View>(android.R.id.content)
                val color = findViewById.getContext().getColor(R.color.snackbar_icon_green)
                val messageBar = Snackbar.make(
                    findViewById,
                    string,
                    -1
                )
                // Tints the check icon with the green colour using SRC_ATOP, which keeps the
                // icon's shape but replaces its colour.
                StringFormatter.getDrawable(messageBar.view, R.drawable.snackbar_check_icon)
                    .setColorFilter(
                        PorterDuffColorFilter(
                            color, PorterDuff.Mode.SRC_ATOP
                        )
                    )
                messageBar.show()
            }
        }
    }
}
