package app.core

import app.session.AppHelper
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.notification.GfFirebaseMessagingService
import com.lornera.greenfly.notification.response.DismissNotificationResponseIntentService
import com.lornera.greenfly.view.activity.LoadingActivity
import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import androidx.core.content.FileProvider
import animatable.FrameValueSource
import animation.FrameValue
import auth.ComponentNames
import checks.Checks
import client.RuntimeClient
import common.RuntimeManager
import compat.NotificationAction
import compat.NotificationActionBuilder
import helpers.LogHelper
import loader.DataLoader
import loader.DataLoaderFactory
import loader.DataOpener
import loader.DataOpenerLoader
import loader.LoaderRegistry
import core.common.tools.logging.Logger
import pool.PoolKey
import runtime.AppRuntime
import runtime.RuntimeCacheStore
import runtime.RuntimeComponent
import runtime.RuntimeConnector
import runtime.RuntimePrefs
import runtime.RuntimeRepository
import runtime.RuntimeSession
import shimmer.ShimmerConfig
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayDeque
import java.util.HashMap
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/*
 * More of class MediaInserter: roles of decompiled library code merged into it (a Firebase
 * runtime component, Shimmer's config builder, a Glide model-loader factory, a size-limited pool
 * queue, a compute cache, the TikTok SDK's installed-app check) and two notification-intent
 * helpers that nothing calls (GfFirebaseMessagingService builds its own). The app uses only the
 * camera-roll role (saveToGallery/insertMedia), so this piece stays on the left-out list.
 */
abstract class MediaInserter : RuntimeComponent, DataLoaderFactory, FrameValueSource {
    val kind: Int
    val data: Any?

    constructor(kind: Int) {
        this.kind = kind
        // Kind 1 holds a ShimmerConfig, 3 a deque sized to the enqueue limit of 20, and 8 the
        // getOrCompute cache. Any other kind holds the class's simple name, which saveToGallery
        // uses as its log tag.
        data = when (kind) {
            1 -> ShimmerConfig()
            3 -> ArrayDeque<PoolKey>(20)
            8 -> HashMap<Any?, Any?>()
            else -> MediaInserter::class.java.simpleName
        }
    }

    constructor(session: AppRuntime) {
        this.kind = 2
        Checks.checkNotNull(session)
        this.data = session
    }

    override fun getClient(): RuntimeClient = (data as AppRuntime).client

    override fun getContext(): Context {
        return (data as AppRuntime).context
    }

    override fun getManager(): RuntimeManager = (data as AppRuntime).manager

    /**
     * prefs and connector use ensureActive, repository and session use ensureInitialized, and
     * cacheStore is returned without either.
     */
    val prefs: RuntimePrefs
        get() {
            val prefs = (data as AppRuntime).prefs
            AppRuntime.ensureActive(prefs)
            return prefs
        }

    val connector: RuntimeConnector
        get() {
            val connector = (data as AppRuntime).connector
            AppRuntime.ensureActive(connector)
            return connector
        }

    override fun getRepository(): RuntimeRepository {
        val repository = (data as AppRuntime).repository
        AppRuntime.ensureInitialized(repository)
        return repository
    }

    val cacheStore: RuntimeCacheStore
        get() = (data as AppRuntime).cacheStore

    override fun getSession(): RuntimeSession {
        val session = (data as AppRuntime).session
        AppRuntime.ensureInitialized(session)
        return session
    }

    fun closeSession() {
        val session = (data as AppRuntime).session
        AppRuntime.ensureInitialized(session)
        session.close()
    }

    override fun getValues(): List<Any?> = data as List<Any?>

    /**
     * True when there are no values, or a single value whose first element, cast to FrameValue, is
     * constant.
     */
    override fun isRunning(): Boolean {
        val values = data as List<*>
        return values.isEmpty() || values.size == 1 && (values[0] as FrameValue).isConstant()
    }

