package app.animation

import android.app.ActivityManager
import android.os.BadParcelableException
import android.os.Bundle
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import app.analytics.AnalyticsConnector
import app.api.CustomTypeField
import app.callback.Callback
import app.compose.ObserverCallback
import app.data.parse.TaskUtils
import app.dispatch.SerializerAdapter
import app.events.OnEventListener
import app.filter.IdScalarType
import app.font.util.TaggedWrapper
import app.gallery.graphql.AiOptOutData
import app.gallery.graphql.AiStatus
import app.gallery.graphql.AllAssetsItem
import app.gallery.graphql.CurrentUser5
import app.gallery.graphql.DeleteConversationMessageMutation
import app.gallery.graphql.FavoriteGalleriesCollection
import app.gallery.graphql.GalleryData
import app.gallery.graphql.ItemWithLatestActionsFields
import app.gallery.graphql.ItemsPage
import app.gallery.graphql.ListItemsWriter
import app.gallery.graphql.MarkGalleriesAsFavoritedMutation
import app.gallery.graphql.MarkMediaAsFavoritedData
import app.gallery.graphql.MyUploadsCollection
import app.gallery.graphql.Pagination2
import app.gallery.graphql.Pagination5
import app.gallery.graphql.Pagination7
import app.gallery.graphql.UpdateCurrentUserMutation
import app.gallery.graphql.UserProfile2
import app.gallery.graphql.UserProfile3
import ai.user.status.ActionCallback
import ai.user.status.CallbackAdapter
import ai.user.status.CompanyPermissions
import ai.user.status.FieldRef
import ai.user.status.HeaderBinding
import ai.user.status.ListWriter
import app.logging.AnalyticsLogger
import app.marshal.FieldsWriter
import app.marshal.SettingsListener
import app.measurement.AppComponent
import app.measurement.AppCore
import app.measurement.SessionController
import app.reports.TitleSaveClickListener
import app.shortcut.TalraRenCreateService
import app.store.GalleryThumbnailAlt
import app.store.ValueFlow
import app.task.TalraRenUpdateService
import app.task.Task
import app.tasks.ActivityCountStore
import app.work.DispatchHelper
import app.work.ItemBinding
import app.wrappers.Wrappers
import com.google.android.gms.internal.measurement.R1_2
import com.google.android.gms.internal.measurement.g0_2
import com.google.android.gms.internal.measurement.i0_2
import com.google.android.gms.internal.measurement.j0_2
import kotlinx.coroutines.flow.first
import kotlin.jvm.internal.m_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/*
 * More of class DispatchHandler: roles of decompiled library code that were merged into it
 * (Firebase sessions and analytics connector, Crashlytics' cached-report send, the measurement
 * event-listener registration, the Play Store install-referrer check, a DataStore first-value
 * read, Lottie's network cache files) and two response-marshaller branches that no marshaller
 * builds: kind 11 reads items and user from MyUploadsCollection, which has no user (Dispatcher
 * kind 58 writes it), and kind 13 writes ItemsPage, a type that nothing else names. No code of
 * the app reaches them, so this piece stays on the left-out list.
 */
class DispatchHandler : AnalyticsLogger, TalraRenUpdateService, TalraRenCreateService, SettingsListener, FieldsWriter {

