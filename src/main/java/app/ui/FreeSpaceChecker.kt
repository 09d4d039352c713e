package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.StatFs
import android.provider.OpenableColumns
import java.io.FileNotFoundException

/**
 * Answers how much storage the app can still write to and how big a media file is, so recording,
 * copying and trimming can be refused before they run out of space.
 */
class FreeSpaceChecker private constructor(private val context: Context) {

    /**
     * Free bytes on the volume that holds the app's media files.
     */
    fun availableSpace(): Long {
        val dir = context.getExternalFilesDir(null) ?: context.filesDir
        return StatFs(dir.path).availableBytes
    }

    /**
     * Size in bytes of the file behind uri; 0 when it cannot be told.
     */
    fun getFileSize(uri: Uri): Long {
        try {
            context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { descriptor ->
                if (descriptor.length >= 0) return descriptor.length
            }
        } catch (e: FileNotFoundException) {
            return 0
        } catch (e: SecurityException) {
            return 0
        }
        context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getLong(0)
        }
        return 0
    }

    fun hasSpaceToCopy(uri: Uri): Boolean = availableSpace() > getFileSize(uri)

    /**
     * A trimmed copy is at most as big as its source.
     */
    fun hasSpaceForTrimming(uri: Uri): Boolean = availableSpace() > getFileSize(uri)

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: FreeSpaceChecker? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FreeSpaceChecker {
            return instance ?: FreeSpaceChecker(context.applicationContext).also { instance = it }
        }
    }
}
