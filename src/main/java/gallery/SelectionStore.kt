package gallery

import android.content.Context
import app.media.BaseMediaItem
import app.media.MediaKind

/**
 * The media picker's selection while it is open: which kinds of media it shows, how many items may
 * be picked, the picked items by id, and the ids picked in earlier sessions (kept in preferences).
 */
object SelectionStore {
    @JvmField
    var mediaKind: MediaKind = MediaKind.MIXED

    var mediaType: MediaKind
        get() = mediaKind
        set(value) {
            mediaKind = value
        }

    @JvmField
    var limit = 10

    /** Picked items by id (their dateTaken as text), in the order they were picked. */
    @JvmField
    val currentlySelectedMap = LinkedHashMap<String, BaseMediaItem>()

    val selected: MutableMap<String, BaseMediaItem>
        get() = currentlySelectedMap

    val selectedItems: MutableMap<String, BaseMediaItem>
        get() = currentlySelectedMap

    var previouslySelectedIds: MutableSet<String>? = null
        private set

    @JvmStatic
    fun getPreviouslySelectedIds(context: Context): MutableSet<String> {
        var ids = previouslySelectedIds
        if (ids == null) {
            val stored = context.getSharedPreferences("SP_NAME_MAIN", 0)
                .getStringSet("SP_PREVIOUSLY_SELECTED_IDS", null)
            ids = HashSet(stored ?: emptySet())
            previouslySelectedIds = ids
        }
        return ids
    }
}