    /** Fills the gradient colors and positions according to the shape. */
    fun computeGradient(): ShimmerConfig {

        // Assumes colors and positions each hold at least four entries.
        val mGradient = data as ShimmerConfig

        if (mGradient.shape == 1) {
            mGradient.colors[0] = mGradient.highlightColor
            mGradient.colors[1] = mGradient.highlightColor
            mGradient.colors[2] = mGradient.baseColor
            mGradient.colors[3] = mGradient.baseColor
        } else {
            mGradient.colors[0] = mGradient.baseColor
            mGradient.colors[1] = mGradient.highlightColor
            mGradient.colors[2] = mGradient.highlightColor
            mGradient.colors[3] = mGradient.baseColor
        }

        // Shape 1 runs from 0 to 1 with clamping at 1. For example, intensity 0.2 and dropoff 0.5
        // give 0, 0.2, 0.7, 1.
        if (mGradient.shape == 1) {
            mGradient.positions[0] = 0.0f
            mGradient.positions[1] = min(mGradient.intensity, 1.0f)
            mGradient.positions[2] = min(mGradient.intensity + mGradient.dropoff, 1.0f)
            mGradient.positions[3] = 1.0f
        } else {
            // The other shape is a band centred on 0.5. For example, intensity 0 and dropoff 0.5
            // give 0.25, 0.4995, 0.5005, 0.75. The 0.001 offsets keep positions 1 and 2 apart when
            // intensity is 0.
            mGradient.positions[0] = max((1.0f - mGradient.intensity - mGradient.dropoff) / 2.0f, 0.0f)
            mGradient.positions[1] = max((1.0f - mGradient.intensity - 0.001f) / 2.0f, 0.0f)
            mGradient.positions[2] = min((mGradient.intensity + 1.0f + 0.001f) / 2.0f, 1.0f)
            mGradient.positions[3] = min((1.0f + mGradient.intensity + mGradient.dropoff) / 2.0f, 1.0f)
        }

        return mGradient

    }

    /**
     * Attributes not present leave the current values untouched, so those act as defaults. A
     * negative value throws IllegalArgumentException partway through, and attributes read before
     * it stay applied.
     */
    fun readAttributes(a: TypedArray): MediaInserter {
        val mGradient = data as ShimmerConfig

        if (a.hasValue(3)) {
            mGradient.clipToChildren = a.getBoolean(
                3,
                mGradient.clipToChildren
            )
        }

        if (a.hasValue(0)) {
            mGradient.autoStart = a.getBoolean(
                0,
                mGradient.autoStart
            )
        }

        if (a.hasValue(1)) {
            // Alpha is clamped to [0, 1], scaled to 0..255 and written into the top byte, keeping
            // the RGB bits. For example, 0.3 gives 76 (0x4C), so the color becomes 0x4C000000 or
            // its RGB.
            mGradient.baseColor = (0x00FFFFFF and mGradient.baseColor) or ((min(
                1.0f,
                max(
                    0.0f,
                    a.getFloat(1, 0.3f)
                )
            ) * 255f).toInt() shl 24)
        }

        if (a.hasValue(11)) {
            mGradient.highlightColor = (0x00FFFFFF and mGradient.highlightColor) or ((min(
                1.0f,
                max(
                    0.0f,
                    a.getFloat(11, 1.0f)
                )
            ) * 255f).toInt() shl 24)
        }

        if (a.hasValue(7)) {
            val duration: Long =
                a.getInt(7, mGradient.animationDuration.toInt()).toLong()
            require(duration >= 0) { "Given a negative duration: $duration" }
            mGradient.animationDuration = duration
        }

        if (a.hasValue(14)) {
            mGradient.repeatCount =
                a.getInt(14, mGradient.repeatCount)
        }

        if (a.hasValue(15)) {
            val repeatDelay: Long =
                a.getInt(15, mGradient.repeatDelay.toInt())
                    .toLong()
            require(repeatDelay >= 0) { "Given a negative repeat delay: $repeatDelay" }
            mGradient.repeatDelay = repeatDelay
        }

        if (a.hasValue(16)) {
            mGradient.repeatMode =
                a.getInt(16, mGradient.repeatMode)
        }

        if (a.hasValue(5)) {
            val index = a.getInt(5, mGradient.direction)
            // Values outside 1..3 fall back to 0.
            mGradient.direction = when (index) {
                1 -> 1
                2 -> 2
                3 -> 3
                else -> 0
            }
        }

        if (a.hasValue(17)) {
            // Anything but 1 becomes 0, matching the two branches in computeGradient.
            mGradient.shape = if (a.getInt(17, mGradient.shape) == 1) 1 else 0
        }

        if (a.hasValue(6)) {
            val dropoff = a.getFloat(6, mGradient.dropoff)
            if (dropoff < 0.0f) throw IllegalArgumentException("Given invalid dropoff value: $dropoff")
            mGradient.dropoff = dropoff
        }

        if (a.hasValue(9)) {
            val width =
                a.getDimensionPixelSize(9, mGradient.fixedWidth)
            require(width >= 0) { "Given invalid width: $width" }
            mGradient.fixedWidth = width
        }

        if (a.hasValue(8)) {
            val height =
                a.getDimensionPixelSize(8, mGradient.fixedHeight)
            require(height >= 0) { "Given invalid height: $height" }
            mGradient.fixedHeight = height
        }

        if (a.hasValue(13)) {
            val intensity = a.getFloat(13, mGradient.intensity)
            if (intensity < 0.0f) throw IllegalArgumentException("Given invalid intensity value: $intensity")
            mGradient.intensity = intensity
        }

        if (a.hasValue(19)) {
            val widthRatio = a.getFloat(19, mGradient.widthRatio)
            if (widthRatio < 0.0f) throw IllegalArgumentException("Given invalid width ratio: $widthRatio")
            mGradient.widthRatio = widthRatio
        }

        if (a.hasValue(10)) {
            val heightRatio = a.getFloat(10, mGradient.heightRatio)
            if (heightRatio < 0.0f) throw IllegalArgumentException("Given invalid height ratio: $heightRatio")
            mGradient.heightRatio = heightRatio
        }

        if (a.hasValue(18)) {
            // Tilt is the only float here taken without a range check.
            mGradient.tilt =
                a.getFloat(18, mGradient.tilt)
        }

        return finishConfig()
    }

