package app.animation2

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

// The role an instance plays is selected by kind; delegate holds the object it works on.
class CompositionHandler(
    @JvmField val kind: Int,
    @JvmField var delegate: Any?,
) : ResultListener, NetworkCallback, InputMarshaller, ResponseMarshaller {

    constructor(kind: Int) : this(kind, null)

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

    /**
     * Variables are written per query kind. Any kind other than 14, 17 and 25 is treated as a
     * UserCompanyQuery, so the delegate must match its kind or the cast throws.
     */
    override fun writeFields(writer: R1_2) {
        when (kind) {
            14 -> {
                val filter = (delegate as GalleryQuery).galleryFilter
                // An undefined filter is omitted entirely, while a defined null filter is written
                // as an explicit null.
                if (filter.defined) {
                    writer.y(
                        "galleryFilter",
                        filter.value?.let { FilterMarshaller(2, it) }
                    )
                }
            }
            17 -> {
                writer.u("mediaId", CustomType.ID, (delegate as MediaQuery).mediaId)
            }
            25 -> {
                writer.u("userId", CustomType.ID, (delegate as UserQuery).userId)
            }
            else -> {
                val value = delegate as UserCompanyQuery
                val idType = CustomType.ID
                writer.u("userId", idType, value.userId)
                writer.u("companyId", idType, value.companyId)
            }
        }
    }

    /**
     * Each branch writes fields in the order of the model's field array, and the indexes must stay
     * aligned with that array. Any unlisted kind falls to MediaRequest2.
     */
    override fun writeValues(writer: FieldWriter) {
        when (kind) {
            20 -> {
                val ke = StatusResult.RESPONSE_FIELDS[0]
                writer.writeBoolean(ke, (delegate as StatusResult).flag)
            }
            21 -> {
                val ke = StateResult.RESPONSE_FIELDS[0]
                writer.writeBoolean(ke, (delegate as StateResult).flag)
            }
            22 -> {
                val fields = PartsNode.RESPONSE_FIELDS
                val value = delegate as PartsNode
                // Null members are written as null objects. Non-null ones are wrapped in
                // marshallers whose kind numbers select the nested layout, so those numbers must
                // match the nested type.
                writer.writeObject(fields[0], (value.first)?.let { SetUserCompanyFieldValuesData2(22, it) })
                writer.writeObject(fields[1], (value.second)?.let { BindingMarshaller(22, it) })
                writer.writeObject(fields[2], (value.third)?.let { ObjectWrapper(20, it) })
                writer.writeObject(fields[3], (value.fourth)?.let { Dispatcher(22, it) })
                writer.writeObject(fields[4], (value.fifth)?.let { SerializerAdapter(20, it) })
                writer.writeObject(fields[5], (value.sixth)?.let { ObjectWrapper(21, it) })
            }
            23 -> {
                val fields = ParentNode.RESPONSE_FIELDS
                val value = delegate as ParentNode
                writer.writeString(fields[0], value.typename)
                writer.writeObject(fields[1], (value.child)?.let { Dispatcher(23, it) })
            }
            24 -> {
                val fields = CountedList.RESPONSE_FIELDS
                val value = delegate as CountedList
                writer.writeString(fields[0], value.typename)
                writer.writeList(
                    fields[1],
                    value.items,
                    ListItemsWriter.listWriter15
                )
                writer.writeInt(fields[2], value.count)
            }
            18 -> {
                val fields = CountNode.RESPONSE_FIELDS
                val value = delegate as CountNode
                writer.writeString(fields[0], value.typename)
                writer.writeInt(fields[1], value.count)
            }
            19 -> {
                val allFields = CountedListWithExtra.RESPONSE_FIELDS
                val value = delegate as CountedListWithExtra
                writer.writeString(allFields[0], value.typename)
                writer.writeList(
                    allFields[1],
                    value.items,
                    ListItemsWriter.listWriter11
                )
                writer.writeInt(allFields[2], value.count)
                writer.writeObject(allFields[3], (value.extra)?.let { ObjectWrapper(17, it) })
            }
            11 -> {
                val fields = LabelListNode.RESPONSE_FIELDS
                val value = delegate as LabelListNode
                writer.writeString(fields[0], value.typename)
                writer.writeList(fields[1], value.labels, ListItemsWriter.listWriter5)
            }
            12 -> {
                val fields = SectionGroup.FIELDS
                val value = delegate as SectionGroup
                writer.writeObject(fields[0], value.first?.let { ValueMarshaller(14, it) })
                writer.writeObject(fields[1], (value.second)?.let { ObjectWrapper(10, it) })
                writer.writeObject(fields[2], (value.third)?.let { SetUserCompanyFieldValuesData2(13, it) })
            }
            13 -> {
                val fields = CountsNode.FIELDS
                val value = delegate as CountsNode
                writer.writeString(fields[0], value.typename)
                writer.writeInt(fields[1], value.first)
                writer.writeInt(fields[2], value.second)
                writer.writeInt(fields[3], value.third)
                writer.writeInt(fields[4], value.fourth)
            }
            10 -> {
                val fields = LabelNode.RESPONSE_FIELDS
                val value = delegate as LabelNode
                writer.writeString(fields[0], value.typename)
                writer.writeString(fields[1], value.label)
            }
            15 -> {
                val ke = FragmentNode.RESPONSE_FIELDS
                val value = delegate as FragmentNode
                writer.writeString(ke[0], value.typename)
                // Fragment content is written through a Dispatcher of kind 29 after the type name,
                // with no field entry of its own.
                writer.writeFragment(Dispatcher(29, value.fragments.content))
            }
            16 -> {
                val ke = FlagResult.RESPONSE_FIELDS[0]
                writer.writeBoolean(ke, (delegate as FlagResult).flag)
            }
            27 -> {
                val fields = CustomValueNode.RESPONSE_FIELDS
                val value = delegate as CustomValueNode
                writer.writeString(fields[0], value.typename)
                // The second field must be declared as a CustomTypeField for this cast to hold.
                writer.writeCustom(fields[1] as CustomTypeField, value.customValue)
                writer.writeString(fields[2], value.text)
            }
            28 -> {
                val fields = DetailedCustomValueNode.RESPONSE_FIELDS
                val value = delegate as DetailedCustomValueNode
                writer.writeString(fields[0], value.typename)
                writer.writeCustom(fields[1] as CustomTypeField, value.customValue)
                writer.writeString(fields[2], value.text)
                writer.writeString(fields[3], value.secondText)
            }
            9 -> {
                val fields = ListNode.FIELDS
                val value = delegate as ListNode
                writer.writeString(fields[0], value.typename)
                writer.writeList(fields[1], value.items, ListItemsWriter.listWriter2)
                writer.writeObject(fields[2], (value.details)?.let { SetUserCompanyFieldValuesData2(10, it) })
                writer.writeInt(fields[3], value.count)
            }
            else -> {
                val fields = MediaRequest2.FIELDS
                val value = delegate as MediaRequest2
                writer.writeString(fields[0], value.typename)
                writer.writeCustom(fields[1] as CustomTypeField, value.customValue)
                writer.writeString(fields[2], value.text)
            }
        }
    }
}
