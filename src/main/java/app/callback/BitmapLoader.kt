package app.callback

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import core.common.tools.logging.Logger
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads the pictures of push notifications on the calling thread; null when there is no URL
 * or the download fails.
 */
object BitmapLoader {
    private const val TAG = "BitmapLoader"

    @JvmStatic
    fun loadBitmapFromUrl(url: String?): Bitmap? {
        if (url.isNullOrEmpty()) {
            return null
        }
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            connection.inputStream.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            Logger.error(TAG, "Error loading bitmap from $url", e)
            null
        }
    }

    /** The sender and overlay icons of a message notification. */
    @JvmStatic
    fun loadIconBitmap(url: String?): Bitmap? = loadBitmapFromUrl(url)
}
