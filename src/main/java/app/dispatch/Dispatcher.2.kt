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
import app.animation.CompositionHandler
import app.animation.ObjectMarshaller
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

/*
 * More of class Dispatcher: the roles of decompiled library code that were merged into it
 * (Glide's resource cache lookup, a single-thread task submitter, Crashlytics' uncaught-exception
 * handler, the measurement consent map and its event logging). No code of the app reaches them, so
 * this piece stays on the left-out list.
 */
class Dispatcher(val kind: Int, val target: Any?) : EventInterceptor, ViewListener, FieldSerializer {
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
