package ai.user.status

import com.lornera.greenfly.R
import `in`.myinnos.awesomeimagepicker.activities.MediaActivity

import analytics.Analytics

import apolloapi.CustomTypeFieldDef

import apolloinput.FieldInput
import apolloinput.ScalarType

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentResolver
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Parcel
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.n0_2

import base.BinderProxy

import binding.FieldWriter
import binding.Holder

import callbacks.CopyCallback

import clipping.ClipRange

import closing.CloseListener

import com.facebook.imagepipeline.producers.T_2
import com.google.android.gms.internal.measurement.R1_2
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonIOException
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.model.enums.AddContentLocation
import com.lornera.greenfly.model.enums.AddContentType
import com.lornera.greenfly.model.enums.StorageType
import com.lornera.greenfly.model.graphql.BaseGallery
import com.lornera.greenfly.model.graphql.enums.MediaRequested
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.sql.Upload
import com.lornera.greenfly.view.activity.AssetViewerActivity
import com.lornera.greenfly.view.activity.CreateMediaRequestActivity
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import com.lornera.greenfly.view.activity.GalleryActivity
import com.lornera.greenfly.view.activity.MediaPickerActivity
import com.lornera.greenfly.view.activity.RecordResponseActivity
import com.lornera.greenfly.view.activity.SelectGalleryActivity
import com.lornera.greenfly.view.activity.VideoTrimmerActivity
import com.lornera.greenfly.view.custom.ScheduleAction
import com.lornera.greenfly.view.custom.request.Content
import com.lornera.greenfly.view.custom.request.ScheduleDeadline

import common.DismissClickListener
import common.FileChecks
import app.session.ResponseHandler
import common.Session

import constructors.InstanceFactory

import contentdialogs.ContentCallbacks
import contentdialogs.LinkSaveListener

import contentoptions.ContentOptionListener
import contentoptions.ContentSource

import dialogs.OptionsDialog

import dimensions.PixelDimension
import dimensions.ScaleMode
import dimensions.TargetSize

import dismissal.DismissListener

import encodedimages.EncodedFrame

import extramaps.ExtraMap

import fieldwriters.MarshallerBridge

import frequency.FrequencyListener

import galleryscreens.LatestGalleriesAdapter
import galleryscreens.NotificationSettingsFragment

import gmsclient.BaseClient

import graphqlclient.GqlClient
import graphqlclient.Operation

import imageformats.KnownFormats

import imageloader.ImageLoaderImpl
import imageloader.LoadEventListener

import imageutils.RequestChecks

import interceptors.InterceptorChain

import jsonio.JsonMapper

import keyers.KeyMaker

import keys.KeyUpdater

import listeners.ButtonEnablingWatcher
import listeners.DialogButtonListener
import listeners.TrimProgressListener

import loaders.ContentUriLoader
import loaders.FetcherFactory
import loaders.LoaderCache
import loaders.LoaderFactory
import loaders.ModelLoader
import loaders.MultiLoaderFactory
import loaders.RegistryLoader
import loaders.ResourceLoader

import logging.AppLog

import marshalling.InputMarshaller
import marshalling.ResponseMarshaller

import media.DoneListener

import memorycache.CacheKey
import memorycache.CachedBitmap
import memorycache.MemoryCacheImpl
import memorycache.WeakEntry

import menus.MenuCallback
import menus.MenuModel

import pairs.TypedEntry

import parcels.ParcelWriter

import references.CloseableRef

import remotecalls.RemoteCall

import requests.LoadOptions
import requests.LoadRequest
import requests.SuccessfulLoad

import signin.AuthCallback
import signin.AuthClient
import signin.AuthRequest
import signin.AuthService

import sources.LoadSource

import storage.DecodeSizes
import storage.StorageFiles

import strings.Texts

import support.ItemInfo
import support.MemoryPool
import support.PooledOutputStream

import tasks.TaskSource

import threads.NamedThreadFactory

import transcoding.VideoTranscoder

import trimming.TrimOptions

