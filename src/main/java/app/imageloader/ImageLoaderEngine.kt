/*
 * Builds an image-loading engine that merges the caller's components with built-in mappers,
 * keyers, fetchers and a bitmap decoder, then runs each request through an interceptor chain. The
 * constructor copies the given AppController's lists into a ComponentBuilder, appends the built-in
 * entries, freezes the result into a new AppController, and derives the runnable interceptor list
 * by appending EngineInterceptor last. execute applies the engine defaults to a request, observes
 * the request's lifecycle, marks the target painter as loading and runs the chain on the request's
 * dispatcher. Any failure other than cancellation becomes an ErrorResult, and the lifecycle
 * observer is removed on every exit path.
 */
package app.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.lifecycle.Lifecycle
import app.common.awaitStarted
import app.common.toImmutableList
import app.components.ComponentBuilder
import app.decode.BitmapDecoderFactory
import app.fetch.HttpFetcherFactory
import app.fetch.SourceFetcherFactory
import app.intercept.EngineInterceptor
import app.intercept.InterceptorChain
import app.key.FileKeyer
import app.key.UriKeyer
import app.map.DataMapper
import app.memory.MemoryCache
import app.net.Url
import app.painter.ImagePainter
import app.painter.LoadingState
import app.request.ErrorResult
import app.request.ImageRequest
import app.request.ImageRequestDefaults
import app.request.ImageResult
import app.request.NullRequestData
import app.request.RequestDelegate
import app.request.SuccessResult
import app.util.EngineOptions
import app.util.SystemCallbacks
import app.work.ActivityBinding
import app.work.CancellationHelper
import coil.request.NullRequestDataException
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext

/**
 * In the shown code, diskCache and callFactory are used only by the HTTP fetcher factory; neither
 * is read here.
 */
