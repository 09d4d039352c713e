/*
 * Wraps a File so that keys compare and hash by the wrapped File alone.
 */
package app.files

import java.io.File

class FileKey(val file: File) {

    override fun equals(other: Any?): Boolean {
        return other != null && other is FileKey && file == other.file
    }

    override fun hashCode(): Int {
        return file.hashCode()
    }
}