import writers.ObjectWriter

import java.io.File
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Collections
import java.util.UUID
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

/*
 * More of class ObjectAdapter: the roles of decompiled library code that were merged into it
 * (Coil's memory-cache results and keys, Glide's model loaders and fetchers, Fresco's frame
 * transcoding, a Play services auth binder call, RecyclerView item animation, NavigationView menus,
 * Gson's throwing object constructor). No code of the app reaches them, so this piece stays on the
 * left-out list.
 */
class ObjectAdapter(@JvmField val kind: Int, @JvmField var target: Any?) : LoaderFactory, FetcherFactory, KeyUpdater, RemoteCall, com.facebook.imagepipeline.producers.A_2, MenuCallback, InstanceFactory {
    constructor(imageLoader: ImageLoaderImpl, requestHolder: Holder) : this(3, imageLoader)

    /**
     * Kind 9 carries a 4-byte buffer for hashing an Int; every other kind gets a loader cache.
     */
    constructor(kind: Int) : this(kind, if (kind == 9) ByteBuffer.allocate(4) else LoaderCache(7))

    constructor(threadFactory: NamedThreadFactory) : this(
        2,
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory),
    )

    companion object {
        @JvmStatic
        fun newResult(chain: InterceptorChain?, request: LoadRequest, key: CacheKey, value: CachedBitmap): SuccessfulLoad {
            return SuccessfulLoad(
                BitmapDrawable(request.context.resources, value.bitmap),
                request,
                LoadSource.MEMORY_CACHE,
                key,
                value.extras["coil#disk_cache_key"] as? String,
                value.extras["coil#is_sampled"] as? Boolean ?: false,
                chain != null && chain.placeholderCached,
            )
        }
    }

    override fun construct(): Any {
        throw JsonIOException(target as String)
    }

    override fun a(f_: EncodedFrame?, status: Int) {
        val runnable = target as T_2
        if (f_ != null) {
            val transcoderFactory = runnable.d
            f_.parseMetadata()
            val createImageTranscoder = transcoderFactory.createImageTranscoder(f_.format, runnable.c)
            val consumer = runnable.b
            val producerContext = runnable.e
            val obj = producerContext as com.facebook.imagepipeline.producers.d_2
            obj.c.e(producerContext, "ResizeAndRotateProducer")
            val imagePipelineConfig = obj.a
            val resizeOptions = runnable.h.b.value as MemoryPool
            val outputStream = PooledOutputStream(resizeOptions, resizeOptions.bucketSizes[0])
            var extras: ExtraMap? = null
            // the status flags may gain the "resized" bit before the consumer is notified
            var flags = status
            try {
                val rotation = imagePipelineConfig.rotation
                f_.parseMetadata()
                val result = createImageTranscoder.transcode(f_, outputStream, rotation, f_.sourceInfo)
                val resultStatus = result.status
                // Status 2 is treated as a transcode failure and routed to the catch block, which
                // reports the error to the listener.
                if (resultStatus == 2) {
                    throw RuntimeException("Error while transcoding the image")
                }
                extras = runnable.m(f_, result, createImageTranscoder.getIdentifier())
                val bufferRef = CloseableRef.of(outputStream.toPooledBuffer())
                try {
                    val transcoded = EncodedFrame(bufferRef)
                    transcoded.format = KnownFormats.OUTPUT
                    try {
                        transcoded.prepare()
                        obj.c.c(producerContext, "ResizeAndRotateProducer", extras)
                        // Any result status other than 1 adds bit 0x10 to the flags passed to the
                        // consumer.
                        if (resultStatus != 1) {
                            flags = flags or 0x10
                        }
                        consumer.g(flags, transcoded)
                    } finally {
                        // The new frame and the buffer reference are closed after the consumer
                        // returns, even when it throws, so the consumer must take its own
                        // reference to keep the data.
                        EncodedFrame.closeSafely(transcoded)
                    }
                } finally {
                    CloseableRef.closeSafely(bufferRef)
                }
            } catch (e2: Exception) {
                obj.c.h(producerContext, "ResizeAndRotateProducer", e2, extras)
                // The failure reaches the consumer only when the flags pass this check; otherwise
                // it is only reported to the listener.
                if (com.facebook.imagepipeline.producers.c_2.a(flags)) {
                    consumer.e(e2)
                }
            } finally {
                // The pooled output stream is always released, including after a transcode
                // failure.
                outputStream.close()
            }
        } else {
            // A null frame is passed straight through with the original status and no transcoding.
            runnable.b.g(status, null)
        }
    }

    fun getCachedValue(
        request: LoadRequest,
        key: CacheKey,
        size: TargetSize,
        scale: ScaleMode,
    ): CachedBitmap? {
        // When memory-cache reads are disabled, no lookup happens at all.
        if (!request.memoryCachePolicy.readEnabled) {
            return null
        }
        val loaderState = (target as ImageLoaderImpl).memoryCacheLazy.value as MemoryCacheImpl?
        var cached: CachedBitmap? = null
        if (loaderState != null) {
            // The strong cache is checked first; the weak cache is only consulted on a miss.
            val iterator = loaderState.strongCache.get(key)
            if (iterator != null) {
                cached = iterator
            } else {
                val weakCache = loaderState.weakCache
                // The weak cache is shared, so the list scan happens under its lock; the first
                // entry whose bitmap has not been collected wins.
                synchronized(weakCache) {
                    val list = (weakCache.cache as LinkedHashMap<Any?, Any?>)[key] as ArrayList<Any?>?
                    if (list != null) {
                        val size = list.size
                        for (index in 0 until size) {
                            val entry = list[index] as WeakEntry
                            val bitmap = entry.bitmapRef.get() as Bitmap?
                            val candidate: CachedBitmap? = if (bitmap != null) CachedBitmap(
                                bitmap,
                                entry.extras,
                            ) else null
                            if (candidate != null) {
                                cached = candidate
                                break
                            }
                        }
                        // The counter is incremented on every weak-cache hit for an existing list,
                        // and cleanUp runs once it has reached 10, pruning cleared references.
                        if (weakCache.operationsSinceCleanUp++ >= 10) {
                            weakCache.cleanUp()
                        }
                    }
                }
            }
        }
        val found = cached ?: return null
        val bitmap2 = found.bitmap
        val config2 = bitmap2.config
        val valid: Boolean
        // A hardware bitmap cannot be returned when the request disallows hardware bitmaps; a null
        // config is treated as ARGB_8888 so it is never rejected here.
        if ((config2 ?: Bitmap.Config.ARGB_8888) == Bitmap.Config.HARDWARE && !request.allowHardware) {
            valid = false
        } else {
            val isSampled = found.extras["coil#is_sampled"] as? Boolean ?: false
            if (size != TargetSize.ORIGINAL) {
                val str = key.extras["coil#transformation_size"] as String?
                if (str != null) {
                    valid = str == size.toString()
                } else {
                    val width = bitmap2.width
                    val height = bitmap2.height
                    val widthDimension = size.width
                    // A non-pixel dimension counts as unbounded through Int.MAX_VALUE, so only
                    // pixel sides constrain the match.
                    val dstWidth = if (widthDimension is PixelDimension) widthDimension.px else Int.MAX_VALUE
                    val heightDimension = size.height
                    val dstHeight = if (heightDimension is PixelDimension) heightDimension.px else Int.MAX_VALUE
                    val multiplier = DecodeSizes.computeSizeMultiplier(width, height, dstWidth, dstHeight, scale)
                    val allowInexact = RequestChecks.allowInexactSize(request)
                    var matches = false
                    if (allowInexact) {
                        val clamped = if (multiplier > 1.0) 1.0 else multiplier
                        // In inexact mode the multiplier is clamped to 1.0 so a cached bitmap is
                        // never treated as enlargeable; a match on either width or height within
                        // one pixel is enough. For example, a 200x100 bitmap against a 100-pixel
                        // width gives 0.5, and 200 * 0.5 = 100 matches.
                        if (Math.abs(dstWidth - width * clamped) <= 1.0 ||
                            Math.abs(dstHeight - clamped * height) <= 1.0
                        ) {
                            matches = true
                        }
                    } else if ((dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE || Math.abs(dstWidth - width) <= 1) &&
                        (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE || Math.abs(dstHeight - height) <= 1)
                    ) {
                        matches = true
                    }
                    valid = if (matches) {
                        true
                    } else {
                        // Without a size match, the entry is only kept when the multiplier is
                        // exactly 1.0 or inexact sizes are allowed, and a sampled bitmap that
                        // would have to be scaled up is always rejected.
                        !(multiplier != 1.0 && !allowInexact || multiplier > 1.0 && isSampled)
                    }
                }
            } else {
                // For an original-size request, a sampled (downscaled) bitmap is never acceptable.
                valid = !isSampled
            }
        }
        if (valid) {
            return found
        }
        return null
    }

    override fun update(
        bytes: ByteArray,
        value: Any?,
        messageDigest: MessageDigest,
    ) {
        val intValue = value as Int?
        if (intValue != null) {
            messageDigest.update(bytes)
            val buffer = target as ByteBuffer
            synchronized(buffer) {
                (buffer as Buffer).position(0)
                messageDigest.update(buffer.putInt(intValue).array())
            }
        }
    }

    override fun accept(obj: Any?, obj2: Any?) {
        val linkToFeedResponse: BaseClient = obj as AuthClient
        val completionSource = obj2 as TaskSource
        val callback = AuthCallback(completionSource)
        val connectFanOverlayAd: BinderProxy = linkToFeedResponse.getService() as AuthService
        val mediaExtensionTitleBar = target as AuthRequest
        val obtain = Parcel.obtain()
        obtain.writeInterfaceToken(connectFanOverlayAd.descriptor)
        ParcelWriter.writeBinder(obtain, callback)
        // A 1 is written before the request to mark it present, and the trailing null binder fills
        // the final argument slot; this order must match what the service reads.
        obtain.writeInt(1)
        mediaExtensionTitleBar.writeToParcel(obtain, 0)
        obtain.writeStrongBinder(null)
        // The service is called with transaction code 2.
        connectFanOverlayAd.transact(obtain, 2)
    }

    override fun buildFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 1)
    }

    override fun build(factory: MultiLoaderFactory): ModelLoader {
        when (kind) {
            5 -> {
                val loaderCache = target as LoaderCache
                return RegistryLoader(1, loaderCache)
            }

            6 -> {
                val assetLoader = factory.build(Uri::class.java, AssetFileDescriptor::class.java)
                return ResourceLoader(
                    target as Resources,
                    assetLoader,
                )
            }

            else -> return ContentUriLoader(this)
        }
    }

    fun newCacheKey(
        request: LoadRequest,
        data: Any,
        options: LoadOptions,
        eventListener: LoadEventListener,
    ): CacheKey? {
        val list = (target as ImageLoaderImpl).components.keyers
        val size = list.size
        var index = 0
        var baseKey: String? = null
        // Keyers are tried in registration order; the first one whose type accepts the data and
        // returns a non-null key wins, and if none does, the request gets no cache key.
        while (index < size) {
            val entry = list[index] as TypedEntry
            val keyer = entry.first as KeyMaker
            if ((entry.second as Class<*>).isAssignableFrom(data.javaClass)) {
                baseKey = keyer.key(data, options)
                if (baseKey != null) {
                    break
                }
            }
            index++
        }
        if (baseKey == null) {
            return null
        }
        val parameterMap = request.parameters.entryMap
        val map: Map<String, String>
        if (parameterMap.isEmpty()) {
            map = emptyMap()
        } else {
            map = LinkedHashMap()
            // no parameter value can be used as a cache key part
            val iterator = parameterMap.entries.iterator()
            if (iterator.hasNext()) {
                // Any non-empty parameter map makes key creation throw, so only requests with no
                // parameters ever get a cache key.
                iterator.next().value!!
                throw ClassCastException()
            }
        }
        if (map.isEmpty()) {
            return CacheKey(baseKey, emptyMap())
        }
        return CacheKey(baseKey, LinkedHashMap(map))
    }

    fun onViewAppeared(holder: n0_2, preInfo: ItemInfo?, postInfo: ItemInfo) {
        val recyclerView = target as RecyclerView
        holder.q(false)
        val animator = recyclerView.g0 as androidx.recyclerview.widget.j
        val animated: Boolean
        // A changed position is animated as a move; otherwise the item is queued for a fade-in
        // from zero alpha.
        if (preInfo != null && (preInfo.left != postInfo.left || preInfo.top != postInfo.top)) {
            animated = animator.g(holder, preInfo.left, preInfo.top, postInfo.left, postInfo.top)
        } else {
            // fade the new item in from full transparency
            animator.l(holder)
            // Alpha is set before queuing so the item does not flash at full opacity before the
            // animation starts.
            holder.a.setAlpha(0.0f)
            animator.i.add(holder)
            animated = true
        }
        if (animated) {
            recyclerView.X()
        }
    }

    override fun onItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        (target as NavigationView).A
        return false
    }

    fun onViewDisappeared(holder: n0_2, preInfo: ItemInfo, postInfo: ItemInfo?) {
        val recyclerView = target as RecyclerView
        recyclerView.t.m(holder)
        recyclerView.h(holder)
        holder.q(false)
        val animator = recyclerView.g0 as androidx.recyclerview.widget.j
        val oldLeft = preInfo.left
        val oldTop = preInfo.top
        val itemView = holder.a
        // With no post-layout info, the item's current view position is treated as its target.
        val newLeft = if (postInfo == null) itemView.getLeft() else postInfo.left
        val newTop = if (postInfo == null) itemView.getTop() else postInfo.top
        val animated: Boolean
        // A removed or stationary holder is queued for the removal animation; otherwise it is laid
        // out at the new position before the move is animated.
        if (!holder.k() && (oldLeft != newLeft || oldTop != newTop)) {
            itemView.layout(newLeft, newTop, itemView.getWidth() + newLeft, itemView.getHeight() + newTop)
            animated = animator.g(holder, oldLeft, oldTop, newLeft, newTop)
        } else {
            animator.l(holder)
            animator.h.add(holder)
            animated = true
        }
        if (animated) {
            recyclerView.X()
        }
    }

    override fun onModeChange(menu: MenuModel) {
    }
}