class ImageLoaderEngine(
    context: Context,
    defaults: ImageRequestDefaults,
    memoryCache: Lazy<MemoryCache?>,
    diskCache: Lazy<*>,
    callFactory: Lazy<*>,
    components: AppController,
    options: EngineOptions
) {

    val context: Context = context
    val defaults: ImageRequestDefaults = defaults
    val memoryCache: Lazy<MemoryCache?> = memoryCache

    val components: AppController
    public val scope: CoroutineScope
    val requestService: ActivityBinding
    public val interceptors: List<Any>
    val options: EngineOptions = options
    private val shutdown: AtomicBoolean = AtomicBoolean(false)

    init {
        // SupervisorJob keeps one failing child from cancelling its siblings, and Main.immediate
        // runs work at once when the caller is already on the main thread.
        val coroutineContext = SupervisorJob() + Dispatchers.Main.immediate
        scope = CoroutineScope(coroutineContext + CoroutineExceptionHandler { _, _ -> })
        val systemCallbacks = SystemCallbacks(this)
        // The same SystemCallbacks instance is handed to both requestService and the
        // EngineInterceptor built below, so they share it.
        requestService = ActivityBinding(this, systemCallbacks)

        // Start from the given components and append the built-in ones.
        val builder = ComponentBuilder(0)
        // toMutableList makes new lists, so appending the built-ins below leaves the caller's
        // AppController lists unchanged.
        builder.interceptors = components.interceptors.toMutableList()
        builder.mappers = components.mappers.toMutableList()
        builder.keyers = components.keyers.toMutableList()
        builder.fetcherFactories = components.fetcherFactories.toMutableList()
        builder.decoderFactories = components.decoderFactories.toMutableList()
        // Built-ins are appended after the caller's entries, so caller entries always come first
        // in each list; two mappers are registered for Uri.
        builder.addMapper(DataMapper(2), Url::class.java)
        builder.addMapper(DataMapper(5), String::class.java)
        builder.addMapper(DataMapper(1), Uri::class.java)
        builder.addMapper(DataMapper(4), Uri::class.java)
        builder.addMapper(DataMapper(3), Int::class.javaObjectType)
        builder.addMapper(DataMapper(0), ByteArray::class.java)
        val keyers = builder.keyers
        keyers.add(Pair(UriKeyer(), Uri::class.java))
        // The options flag is passed to FileKeyer and decides whether file keys include a
        // last-modified value.
        keyers.add(Pair(FileKeyer(options.addLastModifiedToFileCacheKey), File::class.java))
        // HttpFetcherFactory is the first built-in Uri fetcher and gets the lazy call factory, the
        // lazy disk cache and the cache-header option.
        builder.addFetcher(HttpFetcherFactory(callFactory, diskCache, options.respectCacheHeaders), Uri::class.java)
        builder.addFetcher(SourceFetcherFactory(5), File::class.java)
        builder.addFetcher(SourceFetcherFactory(0), Uri::class.java)
        builder.addFetcher(SourceFetcherFactory(3), Uri::class.java)
        builder.addFetcher(SourceFetcherFactory(6), Uri::class.java)
        builder.addFetcher(SourceFetcherFactory(4), Drawable::class.java)
        builder.addFetcher(SourceFetcherFactory(1), Bitmap::class.java)
        builder.addFetcher(SourceFetcherFactory(2), ByteBuffer::class.java)
        val decoderFactories = builder.decoderFactories
        decoderFactories.add(
            BitmapDecoderFactory(options.bitmapFactoryMaxParallelism, options.bitmapFactoryExifOrientationPolicy)
        )

        // The frozen list is captured once, so components.interceptors and the prefix of the
        // runnable chain share the same entries.
        val interceptorList = builder.interceptors.toImmutableList()
        this.components = AppController(
            interceptorList,
            builder.mappers.toImmutableList(),
            keyers.toImmutableList(),
            builder.fetcherFactories.toImmutableList(),
            decoderFactories.toImmutableList()
        )
        // EngineInterceptor comes after every other interceptor in the chain and is left out of
        // components.interceptors.
        interceptors = interceptorList + EngineInterceptor(this, systemCallbacks, requestService)
    }

    companion object {

        @JvmStatic
        fun notifyListener(
            result: ErrorResult,
            target: CancellationHelper?,
            eventListener: EventListener
        ) {
            val request = result.request
        }

        @JvmStatic
        suspend fun execute(imageLoader: ImageLoaderEngine, request: ImageRequest, type: Int): ImageResult {
            // The calling coroutine's job goes to RequestDelegate, which binds that job to the
            // request's lifecycle.
            val requestJob = currentCoroutineContext().job

            val lifecycle: Lifecycle = request.lifecycle

            val requestDelegate = RequestDelegate(lifecycle, requestJob)

            // Apply this engine's defaults to the request.
            var request = request
            // Reassigning request means the catch and finally blocks also see the version carrying
            // this engine's defaults.
            request = ImageRequest.newBuilder(request).apply {
                defaults = imageLoader.defaults
            }.build()

            val eventListener = EventListener.NONE

            return try {
                // Throwing inside try routes the missing-data case through catch, so the caller
                // gets an ErrorResult instead of an exception.
                if (request.data === NullRequestData) {
                    throw NullRequestDataException()
                }

                lifecycle.addObserver(requestDelegate)

                if (type == 0) {
                    awaitStarted(request.lifecycle)
                }

                // Reading the lazy value initializes the memory cache.
                imageLoader.memoryCache.value

                // Bind the start state to the target.
                val target = request.target
                // The painter is cast to ImagePainter; any other painter type throws here and ends
                // up as an ErrorResult.
                if (target != null) {
                    (target.painter as ImagePainter).updateState(LoadingState(null))
                }

                val size = request.sizeResolver.size()
                val placeholderBitmap: Bitmap? = null

                // The chain starts at index 0 with the full interceptor list, on the request's
                // dispatcher instead of the engine scope.
                val result = withContext(request.dispatcher) {
                    InterceptorChain(
                        request,
                        imageLoader.interceptors,
                        0,
                        request,
                        size,
                        eventListener,
                        placeholderBitmap != null
                    ).proceed(request)
                }
                when (result) {
                    is SuccessResult -> {}
                    is ErrorResult -> notifyListener(result, request.target, eventListener)
                }
                result
            } catch (throwable: Throwable) {
                // Cancellation is rethrown so it keeps propagating, while the finally block still
                // removes the observer.
                if (throwable is CancellationException) {
                    throw throwable
                }
                val errorResult = ActivityBinding.errorResult(request, throwable)
                notifyListener(errorResult, request.target, eventListener)
                errorResult
            } finally {
                // This runs after success, error and cancellation alike, so the delegate never
                // stays attached to the lifecycle.
                requestDelegate.lifecycle.removeObserver(requestDelegate)
            }
        }
    }
}