    abstract fun finishConfig(): MediaInserter

    override fun newBinding(query: LoaderRegistry): DataLoader {
        // The query is not used. data must be a DataOpener.
        return DataOpenerLoader(2, data as DataOpener)
    }

    /**
     * Runs under the map's own lock, so createValue is called at most once per key per instance,
     * and callers for any key wait meanwhile. containsKey is checked rather than a null lookup, so
     * a null result is cached too and never recomputed.
     */
    fun getOrCompute(key: Any?): Any? {
        val store = data as HashMap<Any?, Any?>

        synchronized(store) {
            return if (!store.containsKey(key)) {
                val value = createValue(key)
                store[key] = value
                value
            } else {
                store[key]
            }
        }
    }

    /**
     * Called while the cache lock is held, and its result is stored even when null.
     */
    abstract fun createValue(key: Any?): Any?

    /** Creates a notification action that dismisses the notification.
     * @param localizedName the notification name passed on to the dismiss service.
     * @return a new [NotificationAction].
     */
    fun createNotificationAction(localizedName: String?): NotificationAction {
        val context = data as Context

        val builder = Intent(context, DismissNotificationResponseIntentService::class.java)
        builder.putExtra(
            "com.lornera.greenfly.notification.GfFirebaseMessagingService.NOTIFICATION_ID",
            GfFirebaseMessagingService.notificationCounter
        )
        builder.putExtra(
            "com.lornera.greenfly.notification.GfFirebaseMessagingService.NOTIFICATION_NAME_ENGLISH",
            localizedName
        )
        // The notification counter is both an extra and the request code. With
        // FLAG_UPDATE_CURRENT, an existing PendingIntent with the same code has its extras
        // replaced rather than a new one being made.
        val intent = PendingIntent.getService(
            context.applicationContext,
            GfFirebaseMessagingService.notificationCounter,
            builder,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        return NotificationActionBuilder(
            context.getString(R.string.notification_action_view),
            intent
        ).build()
    }

    abstract fun getIdentifier(): String

    /** Creates a new PendingIntent for deep linking that carries the given values as extras.
     * @param action the string value of action that will be added as extra to the intent.
     * @param notificationCategory the string value of notification category that will be added as
     *  extra to the intent.
     * @param englishName the non-localized name of the notification type that will be added as
     *  extra to the intent.
     * @return returns the [PendingIntent]
     */
    fun createDeepLinkIntent(action: String?, notificationCategory: String?, englishName: String?):
            PendingIntent {
        val context = data as Context

        val builder = LoadingActivity.createIntent(context)
        // NEW_TASK is needed because the context may not be an activity. CLEAR_TASK makes the
        // loading activity the root of a fresh task.
        builder.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        builder.putExtra("NOTIFICATION_DEEPLINK", true)
        builder.putExtra(
            "com.lornera.greenfly.notification.GfFirebaseMessagingService.NOTIFICATION_ID",
            GfFirebaseMessagingService.notificationCounter
        )
        builder.putExtra(
            "com.lornera.greenfly.notification.GfFirebaseMessagingService.NOTIFICATION_NAME_ENGLISH",
            englishName
        )
        builder.putExtra("Notification Category", notificationCategory)
        builder.putExtra("action", action)
        // The request code is the same counter as in createNotificationAction. getActivity returns
        // null only with FLAG_NO_CREATE, which is not passed here.
        return PendingIntent.getActivity(
            context.applicationContext,
            GfFirebaseMessagingService.notificationCounter,
            builder,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )!!
    }

    abstract fun getName(): String

    /** Checks that the authorize activity of the given package is exported and declares at least the given SDK version. */
    fun isAuthorizeActivityAvailable(bdMinSdkVersion: Int, packageName: String?): Boolean {
        // Returns false when data is null or the package name is empty.
        val context = data as Activity?
        var available = false
        if (context != null && !TextUtils.isEmpty(packageName)) {
            val intent = getAwemeAuthorizedIntent(packageName!!)
            val resolveInfo = intent.resolveActivityInfo(context.packageManager, 65536)
            var bdPlatformSdkVersion = -1

            if (!TextUtils.isEmpty(packageName)) {
                try {
                    val componentName = ComponentName(
                        packageName,
                        ComponentNames.qualify(packageName, "openauthorize.AwemeAuthorizedActivity")
                    )
                    val activityInfo =
                        context.packageManager.getActivityInfo(componentName, 128)
                    val metaData = activityInfo?.metaData
                    if (metaData != null) {
                        bdPlatformSdkVersion = metaData.getInt("BD_PLATFORM_SDK_VERSION", -1)
                    }
                } catch (n: PackageManager.NameNotFoundException) {
                    n.printStackTrace()
                }
            }

            // Both checks must pass: the component resolves and is exported, and its declared
            // version is at least the minimum. A missing package or meta-data key leaves the
            // version at -1, so any non-negative minimum fails.
            if (resolveInfo != null && resolveInfo.exported && bdPlatformSdkVersion >= bdMinSdkVersion) {
                available = true
            }
        }
        return available
    }

    /**
     * This builds the same component name as the meta-data lookup, so resolution and the version
     * check refer to one activity.
     */
    private fun getAwemeAuthorizedIntent(packageName: String): Intent {
        val intent = Intent()
        intent.component = ComponentName(
            packageName,
            ComponentNames.qualify(packageName, "openauthorize.AwemeAuthorizedActivity")
        )
        return intent
    }

    abstract fun isReady(): Boolean

    override fun toString(): String {
        // Only kind 6 formats its list, for example "values=[a, b]". An empty list gives an empty
        // string.
        return when (kind) {
            6 -> {
                val values = data as? List<*> ?: return super.toString()
                buildString {
                    if (values.isNotEmpty()) {
                        append("values=")
                        values.toTypedArray().contentToString().also { append(it) }
                    }
                }
            }
            else -> super.toString()
        }
    }

    /**
     * Adds the element to the queue if the maximum size is not reached yet.
     */
    fun enqueue(item: PoolKey) {
        val queue = data as ArrayDeque<PoolKey>
        val size = queue.size
        // Items beyond 20 are dropped without notice.
        if (size < 20) {
            queue.offer(item)
        }
    }

}