// Moved aside from ObjectAdapter.kt: roles with no caller left (latest-galleries tap, trimmer video tap,
// options dialog dismiss, schedule row click) and the first versions of the trim, frequency and
// content-sheet roles. Kept for reference only.
class ObjectAdapterMovedAside(@JvmField val kind: Int, @JvmField var target: Any?) : ScheduleAction {
    fun onGalleryTapped(gallery: BaseGallery, index: Int, viewAll: Boolean) {
        val adapter = target as LatestGalleriesAdapter
        if (viewAll) {
            AppController.getInstance().trackEventWithProperties(
                "Expert: Home - Latest Content - Tap to View All",
                Collections.singletonMap(
                    "index",
                    (index + 1).toString(),
                ),
            )
        } else {
            AppController.getInstance().trackEventWithProperties(
                "Expert: Home - Latest Content - Tap Gallery",
                Collections.singletonMap(
                    "index",
                    (index + 1).toString(),
                ),
            )
        }
        val homeFragment = adapter.fragment
        val intent = Intent(homeFragment.requireContext(), GalleryActivity::class.java)
        intent.putExtra("galleryId", gallery.getId())
        intent.putExtra("galleryName", gallery.getName())
        intent.putExtra("LOCATION", "home")
        // Flag 67108864 is FLAG_ACTIVITY_CLEAR_TOP.
        intent.setFlags(67108864)
        homeFragment.galleryLauncher.launch(intent)
    }

