package store

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import app.media.ExtendedMediaItem
import app.media.FileEntry
import app.media.MediaItem
import app.media.BaseMediaItem
import app.media.MediaKind

/**
 * The device's albums for the media picker, read from the MediaStore: one FileEntry per album
 * (its bucket id, name, cover and items, newest first), photos, videos or both.
 */
object AlbumRepository {
    val albums = ArrayList<FileEntry>()

    /** Reads the albums again; false when there is none. */
    fun loadAlbums(mediaType: MediaKind?, context: Context): Boolean {
        val byBucket = LinkedHashMap<Long, Pair<String, ArrayList<BaseMediaItem>>>()
        if (mediaType != MediaKind.VIDEOS) {
            read(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, byBucket)
        }
        if (mediaType != MediaKind.IMAGES) {
            read(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, byBucket)
        }
        albums.clear()
        for ((bucketId, album) in byBucket) {
            val items = album.second
            items.sortByDescending { it.dateAdded }
            albums.add(FileEntry(bucketId, album.first, items.firstOrNull()?.contentUri, items))
        }
        return albums.isNotEmpty()
    }

    private fun read(
        context: Context,
        collection: android.net.Uri,
        video: Boolean,
        byBucket: LinkedHashMap<Long, Pair<String, ArrayList<BaseMediaItem>>>,
    ) {
        val columns = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.DATE_TAKEN,
        )
        context.contentResolver.query(collection, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                val item: BaseMediaItem = if (video) ExtendedMediaItem() else MediaItem()
                item.contentUri = ContentUris.withAppendedId(collection, id)
                item.title = cursor.getString(3)
                item.mimeType = cursor.getString(4)
                item.dateAdded = cursor.getLong(5)
                item.size = cursor.getLong(6)
                item.durationMs = cursor.getLong(7)
                // The picker's selection keys items by this time.
                item.dateTaken = cursor.getLong(8)
                val bucket = byBucket.getOrPut(cursor.getLong(1)) { Pair(cursor.getString(2) ?: "", ArrayList()) }
                bucket.second.add(item)
            }
        }
    }
}
