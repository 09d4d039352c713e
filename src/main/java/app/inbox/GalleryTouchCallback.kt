/*
 * Gives the library list swipe-to-act behaviour through ItemTouchHelper. Each row's movement flags
 * decide whether it can be swiped at all. A completed swipe toggles favorites in the favorites
 * view and hides the gallery elsewhere. While a row is dragged, a coloured strip with an icon is
 * painted behind it. Rows are looked up by binding position in the GalleryAdapter attached to the
 * fragment's list.
 */
package app.inbox

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.expert.GalleryAdapter
import com.lornera.greenfly.R
import com.lornera.greenfly.model.enums.LibraryView
import com.lornera.greenfly.model.graphql.BaseGallery
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import com.lornera.greenfly.view.activity.MyApplication

class GalleryTouchCallback(private val fragment: LibraryFragment) : ItemTouchHelper.Callback() {
    /**
     * The icons and backgrounds are created once from the application context and reused for every
     * frame drawn.
     */
    private val leftIcon: Drawable? = MyApplication.context.getDrawable(R.drawable.swipe_left_icon)
    private val rightIcon: Drawable? = MyApplication.context.getDrawable(R.drawable.swipe_right_icon)
    private val primaryBackground = ColorDrawable(MyApplication.context.getColor(R.color.primary_blue))
    private val secondaryBackground = ColorDrawable(MyApplication.context.getColor(R.color.swipe_secondary_background))

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // The grid layout turns swiping off entirely.
        if (!LibraryFragment.isListView) {
            return 0
        }
        val bindingAdapterPosition = viewHolder.bindingAdapterPosition
        // A holder no longer bound to an adapter position reports -1 and is not movable.
        if (bindingAdapterPosition == -1) {
            return 0
        }
        val adapter = (fragment.binding.pullRefreshView as RecyclerView).adapter as GalleryAdapter
        val gallery = adapter.items[bindingAdapterPosition] as BaseGallery
        // Built-in collections, managed galleries and multi-select mode cannot be swiped
        return if (Gallery.Type.find(gallery.id) != null) {
            0
        } else if (gallery.company?.hasCompanyPermission(CompanyPermission.MANAGE) == true) {
            0
        } else {
            if (fragment.multiSelectMode) {
                0
            } else 3084
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val bindingAdapterPosition = viewHolder.bindingAdapterPosition
        if (bindingAdapterPosition == -1) {
            return
        }
        val adapter = (fragment.binding.pullRefreshView as RecyclerView).adapter as GalleryAdapter
        val id = (adapter.items[bindingAdapterPosition] as BaseGallery).id
        if (id != null) {
            // In the favorites view the swiped row goes to toggleFavorites, elsewhere to
            // hideGalleries, each time as a one-item list. A row with a null id is ignored.
            if (fragment.isFavoritesView()) {
                fragment.toggleFavorites(arrayListOf(adapter.items[bindingAdapterPosition]))
            } else {
                fragment.hideGalleries(arrayListOf(adapter.items[bindingAdapterPosition]))
            }
        }
    }

    /**
     * Returning false means dragging never reorders a row.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onChildDraw(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        // The default handling offsets the row by dX; the strip below fills the area the row has
        // uncovered.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        val itemView = viewHolder.itemView
        // The icon and background colour depend on the library view (hidden galleries or not), not
        // on the swipe direction.
        val icon = if (fragment.libraryView !== LibraryView.HIDDEN) {
            leftIcon
        } else {
            rightIcon
        }
        val childDrawBackground = if (fragment.libraryView !== LibraryView.HIDDEN) {
            primaryBackground
        } else {
            secondaryBackground
        }
        if (icon != null) {
            // The icon is centred vertically and inset from the row edge by the same gap. For a
            // 120-pixel row at top 300 with a 48-pixel icon, the gap is 36 and the icon spans 336
            // to 384.
            val intValue = (itemView.height - icon.getIntrinsicHeight()) / 2
            val intValue2 = (itemView.height - icon.getIntrinsicHeight()) / 2 + itemView.top
            val intValue3 = icon.getIntrinsicHeight() + intValue2
            when {
                // Swiping right grows the strip from the left edge by dX, so dX 150 covers left to
                // left+150, with the icon 36 in from the left.
                dX > 0.0f -> {
                    icon.setBounds(itemView.left + intValue, intValue2, itemView.left + intValue + icon.getIntrinsicWidth(), intValue3)
                    childDrawBackground.setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
                }
                // Swiping left mirrors this from the right edge. dX is negative here, so right +
                // dX lies left of that edge.
                dX < 0.0f -> {
                    icon.setBounds(itemView.right - intValue - icon.getIntrinsicWidth(), intValue2, itemView.right - intValue, intValue3)
                    childDrawBackground.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
                }
                else -> {
                    // With no offset the background and icon are collapsed so nothing remains drawn
                    // from a previous frame.
                    icon.setBounds(0, 0, 0, 0)
                    childDrawBackground.setBounds(0, 0, 0, 0)
                }
            }
            // The background is drawn first so the icon lands on top. If the icon drawable is
            // missing, nothing is painted at all.
            childDrawBackground.draw(canvas)
            icon.draw(canvas)
        }
    }
}