    fun onVideoTapped(playing: Boolean) {
        val hashMap = HashMap<String, String>()
        hashMap["isPlaying"] = "" + playing
        AppController.getInstance().trackEventWithProperties("Expert: Trimmer - Tap on Video", hashMap)
    }

    fun onDismiss() {
        (this.target as OptionsDialog).dismiss()
    }

    override fun execute() {
        when (kind) {
            18 -> {
                ((((target as CreateMediaRequestActivity).binding.scheduleDeadline as ScheduleDeadline).views.primaryRow)
                    as LinearLayout).callOnClick()
            }

            else -> {
                ((((target as CreateShareRequestActivity).binding.scheduleDeadline as ScheduleDeadline).views.secondaryRow)
                    as LinearLayout).callOnClick()
            }
        }
    }

    fun onTrimRangeSelected(startMs: Int, endMs: Int) {
        AppController.getInstance().logEvent("Expert: Trimmer - Done")
        val trimmerActivity = target as VideoTrimmerActivity
        val leftProgress = "Left progress : " + startMs
        val tag = trimmerActivity.tag
        Log.d(tag, leftProgress)
        Log.d(tag, "Right progress : $endMs")
        val viewSearchMenuQuery = trimmerActivity.binding
        var file: File? = null
        (viewSearchMenuQuery.view as RelativeLayout).setVisibility(View.VISIBLE)
        // When copying is on, the source video is first copied into the uploads folder under a new
        // name; a failed copy leaves the file null, so no trim starts.
        if (trimmerActivity.copyBeforeTrim) {
            try {
                val folder = StorageFiles.getDirectory(trimmerActivity, StorageType.UPLOADS)
                if (!FileChecks.exists(folder)) {
                    val createFile = FileChecks.makeDirs(folder)
                    AppLog.debug(
                        tag,
                        "Created folder " + folder.getAbsolutePath() + " : " + createFile,
                    )
                }
                val file2 = File(
                    folder,
                    StorageFiles.newFileName() + ".mp4",
                )
                // The copy is skipped if a file with the generated name already exists, and that
                // existing file is used.
                if (!file2.exists()) {
                    val videoUri = trimmerActivity.videoUri
                    val copied = StorageFiles.copy(
                        trimmerActivity,
                        videoUri,
                        file2,
                        CopyCallback(
                            27,
                        ),
                    )
                    AppLog.debug(
                        tag,
                        "Copied video to " + file2.getPath() + " - " + copied,
                    )
                }
                file = file2
            } catch (e: Exception) {
                AppLog.error(
                    tag,
                    "Error copying file",
                    e,
                )
                AppController.getInstance().logEvent("Expert: Media Processing - Processing Error")
            }
        } else {
            // Without copying, the URI path is used directly; a URI with no path means no trim
            // starts.
            val videoUri2 = trimmerActivity.videoUri
            val path = videoUri2.getPath()
            if (path != null) {
                file = File(path)
            }
        }
        if (file != null) {
            // shared with the progress listener, which reads the destination once trimming ends
            val fileDestination = Ref.ObjectRef<File>()
            val currentTimeMillis = System.currentTimeMillis()
            try {
                val fileDownloadPhoto = StorageFiles.getDirectory(trimmerActivity, StorageType.UPLOADS)
                if (!FileChecks.exists(fileDownloadPhoto)) {
                    val createFile2 = FileChecks.makeDirs(fileDownloadPhoto)
                    AppLog.debug(
                        tag,
                        "Created folder " + fileDownloadPhoto.getAbsolutePath() + " : " + createFile2,
                    )
                }
                fileDestination.element = File(
                    fileDownloadPhoto,
                    StorageFiles.newFileName() + "-trimmed.mp4",
                )
                // The source is prepared only when it exists; a missing file still reaches the
                // transcoder.
                if (file.exists()) {
                    StorageFiles.prepareFile(trimmerActivity, Uri.fromFile(file), file)
                }
                Log.d(
                    tag,
                    "startTrim: src: " + file.getAbsolutePath(),
                )
                Log.d(
                    tag,
                    "startTrim: dest: " + fileDestination.element.getAbsolutePath(),
                )
                Log.d(tag, "startTrim: startMs: $startMs")
                Log.d(tag, "startTrim: endMs: $endMs")
                // Duration stays in milliseconds for the progress listener; the logged length is
                // whole seconds capped at 300, for example 420000 ms logs 300.
                val duration = endMs - startMs
                val length = duration / 1000
                Log.d(
                    tag,
                    "startTrim: length: " + if (length > 300) 300 else length,
                )
                // Clip bounds are given in microseconds: 1500 ms becomes 1,500,000.
                val microseconds = TimeUnit.MILLISECONDS.toMicros(startMs.toLong())
                val microseconds2 = TimeUnit.MILLISECONDS.toMicros(endMs.toLong())
                val clipRange = ClipRange(
                    microseconds,
                    microseconds2,
                )

                val trimOptions = TrimOptions()
                trimOptions.range = clipRange

                val transcoder = VideoTranscoder(trimmerActivity)
                val uuid = UUID.randomUUID().toString()
                val uri = Uri.fromFile(file)
                val absolutePath = fileDestination.element.getAbsolutePath()
                transcoder.start(
                    uuid,
                    uri,
                    absolutePath,
                    TrimProgressListener(
                        trimmerActivity,
                        fileDestination,
                        transcoder,
                        duration,
                        currentTimeMillis,
                        file,
                        startMs,
                        endMs,
                    ),
                    trimOptions,
                )
            } catch (e2: Exception) {
                (viewSearchMenuQuery.view as RelativeLayout).setVisibility(View.GONE)
                AppLog.report(
                    "Failed to execute trim command",
                    e2,
                )
            }
        }
    }

