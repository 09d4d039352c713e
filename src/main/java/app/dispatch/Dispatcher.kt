package app.dispatch

import callbacks.ObserverCallback
import crash.CrashController
import crash.CrashReportTask
import crash.ThreadPools
import measurement.ConfigFlags
import measurement.ConsentSource
import measurement.ConsentType
import measurement.EventInterceptor
import measurement.EventRecorder
import measurement.MeasurementService
import tasks.SettingsTask
import cards.CardBinding
import app.animation2.CompositionHandler
import app.animation2.ObjectMarshaller
import app.dispatch.RequestListAdapter
import app.filter.IdScalarType
import app.font.util.TaggedWrapper
import app.gallery.graphql.AiOptInData
import app.gallery.graphql.CollectionsData
import app.gallery.graphql.CompanyUserField3
import app.gallery.graphql.CurrentUser3
import app.gallery.graphql.CurrentUserQueryData
import app.gallery.graphql.GalleryCollectionData
import app.gallery.graphql.Group2
import app.gallery.graphql.HiddenGalleriesCollection
import app.gallery.graphql.HideGalleriesMutation
import app.gallery.graphql.Item
import app.gallery.graphql.ItemWithThumbnail
import app.gallery.graphql.LabelData
import app.gallery.graphql.MarkGalleryAsUnfavoritedData
import app.gallery.graphql.MediaQuery
import app.gallery.graphql.Pagination6
import app.gallery.graphql.ThumbnailItemThird
import app.gallery.graphql.UpdateAwayMessageMutation
import app.gallery.graphql.UpdateMediaNotesData
import app.support.ActivityResultHandler
import app.work.ObjectWrapper
import ai.user.status.CompanyFields
import ai.user.status.GalleryFields
import ai.user.status.ListWriter
import ai.user.status.ObjectAdapter
import ai.user.status.OptionSummary
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.google.android.gms.internal.measurement.R1_2
import java.util.EnumMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeoutException
import apollo.CustomTypeField
import items.ItemBinding
import items.ItemMarshaller
import bindings.BindingCache
import cache.CacheKey
import cache.CacheEntry
import cache.CacheStore
import cache.CacheResult
import marshal.FieldSerializer
import marshal.ViewListener

