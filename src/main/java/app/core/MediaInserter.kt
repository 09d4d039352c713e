package app.core

import app.session.AppHelper
import app.util.ArgumentsBuilder
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.enums.MediaType
import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import core.common.tools.logging.Logger
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

/**
 * The type of data depends on kind, and each member casts data to the type it needs. Calling a
 * member on an instance built for another kind throws ClassCastException.
 */
abstract class MediaInserter {

    val kind: Int
    val data: Any?

    constructor(kind: Int, data: Any?) {
        this.kind = kind
        this.data = data
    }

    constructor(kind: Int) {
        this.kind = kind
        // The class's simple name is saveToGallery's log tag.
        data = MediaInserter::class.java.simpleName
    }

    /**
     * Saves a media file to the camera roll.
     * @return the [Uri] of the new file if successful, or null.
     */
    fun saveToGallery(context: Context, fileFrom: File, mediaType: MediaType): Uri? {
        val sdkVersion = Build.VERSION.SDK_INT
        val TAG = data as String?

        if (sdkVersion >= Build.VERSION_CODES.Q) { // saving to camera roll for Androids >= 10
            if (fileFrom.exists()) {
                Logger.log(TAG, "File ${fileFrom.absolutePath} exists")
                val contentValues = ContentValues()
                // insertMedia fills contentValues and returns the collection the row is inserted
                // into. The result is null if the resolver insert fails.
                val collection = insertMedia(contentValues)
                val resolver = context.contentResolver
                val newFileUri = resolver.insert(collection, contentValues)
                newFileUri?.let { uri ->
                    try {
                        val pfd = resolver.openFileDescriptor(uri, "w")
                        pfd?.use { pfd ->
                            FileInputStream(fileFrom).use { inStream ->
                            FileOutputStream(pfd.fileDescriptor).use { outStream ->
                            // Copies in 1 KB chunks through the descriptor opened for writing.
                            val bytes = ByteArray(1024)
                            var read = inStream.read(bytes)
                            while (read > 0) {
                                outStream.write(bytes, 0, read)
                                read = inStream.read(bytes)
                            }
                            outStream.flush()
                            inStream.close()
                            outStream.close()
                            }
                            }
                            Logger.log(TAG, "Inserted file ${fileFrom.name} into the media library")
                        }
                    } catch (e: IOException) {
                        ArgumentsBuilder.logMessage("Error inserting media into the camera roll, e = ", e.message, TAG)
                        resolver.delete(uri, null, null)
                        return null
                    }
                }
                // delete the original file after inserting into camera roll
                val deleted = fileFrom.delete()
                Logger.log(TAG, String.format(Locale.ENGLISH, "Original file %s deleted, success=%s", fileFrom.absolutePath, deleted))
                return newFileUri
            } else {
                Logger.log(TAG, "File ${fileFrom.name} does not exist")
            }
        } else { // saving to camera roll for Androids < 10
            if (fileFrom.exists()) {
                Logger.log(TAG, "File ${fileFrom.name} exists")
                val localDir = if (mediaType == MediaType.VIDEO) { // use "Movies" for videos
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                } else { // use "Pictures" for images
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                }
                // Files go into a "20M" subfolder of public Movies for videos or Pictures for
                // everything else.
                val newFileDir = File("$localDir" + File.separator + "20M")
                if (!newFileDir.exists()) {
                    AppHelper.createDirectory(newFileDir)
                }
                val newFile = File(newFileDir, fileFrom.name)
                val moved = fileFrom.renameTo(newFile) // move file to camera roll
                Logger.log(TAG, String.format(Locale.ENGLISH, "Moved file to %s, success=%s", newFile.path, moved))
                if (!moved) return null
                Logger.log(TAG, "Going to scan file ${newFile.absolutePath}")
                // The scan is asynchronous with no callback, so the file may not appear in the
                // gallery immediately.
                MediaScannerConnection.scanFile(context, arrayOf(newFile.absolutePath), null, null) // Tell the media scanner about the new file so that it is immediately available to the user

                // delete the original file after inserting into camera roll
                val deleted = fileFrom.delete()
                        Logger.log(TAG, String.format(Locale.ENGLISH, "Original file %s deleted, success=%s", fileFrom.absolutePath, deleted))
                val fileProviderAuthority =   context.getString(R.string.file_provider_authority)
                // This returns a content URI for the moved file rather than a file path.
                return FileProvider.getUriForFile(context, fileProviderAuthority, newFile)
            } else {
                Logger.log(TAG, "File ${fileFrom.name} does not exist")
            }
        }
        // Reached only when the source file does not exist.
        return null
    }

    /** Inserts the media, i.e. the photo or video, into the media library.
     * @param contentValues the [ContentValues] to insert into the media library.
     * @return the [Uri] of the created item.
     */
    abstract fun insertMedia(contentValues: ContentValues): Uri
}
