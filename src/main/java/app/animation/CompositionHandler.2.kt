package app.animation

import app.dispatch.Dispatcher
import app.dispatch.SerializerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.widget.EditText
import apollo.CustomTypeField
import binding.BindingMarshaller
import callback.ResultListener
import com.google.android.gms.internal.measurement.R1_2
import fragment.CustomValueNode
import fragment.DetailedCustomValueNode
import fragment.FilterMarshaller
import ai.user.status.MediaRequest2
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import log.DebugLog
import lottie.CompositionFactory
import lottie.CompositionResult
import marshaller.InputMarshaller
import marshaller.ResponseMarshaller
import model.CountNode
import model.CountedList
import model.CountedListWithExtra
import model.CountsNode
import model.FlagResult
import model.FragmentNode
import model.GalleryQuery
import model.LabelListNode
import model.LabelNode
import app.gallery.graphql.ListItemsWriter
import model.ListNode
import model.MediaQuery
import model.ParentNode
import model.PartsNode
import model.SectionGroup
import model.StateResult
import model.StatusResult
import model.UserCompanyQuery
import model.UserQuery
import network.NetworkCallback
import network.PooledConnections
import network.ResponseHandler
import scheduling.TaskScheduler
import support.BitmapHandler
import app.work.ObjectWrapper
import support.StreamFetcher
import type.CustomType
import writer.FieldWriter
import writer.ValueMarshaller

/*
 * More of class CompositionHandler: the roles of decompiled library code that were merged into it
 * (Lottie's network composition cache, a bitmap result handler, an HTTP response forwarder). No code
 * of the app reaches them, so this piece stays on the left-out list.
 */
class CompositionHandler(@JvmField val kind: Int, @JvmField var delegate: Any?) : ResultListener, NetworkCallback {
    /**
     * The fetcher argument is not stored; only the cache becomes the delegate, with kind 0.
     */
    constructor(cache: SetUserCompanyFieldValuesData2, fetcher: StreamFetcher) : this(0, cache)

    /**
     * Kind 8 owns a new connection pool built on the shared scheduler with minute units.
     */
    constructor() : this(8, PooledConnections(TaskScheduler.INSTANCE, TimeUnit.MINUTES))

    /**
     * Kind 7 wraps the EditText in a FieldWriter.
     */
    constructor(text: EditText) : this(7, FieldWriter(text))

    /**
     * The value must be a Bitmap, and the delegate a BitmapHandler.
     */
    override fun onResult(value: Any?) {
        val bitmap = value as Bitmap
        try {
            (delegate as BitmapHandler).handle(bitmap)
        } finally {
            // The bitmap is recycled even if the handler throws, so the handler must not keep it
            // past handle().
            bitmap.recycle()
        }
    }

    // Picks zip, gzip or json parsing from the content type or URL suffix; with a cache name the
    // stream is first written to a temporary cache file, which is renamed once parsing succeeded.
    @Throws(IOException::class)
    fun parseComposition(
        context: Context,
        url: String?,
        inputStream: InputStream,
        fileExtension: String?,
        cacheName: String?
    ): CompositionResult {
        // Without a content type, JSON is assumed, and the URL suffix alone can still select zip
        // or gzip.
        val contentType = fileExtension ?: "application/json"
        val cache = delegate as SetUserCompanyFieldValuesData2
        val result: CompositionResult
        val fileType: CacheFileType
        // Zip is tested before gzip, so a ".lottie" URL is read as zip even if the content type
        // names gzip.
        if (
            contentType.contains("application/zip")
            || contentType.contains("application/x-zip")
            || contentType.contains("application/x-zip-compressed")
            || url!!.split("?")[0].endsWith(".lottie")
        ) {
            DebugLog.debug()
            fileType = CacheFileType.ZIP
            // With a cache name, the stream is fully written to a temp file and parsing reads that
            // file, with the url as the composition key. Without one, the stream is parsed
            // directly and no key is passed.
            result = if (cacheName != null) {
                val file = cache.writeTempCacheFile(url, inputStream, fileType)
                CompositionFactory.fromZipStream(context, ZipInputStream(FileInputStream(file)), url)
            } else {
                CompositionFactory.fromZipStream(context, ZipInputStream(inputStream), null)
            }
        } else if (
            contentType.contains("application/gzip")
            || contentType.contains("application/x-gzip")
            || url!!.split("?")[0].endsWith(".tgs")
        ) {
            DebugLog.debug()
            fileType = CacheFileType.GZIP
            result = if (cacheName != null) {
                val file = cache.writeTempCacheFile(url, inputStream, fileType)
                // The temp file holds the still-compressed bytes, so it is unwrapped with
                // GZIPInputStream on reading.
                CompositionFactory.fromJsonStream(url, GZIPInputStream(FileInputStream(file)))
            } else {
                CompositionFactory.fromJsonStream(null, GZIPInputStream(inputStream))
            }
        } else {
            DebugLog.debug()
            fileType = CacheFileType.JSON
            result = if (cacheName != null) {
                val file = cache.writeTempCacheFile(url, inputStream, fileType)
                CompositionFactory.fromJsonStream(url, FileInputStream(file.absolutePath))
            } else {
                CompositionFactory.fromJsonStream(null, inputStream)
            }
        }

        // The cache file is renamed only when parsing produced a composition, so a failed parse
        // leaves the ".temp" file in place. The result is returned either way.
        if (cacheName != null && result.value != null) {
            val fileName = SetUserCompanyFieldValuesData2.fileNameFor(url, fileType, true)
            val cachedFile = File(cache.cacheDir(), fileName)
            // String.replace removes every ".temp" in the absolute path, not only the suffix. A
            // cache directory whose path contains ".temp" would yield a different target.
            val renamedFilePath = cachedFile.absolutePath.replace(".temp", "")
            val renamedCacheFile = File(renamedFilePath)
            val renameSuccessful: Boolean = cachedFile.renameTo(renamedCacheFile)
            renamedCacheFile.toString()
            DebugLog.debug()
            // A failed rename is only logged. The caller still gets the parsed result, and the
            // file keeps its temporary name.
            if (!renameSuccessful) {
                DebugLog.warning("Unable to rename cache file ${cachedFile.absolutePath} to ${renamedCacheFile.absolutePath}.")
            }
        }
        return result
    }

    /**
     * Forwards unchanged to the delegate, which must be a ResponseHandler.
     */
    override fun onResponse(url: String, statusCode: Int, t: IOException?, errorMessage: ByteArray?, headers: Map<String, List<String>>?) {
        (delegate as ResponseHandler).handleResponse(url, statusCode, t, errorMessage, headers)
    }
}