    fun checkForeground() {
        (target as SessionController).ensureInit()
        val prefs = (target as SessionController).getPrefs()
        val analytics = ((target as SessionController).core as AppCore).analytics
        analytics.javaClass

        // If the cached session has expired, start a new one while the app is in the foreground.
        if (prefs.isExpired(System.currentTimeMillis())) {
            (target as SessionController).getPrefs().sessionFlag.set(true)
            // The flag above is raised even when the process is not in the foreground, so a later
            // startSession still opens the session. Only IMPORTANCE_FOREGROUND starts one here.
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                (target as SessionController).getLogger().debug.log("Detected application was in foreground")
                analytics.javaClass
                startSessionAt(System.currentTimeMillis())
            }
        }
    }

    override fun logEvent(params: Bundle) {
        (target as AnalyticsConnector).logEvent("clx", "_ae", params)
    }
    /**
     * Sets kind 6 with target = component.session.
     */
    constructor(component: AppComponent) {
        this.kind = 6
        this.target = component.session
    }

    /**
     * Sets kind 1. The cast fails unless callback is an m_2.
     */
    constructor(callback: Callback) {
        this.kind = 1
        this.target = callback as m_2
    }

    fun isPlayStoreCompatible(): Boolean {
        val context = (target as AppCore).context
        var versionCode = 0
        try {
            val packageManager = Wrappers.packageManager(context)
            if (packageManager == null) {
                val logger = (target as AppCore).logger
                AppCore.ensureLogger(logger)
                logger.debug.log("Failed to get PackageManager for Install Referrer Play Store compatibility check")
                return false
            } else {
                versionCode = packageManager.getPackageInfo(128, "com.android.vending").versionCode
            }
        } catch (e: Exception) {
            val logger = (target as AppCore).logger
            AppCore.ensureLogger(logger)
            logger.debug.logWith(e, "Failed to retrieve Play Store version for Install Referrer")
            return false
        }
        // Compatible only at or above this versionCode. A missing PackageManager or any exception
        // during lookup returns false first.
        return versionCode >= 80837300
    }

    override suspend fun firstValue(): Any? {
        val encoder = target as GalleryThumbnailAlt
        val encoderState = encoder.source
        val flow = ValueFlow(0, encoderState)
        // first() suspends until the flow emits. It throws NoSuchElementException if the flow
        // completes without emitting.
        val first = flow.first()
        return first
    }

    fun addEventListener(listener: OnEventListener) {
        val measurement = target as i0_2
        measurement.javaClass // Force null check
        val listeners = measurement.e
        val wrapper: g0_2
        // The duplicate check and the add run under one lock, so concurrent calls cannot both
        // register the same listener.
        synchronized(listeners) {
            var registered = false
            for (k in 0 until measurement.e.size) {
                // Listeners are matched by equals against the first element of each stored Pair. A
                // repeat registration logs a warning and adds nothing.
                if (listener == (measurement.e[k] as Pair<*, *>).first) {
                    registered = true
                    break
                }
            }
            if (registered) {
                Log.w(measurement.a, "OnEventListener already registered.")
                return
            }
            wrapper = g0_2(listener)
            measurement.e.add(Pair(listener, wrapper))
        }
        val service = measurement.h
        if (service != null) {
            try {
                service.registerOnMeasurementEventListener(wrapper)
                return
            } catch (e: RemoteException) {
                Log.w(measurement.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            } catch (e: BadParcelableException) {
                Log.w(measurement.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            } catch (e: IllegalArgumentException) {
                Log.w(measurement.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            } catch (e: IllegalStateException) {
                Log.w(measurement.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            } catch (e: NetworkOnMainThreadException) {
                Log.w(measurement.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            } catch (e: NullPointerException) {
                Log.w(measurement.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            } catch (e: SecurityException) {
                Log.w(measurement.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            } catch (e: UnsupportedOperationException) {
                Log.w(measurement.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            }
        }
        // Reached when there is no service or the direct call threw one of the caught exceptions.
        // Any other exception propagates and skips this.
        measurement.b(j0_2(measurement, wrapper, 2))
    }

    override fun onAppSettings(appSettings: Any?): Task<Void> {
        // With null settings, the cached reports are not sent and the method only returns
        // TaskUtils.forResult(null).
        return if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            TaskUtils.forResult(null)
        } else {
            val manager = (target as ItemBinding)
            TitleSaveClickListener.prepare(manager.titleSave as TitleSaveClickListener)
            // Send cached reports.
            val reportManager = manager.titleSave as TitleSaveClickListener
            reportManager.uploader.send(null, reportManager.config.executor)
            // Completed after send is called, in both the normal and the exceptional flow up to
            // here.
            reportManager.pendingResult.complete(null)
            TaskUtils.forResult(null)
        }
    }

    /**
     * The order matters. Expiry is tested against the new start before sessionStart is
     * overwritten. A session starts if expiry raised the flag now, or if an earlier call left it
     * set, such as checkForeground in a non-foreground process.
     */
    fun startSession(sessionStart: Long) {
        val controller = target as SessionController
        controller.ensureInit()
        controller.checkState()

        // If the cached session has expired, we should reset now.
        if (controller.getPrefs().isExpired(sessionStart)) {
            controller.getPrefs().sessionFlag.set(true)
            (controller.core as AppCore).sessionManager().reset()
        }
        controller.getPrefs().sessionStart.set(sessionStart)

        if (controller.getPrefs().sessionFlag.get()) {
            startSessionAt(sessionStart)
        }
    }

    fun startSessionAt(sessionStart: Long) {
        val controller = target as SessionController
        controller.ensureInit()
        val core = controller.core as AppCore
        // When core is disabled, nothing is written and sessionFlag stays set, so a later call can
        // still start the session.
        if (!core.isEnabled()) {
            return
        }
        controller.getPrefs().sessionStart.set(sessionStart)
        val analytics = core.analytics
        analytics.javaClass
        val elapsed = SystemClock.elapsedRealtime()
        controller.getLogger().debug.logWith(elapsed, "Session started, time")

        // Milliseconds truncated to whole seconds. For example, 12_345_678 ms gives session id
        // 12_345.
        val sessionId = sessionStart / 1000L
        controller.getEvents().setProperty(sessionStart, sessionId, "auto", "_sid")
        controller.getPrefs().lastSessionId.set(sessionId)

        // Cleared only after the id is stored, so a session is not started twice for one expiry.
        controller.getPrefs().sessionFlag.set(false)

        val params = Bundle()
        params.putLong("_sid", sessionId)
        controller.getEvents().logEvent(sessionStart, params, "auto", "_s")

        val referrer = controller.getPrefs().referrer.read()
        // TextUtils.isEmpty treats null and "" alike, so the extra event is logged only for a
        // non-empty referrer.
        if (!TextUtils.isEmpty(referrer)) {
            val referrerParams = Bundle()
            referrerParams.putString("_ffr", referrer)
            controller.getEvents().logEvent(sessionStart, referrerParams, "auto", "_ssr")
        }
    }

    /**
     * The formats are tried in the order JSON, ZIP, GZIP, and the first existing file wins. Only
     * non-temp names are checked, so files written by writeToCache are not found here. Returns
     * null when none exist.
     */
    fun findCachedFile(cacheKey: String): File? {
        var cachedFile = File(cacheDir, cacheFileName(cacheKey, CacheFormat.JSON, false))
        if (cachedFile.exists()) {
            return cachedFile
        }

        cachedFile = File(cacheDir, cacheFileName(cacheKey, CacheFormat.ZIP, false))
        if (cachedFile.exists()) {
            return cachedFile
        }

        cachedFile = File(cacheDir, cacheFileName(cacheKey, CacheFormat.GZIP, false))
        return if (cachedFile.exists()) {
            cachedFile
        } else null
    }

    /** Writes an InputStream to a temporary cache file and returns that file.  */
    @Throws(IOException::class)
    fun writeToCache(cacheKey: String, inputStream: InputStream, extension: CacheFormat): File {
        // The temp name is used, so findCachedFile does not return this file.
        val tempFileName = cacheFileName(cacheKey, extension, true)
        val file = File(cacheDir, tempFileName)
        try {
            val output = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                var read: Int
                // read returns -1 at end of stream. Only read bytes are written, because the last
                // chunk may fill the buffer only partly.
                while ((inputStream.read(buffer).also { read = it }) != -1) {
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            // This method closes inputStream even when the copy fails, so callers must not reuse
            // it.
            inputStream.close()
        }
        return file
    }

    /**
     * Evaluated on every access, so the directory is re-created if it was deleted between calls.
     */
    val cacheDir: File
        get() {
            val file = File((target as ActivityCountStore).context.cacheDir, "lottie_network_cache")
            // A plain file at the directory path is removed first, since mkdirs cannot create a
            // directory over it.
            if (file.isFile) {
                file.delete()
            }
            if (!file.exists()) {
                file.mkdirs()
            }
            return file
        }

    companion object {
        /**
         * Get a new file name for a cache key that is sanitized. If it is too long, we use the md5 of the
         * filename.
         */
        @JvmStatic
        fun cacheFileName(cacheKey: String, format: CacheFormat, isTemp: Boolean): String {
            val extension = if (isTemp) format.tempExtension() else format.extension
            // \W+ removes every character except letters, digits and underscore. For example,
            // "a/b.json" and "ab.json" both become "abjson".
            var name = cacheKey.replace("\\W+".toRegex(), "")
            // The length limit covers the name plus extension, not the prefix added at return.
            val maxLength = 242 - extension.length
            if (name.length > maxLength) {
                val digest: MessageDigest
                try {
                    digest = MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    // Without MD5, the name is cut to maxLength instead of hashed.
                    name = name.substring(0, maxLength)
                    return "lottie_cache_$name$extension"
                }
                val bytes = digest.digest(name.toByteArray())
                val builder = StringBuilder()
                for (b in bytes) {
                    // Formatting a Byte with %02x gives two digits even for negative values, for
                    // example -1 gives "ff". The 16 MD5 bytes make a 32-character name.
                    builder.append(String.format("%02x", b))
                }
                name = builder.toString()
            }
            return "lottie_cache_$name$extension"
        }
    }

    fun writeParcelFields(dest: ItemBinding) {
        when (kind) {
            11 -> {
                dest.writeList(MyUploadsCollection.FIELDS[0], (target as MyUploadsCollection).items, ListItemsWriter.uploadItemsWriter)
                dest.writeObject(MyUploadsCollection.FIELDS[1], (target as MyUploadsCollection).user?.let { CompositionHandler(11, it) })
            }
            13 -> {
                dest.writeString(ItemsPage.FIELDS[0], (target as ItemsPage).typename)
                dest.writeList(ItemsPage.FIELDS[1], (target as ItemsPage).items, ListItemsWriter.pageItemsWriter)
                dest.writeInt(ItemsPage.FIELDS[2], (target as ItemsPage).total)
            }
        }
    }
}