    fun onFrequencySelected(position: Int) {
        val settingsFragment = target as NotificationSettingsFragment
        // Positions 0, 1 and 2 map to 15, 180 and 1440 minutes; any other position sends the
        // frequency already stored.
        if (position == 0) {
            settingsFragment.frequencyMinutes = 15
            AppController.getInstance().logEvent("Expert: Gallery Activity - Every 15 min")
        } else if (position == 1) {
            settingsFragment.frequencyMinutes = 180
            AppController.getInstance().logEvent("Expert: Gallery Activity - Every 3 hrs")
        } else if (position == 2) {
            settingsFragment.frequencyMinutes = 1440
            AppController.getInstance().logEvent("Expert: Gallery Activity - Every 24 hrs")
        }
        val loadLocations = settingsFragment.frequencyMinutes
        settingsFragment.loadingDialog.show(settingsFragment.getString(R.string.settings_saving))
        val updateNotificationPreference = ApiEndpoint.UPDATE_NOTIFICATION_PREFERENCE
        val request = GqlRequest(
            settingsFragment.activity,
            updateNotificationPreference,
        )
        request.addVariable("frequency", loadLocations)
        val instance = ApiRequest(settingsFragment.requireActivity())
        instance.setBody(Gson().toJson(request))
        instance.execute(updateNotificationPreference, null, ResponseHandler(19, settingsFragment))
    }

