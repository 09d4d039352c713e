package app.expert

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.inbox.LibraryFragment
import com.lornera.greenfly.model.graphql.BaseGallery

/**
 * The library's gallery list: one card per gallery ([GalleryViewHolder]) and, while more are
 * loading, a progress row at the end. A tap opens the gallery or, in multi-select mode, toggles
 * it (ActionClickListener3); a long press starts the selection ([selectGallery]).
 *
 * [items] is the one list behind the adapter; [galleries], [visibleGalleries], [assets],
 * [getData] and [getGalleryItems] are the names callers read it by.
 */
open class GalleryAdapter(
    @JvmField val libraryFragment: LibraryFragment,
    @JvmField val items: MutableList<BaseGallery?>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Whether the progress row is shown after the cards. */
    var loading = false
        private set

    val fragment: LibraryFragment
        get() = libraryFragment

    val galleries: MutableList<BaseGallery?>
        get() = items

    val visibleGalleries: MutableList<BaseGallery?>
        get() = items

    val assets: MutableList<BaseGallery?>
        get() = items

    fun getData(): MutableList<BaseGallery?> = items

    /** The galleries shown, without empty entries. */
    fun getGalleryItems(): List<BaseGallery> = items.filterNotNull()

    fun clear() = items.clear()

    fun addAll(galleries: Collection<BaseGallery?>) = items.addAll(galleries)

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /** Notifies the list and shows the empty state when nothing is left. */
    fun notifyDataChanged() {
        notifyDataSetChanged()
        if (items.isEmpty()) showEmptyState()
    }

    /** Shown when the list is empty; the fragment's adapter (EmptyLibraryAdapter) fills it in. */
    open fun showEmptyState() {
    }

    /**
     * A long press: multi-select mode starts with [gallery] selected.
     */
    fun selectGallery(gallery: BaseGallery) {
        val fragment = libraryFragment
        if (!fragment.selectedGalleries.contains(gallery)) fragment.selectedGalleries.add(gallery)
        fragment.multiSelectMode = true
        fragment.updateToolbar()
        fragment.refreshControls()
        fragment.updateSelectionCount()
        notifyDataSetChanged()
    }

    /**
     * The library menu's "select multiple": multi-select mode starts with [galleries] selected, or
     * none when null.
     */
    fun setSelectedGalleries(galleries: List<BaseGallery>?) {
        val fragment = libraryFragment
        fragment.selectedGalleries.clear()
        galleries?.let { fragment.selectedGalleries.addAll(it) }
        fragment.multiSelectMode = true
        fragment.updateToolbar()
        fragment.refreshControls()
        fragment.updateSelectionCount()
        notifyDataSetChanged()
    }

    /** Shows or hides the card's selection check. */
    fun showSelection(holder: GalleryViewHolder, selected: Boolean) {
        holder.selectedIcon.visibility = if (selected) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int = items.size + if (loading) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position >= items.size) TYPE_LOADING else TYPE_GALLERY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_LOADING) {
            val frame = FrameLayout(parent.context)
            frame.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            frame.addView(ProgressBar(parent.context), FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            return object : RecyclerView.ViewHolder(frame) {}
        }
        return GalleryViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is GalleryViewHolder) return
        val gallery = items[position] ?: return
        holder.name.text = gallery.name
        val total = gallery.imageCount + gallery.videoCount
        // No count string is known for the card, so the total is shown as a number.
        holder.count.text = total.toString()
        val url = gallery.thumbnail?.url
        if (url != null) holder.thumbnail.setImageURI(url) else holder.thumbnail.setImageURI(null as String?)
        // The "new media" dots show until the gallery is opened (ActionClickListener3 clears them).
        val fresh = if (gallery.mediaAddedSinceLastViewed) View.VISIBLE else View.GONE
        holder.viewed.visibility = fresh
        holder.viewedList.visibility = fresh
        showSelection(holder, libraryFragment.multiSelectMode && libraryFragment.selectedGalleries.contains(gallery))
        holder.itemView.setOnClickListener(ActionClickListener3(gallery, holder, this, 0))
        holder.itemView.setOnLongClickListener(GalleryLongClickListener(this, gallery, position))
    }

    companion object {
        const val TYPE_GALLERY = 0
        const val TYPE_LOADING = 1
    }
}