// Shared handler: `kind` selects what `target` holds and which branch each method takes.
class Dispatcher :
    EventInterceptor,
    ViewListener,
    FieldSerializer {
    val kind: Int
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    // Kind 4 keeps a consent map; every other kind gets its own single-thread executor.
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            // A kind of 4 without a map would later fail the casts in the consent methods, and any
            // other kind without an executor would fail the cast in submitTask.
            4 -> EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            else -> Executors.newSingleThreadExecutor()
        },
    )

    /**
     * The given map is copied into a new EnumMap, so later changes to either map do not affect the
     * other.
     */
    constructor(map: EnumMap<ConsentType, ConsentSource>) : this(
        4,
        EnumMap<ConsentType, ConsentSource>(ConsentType::class.java).apply {
            putAll(map)
        },
    )

    fun loadCachedValue(): CacheResult? {
        val cache = target as BindingCache
        val store = cache.store as CacheStore
        var entry: CacheEntry? = null

        // The lookup and the markUsed call happen together under the store's lock, so no other
        // holder of the same store can see the entry marked used while the lookup is still
        // pending.
        synchronized(store) {
            cache.markUsed(true)
            entry = store.lookup((cache.key as CacheKey).value)
        }

        // A missing entry gives null rather than a CacheResult, so callers must treat null as a
        // cache miss.
        val value = entry?.let { CacheResult(0, it) }
        return value
    }

    fun submitTask(
        context: Context,
        name: String,
        galleryType: GalleryType,
    ): FutureTask<*> {
        val request = RequestListAdapter(context, name, galleryType)
        val task = FutureTask(request)
        (target as ExecutorService).execute(task)
        return task
    }

    fun handleUncaughtException(
        binding: CardBinding,
        thread: Thread,
        throwable: Throwable,
    ) {
        val controller = target as CrashController

        // Holding the controller's lock means two threads crashing at once report one after the
        // other, not interleaved.
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + throwable + "\" from thread " + thread.getName()
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            val worker = controller.workers.common
            val reportTask = CrashReportTask(controller, currentTimeMillis, throwable, thread, binding)
            var task: SettingsTask

            // Chain the report after the worker's current tail under its lock.
            synchronized(worker.lock) {
                // Each report is appended to the worker's tail, so reports run in the order they
                // arrive; the tail must be read and replaced under the same lock or a concurrent
                // append could be lost.
                worker.tail = worker.tail.continueWith(worker.executor, ActivityResultHandler(4, reportTask))
                task = worker.tail
            }

            try {
                // This blocks the crashing thread until the report task finishes; a timeout or
                // failure is only logged, so the handler still returns and the crash carries on.
                ThreadPools.await(task)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    fun putStatusFromCode(
        type: ConsentType,
        code: Int,
    ) {
        val source =
            when (code) {
                -30 -> ConsentSource.TCF
                -20 -> ConsentSource.API
                -10 -> ConsentSource.MANIFEST
                // Both -20 and 0 map to API; any code not listed, including positive ones other
                // than 30, is stored as UNSET rather than rejected.
                0 -> ConsentSource.API
                30 -> ConsentSource.INITIALIZATION
                else -> ConsentSource.UNSET
            }
        (target as EnumMap<ConsentType, ConsentSource>).put(type, source)
    }

    fun putStatus(
        type: ConsentType,
        source: ConsentSource,
    ) {
        (target as EnumMap<ConsentType, ConsentSource>).put(type, source)
    }

    fun logBundleEvent(
        bundle: Bundle,
        name: String,
    ) {
        val service = target as MeasurementService
        val scheduler = service.scheduler
        MeasurementService.ensureReady(scheduler)
        scheduler.checkOnWorkerThread()

        // When the service is restricted nothing is written, so the stored URI and its timestamp
        // keep their earlier values.
        if (service.isRestricted()) return
        // The bundle's entries become query parameters of a URI whose path is the name.
        val uri: String? =
            if (bundle.isEmpty()) {
                null
            } else {
                // An empty name falls back to the path "auto", so for example a bundle {a=1} with
                // name "" becomes "auto?a=1".
                val path = if (name.isEmpty()) "auto" else name
                val builder = Uri.Builder()
                builder.path(path)
                // getString returns null for values that are not strings, so such a key is still
                // appended but with no string value.
                for (key in bundle.keySet()) builder.appendQueryParameter(key, bundle.getString(key))
                builder
                    .build()
                    .toString()
            }

        // An empty bundle gives a null URI and returns here, leaving the previously stored URI and
        // time untouched.
        if (TextUtils.isEmpty(uri)) return
        val preferences = service.preferences
        MeasurementService.ensureInitialized(preferences)
        // The URI is stored before its time, so a reader that sees a timestamp above zero can rely
        // on a URI having been saved with it.
        preferences.storedUri.set(uri)
        MeasurementService.ensureInitialized(preferences)
        val currentTimeMillis = System.currentTimeMillis()
        preferences.storedUriTime.set(currentTimeMillis)
    }

    fun hasRecordedTimestamp(): Boolean {
        val preferences = (target as MeasurementService).preferences
        MeasurementService.ensureInitialized(preferences)
        // A stored time of zero or less counts as never recorded.
        return preferences.storedUriTime.get() > 0L
    }

    /**
     * Kind 15 writes galleryIds and adds hidden only if it was explicitly set; kind 18 writes the
     * id alone; every other kind is treated as an away-message mutation.
     */
    override fun encode(writer: R1_2) {
        when (kind) {
            15 -> {
                val mutation = target as HideGalleriesMutation
                writer.x("galleryIds", ObserverCallback(14, mutation))
                val hidden = mutation.hidden
                // An unset hidden value is left out entirely, which differs from writing it as
                // null.
                if (hidden.defined) writer.t("hidden", hidden.value as Boolean?)
            }

            18 -> {
                writer.u("id", IdScalarType.ID, (target as MediaQuery).id)
            }

            else -> {
                val mutation = target as UpdateAwayMessageMutation
                writer.u("companyId", IdScalarType.ID, mutation.companyId)
                writer.t("enabled", mutation.enabled)
                val message = mutation.message
                // As with hidden, message is written only when defined, so an explicit null can
                // still be sent.
                if (message.defined) writer.z("message", message.value as String?)
            }
        }
    }

    override fun logEventFromClient(
        origin: String?,
        name: String?,
        bundle: Bundle?,
    ) {
        // Only calls with an empty or null origin are accepted; any named origin throws, since
        // this path serves the client side alone.
        if (!TextUtils.isEmpty(origin)) {
            throw IllegalStateException("Unexpected call on client side")
        } else {
            val recorder = target as EventRecorder
            val currentTimeMillis = System.currentTimeMillis()
            // Every accepted call is recorded as an "_err" event from origin "auto", whatever name
            // was passed in; the name is not used.
            recorder.logEvent("auto", "_err", bundle, true, true, currentTimeMillis)
        }
    }

    fun isIntervalElapsed(): Boolean {
        // With no timestamp recorded, the interval never counts as elapsed, even though the
        // difference from zero would be large.
        if (!hasRecordedTimestamp()) return false
        val service = target as MeasurementService
        val currentTimeMillis = System.currentTimeMillis()
        val preferences = service.preferences
        MeasurementService.ensureInitialized(preferences)
        val elapsed = currentTimeMillis - preferences.storedUriTime.get()
        val timeoutFlag = ConfigFlags.URI_TIMEOUT
        // The difference must be strictly greater than the configured timeout; for example, with a
        // timeout of 1000 and a time stored 1000 ms ago, this still returns false.
        return elapsed > service.config.getLong(null, timeoutFlag)
    }

    /**
     * Each branch writes its fields in the same order as the type's RESPONSE_FIELDS array, and the
     * indexes must match that array; any kind not listed falls to the GalleryFields branch.
     */
    override fun serializeFields(writer: ItemBinding) {
        when (kind) {
            8 -> {
                val fields = CollectionsData.RESPONSE_FIELDS
                val data = target as CollectionsData
                // Null nested objects are passed as null so the writer records the field as absent
                // instead of wrapping nothing.
                writer.writeObject(fields[0], data.galleries?.let { TaggedWrapper(8, it) })
                writer.writeObject(fields[1], data.assets?.let { CompositionHandler(9, it) })
                writer.writeObject(fields[2], data.favorites?.let { GalleryType(7, it) })
                writer.writeObject(fields[3], data.hidden?.let { ItemMarshaller(11, it) })
                writer.writeObject(fields[4], data.shared?.let { ItemMarshaller(10, it) })
                writer.writeObject(fields[5], data.recent?.let { ObjectMarshaller(9, it) })
            }

            9 -> {
                val fields = ThumbnailItemThird.RESPONSE_FIELDS
                val item = target as ThumbnailItemThird
                writer.writeString(fields[0], item.typename)
                writer.writeObject(fields[1], item.thumbnail?.let { GalleryType(9, it) })
            }

            10 -> {
                val field = CompanyUserField3.RESPONSE_FIELDS[0]
                val user = target as CompanyUserField3
                writer.writeString(field, user.typename)
                writer.writeFragment(GalleryType(26, user.fragments.companyUserFields))
            }

            11 -> {
                val field = CurrentUserQueryData.RESPONSE_FIELDS[0]
                val data = target as CurrentUserQueryData
                writer.writeObject(field, data.currentUser?.let { TaggedWrapper(11, it) })
            }

            12 -> {
                val fields = ItemWithThumbnail.RESPONSE_FIELDS
                val item = target as ItemWithThumbnail
                writer.writeString(fields[0], item.typename)
                writer.writeObject(fields[1], item.thumbnail?.let { GalleryType(12, it) })
            }

            13 -> {
                val field = GalleryCollectionData.RESPONSE_FIELDS[0]
                val data = target as GalleryCollectionData
                writer.writeObject(field, data.collection?.let { ItemMarshaller(15, it) })
            }

            14 -> {
                val fields = Pagination6.RESPONSE_FIELDS
                val pagination = target as Pagination6
                writer.writeString(fields[0], pagination.typename)
                writer.writeInt(fields[1], pagination.page)
                writer.writeInt(fields[2], pagination.perPage)
                writer.writeInt(fields[3], pagination.total)
                writer.writeInt(fields[4], pagination.totalPages)
            }

            16 -> {
                val field = MarkGalleryAsUnfavoritedData.RESPONSE_FIELDS[0]
                val data = target as MarkGalleryAsUnfavoritedData
                writer.writeBoolean(field, data.markGalleryAsUnfavorited)
            }

            17 -> {
                val field = Item.RESPONSE_FIELDS[0]
                val item = target as Item
                writer.writeString(field, item.typename)
                writer.writeFragment(ObjectAdapter(0, item.fragments.itemFields))
            }

            19 -> {
                val field = AiOptInData.RESPONSE_FIELDS[0]
                val data = target as AiOptInData
                // Unlike the other nested objects, aiOptIn is wrapped without a null check.
                writer.writeObject(field, TaggedWrapper(19, data.aiOptIn))
            }

            21 -> {
                val field = UpdateMediaNotesData.RESPONSE_FIELDS[0]
                val data = target as UpdateMediaNotesData
                writer.writeBoolean(field, data.updateMediaNotes)
            }

            22 -> {
                val fields = HiddenGalleriesCollection.RESPONSE_FIELDS
                val collection = target as HiddenGalleriesCollection
                writer.writeString(fields[0], collection.typename)
                writer.writeInt(fields[1], collection.count)
            }

            23 -> {
                val fields = LabelData.RESPONSE_FIELDS
                val data = target as LabelData
                writer.writeString(fields[0], data.typename)
                writer.writeString(fields[1], data.label)
            }

            24 -> {
                val fields = Group2.RESPONSE_FIELDS
                val group = target as Group2
                writer.writeString(fields[0], group.typename)
                // The id field is cast to CustomTypeField so the writer uses the scalar adapter
                // for that field rather than writing a plain string.
                writer.writeCustom(fields[1] as CustomTypeField, group.id)
                writer.writeString(fields[2], group.name)
            }

            25 -> {
                val fields = CurrentUser3.RESPONSE_FIELDS
                val user = target as CurrentUser3
                writer.writeString(fields[0], user.typename)
                writer.writeCustom(fields[1] as CustomTypeField, user.id)
                writer.writeObject(fields[2], ObjectWrapper(23, user.company))
            }

            27 -> {
                val fields = CompanyFields.RESPONSE_FIELDS
                val company = target as CompanyFields
                writer.writeString(fields[0], company.typename)
                writer.writeCustom(fields[1] as CustomTypeField, company.id)
                writer.writeString(fields[2], company.name)
                writer.writeString(fields[3], company.logoUrl)
                writer.writeList(fields[4], company.permissions, ListWriter.PERMISSIONS)
                writer.writeDouble(fields[5], company.storageUsed)
                writer.writeInt(fields[6], company.memberCount)
                writer.writeList(fields[7], company.features, ListWriter.FEATURES)
                writer.writeBoolean(fields[8], company.isActive)
                writer.writeBoolean(fields[9], company.isTrial)
                writer.writeString(fields[10], company.plan)
                writer.writeObject(fields[11], company.settings?.let { TaggedWrapper(27, it) })
            }

            28 -> {
                val fields = OptionSummary.RESPONSE_FIELDS
                val option = target as OptionSummary
                writer.writeString(fields[0], option.typename)
                writer.writeCustom(fields[1] as CustomTypeField, option.id)
                writer.writeString(fields[2], option.label)
            }

            else -> {
                val fields = GalleryFields.RESPONSE_FIELDS
                val gallery = target as GalleryFields
                writer.writeString(fields[0], gallery.typename)
                writer.writeCustom(fields[1] as CustomTypeField, gallery.id)
                writer.writeString(fields[2], gallery.title)
                writer.writeString(fields[3], gallery.description)
                writer.writeString(fields[4], gallery.status)
                writer.writeObject(fields[5], gallery.creator?.let { TaggedWrapper(29, it) })
                writer.writeObject(fields[6], gallery.lastUpdatedBy?.let { ObjectMarshaller(29, it) })
                writer.writeInt(fields[7], gallery.assetCount)
                writer.writeInt(fields[8], gallery.viewCount)
                writer.writeCustom(fields[9] as CustomTypeField, gallery.createdAt)
                writer.writeBoolean(fields[10], gallery.isFavorite)
                writer.writeList(fields[11], gallery.tags, ListWriter.TAGS)
                writer.writeInt(fields[12], gallery.commentCount)
                writer.writeCustom(fields[13] as CustomTypeField, gallery.updatedAt)
                writer.writeCustom(fields[14] as CustomTypeField, gallery.publishedAt)
                writer.writeObject(fields[15], gallery.thumbnail?.let { CompositionHandler(28, it) })
                writer.writeCustom(fields[16] as CustomTypeField, gallery.expiresAt)
                writer.writeObject(fields[17], gallery.publicSettings?.let { ObjectWrapper(27, it) })
                writer.writeBoolean(fields[18], gallery.isPublic)
                writer.writeBoolean(fields[19], gallery.isHidden)
                writer.writeCustom(fields[20] as CustomTypeField, gallery.deletedAt)
                writer.writeBoolean(fields[21], gallery.isShared)
                writer.writeBoolean(fields[22], gallery.allowDownloads)
                writer.writeInt(fields[23], gallery.sortOrder)
                writer.writeInt(fields[24], gallery.shareCount)
                writer.writeBoolean(fields[25], gallery.isArchived)
                writer.writeObject(fields[26], gallery.organization?.let { GalleryType(27, it) })
            }
        }
    }

    // For kind 4: a leading "1" followed by one code per consent type, UNSET where none is stored.
    override fun toString(): String =
        when (kind) {
            4 -> {
                // The output has one character after the leading "1" for each ConsentType, in enum
                // order, so changing the enum's order or size changes every encoded string.
                val builder = StringBuilder("1")
                for (type in ConsentType.values()) {
                    // A type with no stored source is encoded as UNSET, so a fresh map gives "1"
                    // followed by the UNSET code repeated for every type.
                    val source = (target as EnumMap<ConsentType, ConsentSource>).get(type) ?: ConsentSource.UNSET
                    builder.append(ConsentSource.toCode(source))
                }
                builder.toString()
            }

            else -> {
                // Kinds other than 4 keep the default object string.
                super.toString()
            }
        }
}