    fun onContentOptionSelected(type: ContentSource) {
        val ordinal = type.ordinal
        val content = target as Content
        when (ordinal) {
            0 -> {
                AppController.trackChooseAddContent(AddContentType.LIBRARY, AddContentLocation.CREATE_SHARE_REQUEST)
                val intent = Intent(content.getContext(), SelectGalleryActivity::class.java)
                intent.putExtra("companyId", content.companyId)
                intent.putExtra("SELECTED_MAX", 1)
                intent.putExtra("EXCLUDE_EMPTY_GALLERIES", true)
                val listener = content.listener
                if (listener != null) {
                    (listener.target as CreateShareRequestActivity).selectGalleryLauncher.launch(intent)
                }
            }

            1, 2 -> {
                val uploads: Collection<Upload>? =
                    Upload.getUploads(GlobalData.getInstance(content.getContext()).getContactId())
                // Any pending upload for this account blocks starting another device or camera
                // pick, and the dialog must be dismissed first.
                if (uploads != null && !uploads.isEmpty()) {
                    // another upload is still running
                    val dialog = AlertDialog.Builder(content.getContext(), R.style.AppAlertDialog).create()
                    dialog.setTitle(content.getContext().getString(R.string.dialog_link_invalid_title))
                    dialog.setMessage(content.getContext().getString(R.string.dialog_link_invalid_message))
                    dialog.setButton(-1, content.getContext().getString(R.string.dialog_link_invalid_ok), DismissClickListener(20))
                    dialog.setCancelable(false)
                    dialog.show()
                } else {
                    val listener = content.listener
                    if (listener != null) {
                        val activity = listener.target as CreateShareRequestActivity
                        val launcher = activity.mediaLauncher
                        when (type.ordinal) {
                            1 -> {
                                AppController.trackChooseAddContent(AddContentType.ANY, AddContentLocation.CREATE_SHARE_REQUEST)
                                activity.selectedContentType = ContentSource.ANY_FROM_DEVICE
                                val mediaType = MediaType.ANY
                                activity.prepareForPicker()
                                val intent = Intent(activity, MediaPickerActivity::class.java)
                                intent.putExtra("MEDIA_TYPE", mediaType)
                                intent.putExtra("IS_CAMERA_ROLL", true)
                                intent.putExtra("NUMBER_OF_MEDIA", 1)
                                launcher.launch(intent)
                                activity.onPickerLaunched()
                            }

                            2 -> {
                                AppController.trackChooseAddContent(AddContentType.CAMERA, AddContentLocation.CREATE_SHARE_REQUEST)
                                activity.selectedContentType = ContentSource.CAMERA
                                activity.prepareForPicker()
                                val intent = Intent(activity, RecordResponseActivity::class.java)
                                intent.putExtra("MEDIA_REQUESTED", MediaRequested.ANY)
                                launcher.launch(intent)
                                activity.onPickerLaunched()
                            }

                            else -> {
                            }
                        }
                    }
                }
            }

            3 -> {
                AppController.trackChooseAddContent(AddContentType.LINK, AddContentLocation.CREATE_SHARE_REQUEST)
                val inflater = LayoutInflater.from(content.getContext())
                val view = inflater.inflate(R.layout.dialog_add_link, null)
                val text = view.findViewById<View>(R.id.linkInput) as EditText
                val dialog = AlertDialog.Builder(content.getContext(), R.style.AppAlertDialog).create()
                dialog.setTitle(content.getContext().getString(R.string.dialog_add_link_title))
                dialog.setView(view)
                dialog.setButton(-2, content.getContext().getString(R.string.dialog_button_cancel), DialogButtonListener(8, content, view))
                dialog.setButton(-1, content.getContext().getString(R.string.dialog_add_link_save), LinkSaveListener(content, view, text, 0))
                dialog.setCancelable(false)
                dialog.show()
                // Save stays disabled until the watcher sees text; the button only exists after
                // show, so this must follow it.
                dialog.getButton(-1).setEnabled(false)
                text.addTextChangedListener(ButtonEnablingWatcher(dialog, 1))
                val currentLink = content.linkDetail
                // An existing link is prefilled and the keyboard is opened for editing.
                if (currentLink?.url != null) {
                    val linkDetail = content.linkDetail
                    text.setText(linkDetail?.url, TextView.BufferType.EDITABLE)
                    text.requestFocus()
                    val systemService = content.getContext().getSystemService("input_method")
                    (systemService as InputMethodManager).toggleSoftInput(2, 1)
                    text.append("")
                }
            }

            4 -> {
                content.showTextInput()
            }

            5 -> {
                content.clearSelection()
            }

            else -> {
            }
        }
    }
}
