/*
 * Runs GraphQL queries and mutations through one shared Apollo client and turns their results into
 * model objects. initClient must run before any request, since apolloClient is lateinit and
 * reading it earlier throws; resetSession simply calls it again. Each request suspends the caller,
 * launches an IO coroutine that hands the suspended continuation to a worker
 * (ApolloHttpErrorCoroutine for mutations, ApolloFailureCoroutine for queries), and returns once
 * that worker resumes it. parseResponse then rebuilds JSON from the operation data and lets Gson
 * map it onto a chosen class. The execute, runMutation, mutate and parse functions only forward to
 * these paths.
 */
package app.graphql

import android.content.Context
import android.view.View
import app.data.parse.HttpRequestUtil
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.CustomTypeAdapter
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.apollographql.apollo.api.internal.SimpleResponseWriter
import com.apollographql.apollo.cache.CacheHeaders
import com.apollographql.apollo.fetcher.ApolloResponseFetchers
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.MediaCollectionDeserializer
import com.lornera.greenfly.domain.graphql.RequestDeserializer
import com.lornera.greenfly.model.graphql.MediaCollection
import com.lornera.greenfly.model.graphql.Request
import core.common.tools.logging.Logger
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.io.IOException
import java.io.StringReader
import java.lang.reflect.Type
import java.util.Collections
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ConversationRepository {
    val TAG = ConversationRepository::class.java.simpleName

    /**
     * Set only by initClient, which replaces the whole instance on each call.
     */
    lateinit var apolloClient: ApolloClient

    /**
     * Logs errors thrown inside the launched request coroutines, such as the NullPointerException
     * raised when a null context is forced with !!.
     */
    val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, e -> Logger.error(TAG, e) }

    /**
     * Makes the view visible on the main thread, since views may only be changed there; a null
     * view returns at once without switching threads.
     */
    suspend fun waitForView(view: View?) {
        view?.let {
            withContext(Dispatchers.Main) {
                view.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Hides the view that waitForView showed; a null view returns at once.
     */
    suspend fun dismiss(view: View?) {
        view?.let {
            withContext(Dispatchers.Main) {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * Suspends until the mutation worker resumes the continuation. The work runs on Dispatchers.IO
     * in GlobalScope, so it is not cancelled with the caller's scope, and the context must be
     * non-null.
     */
    suspend fun loadMediaInto(context: Context?, favoriteRequest: Mutation<*, *, *>, imageView: View?): Response<*> =
        suspendCoroutine { continuation ->
            GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
                ApolloHttpErrorCoroutine(imageView, favoriteRequest, context!!, continuation).run()
            }
        }

    suspend fun execute(context: Context?, mutation: Mutation<*, *, *>, view: View?): Response<*> =
        loadMediaInto(context, mutation, view)

    suspend fun runMutation(context: Context?, mutation: Mutation<*, *, *>, view: View?): Response<*> =
        loadMediaInto(context, mutation, view)

    /**
     * JvmStatic exposes this as a static method for Java callers; like execute and runMutation, it
     * only forwards to loadMediaInto.
     */
    @JvmStatic
    suspend fun mutate(context: Context?, mutation: Mutation<*, *, *>, view: View?): Response<*> =
        loadMediaInto(context, mutation, view)

    /**
     * Returns null when either the wrapper or its inner response is null; otherwise the data must
     * be an Operation.Data, or the cast throws.
     */
    fun parseResponse(response: GfApolloResponse?, clazz: Class<*>): Any? {
        if (response?.response == null) {
            return null
        }
        val operationData = response.response.data as Operation.Data
        // Serializes the operation data back to JSON so Gson can map it onto the model classes
        val json = try {
            val writer = SimpleResponseWriter(ScalarTypeAdapters.DEFAULT)
            operationData.marshaller().marshal(writer)
            writer.toJson("")
        } catch (e: IOException) {
            // A failed marshal surfaces as an unchecked IllegalStateException, so callers need not
            // handle IOException.
            throw IllegalStateException(e)
        }
        val jsonReader = JsonReader(StringReader(json))
        // Lenient mode lets the reader accept JSON that strict parsing would reject.
        jsonReader.setStrictness(Strictness.LENIENT)
        val gsonBuilder = GsonBuilder()
        // Only Request and MediaCollection get custom deserializers; Gson maps every other type by
        // default reflection. A new Gson is built on each call.
        gsonBuilder.registerTypeAdapter(Request::class.java, RequestDeserializer())
        gsonBuilder.registerTypeAdapter(MediaCollection::class.java, MediaCollectionDeserializer())
        // The result is untyped, so callers cast it themselves, e.g. parse(r,
        // MediaCollection::class.java) as MediaCollection.
        return gsonBuilder.create().fromJson(jsonReader, TypeToken.get(clazz as Type))
    }

    fun parse(response: GfApolloResponse?, clazz: Class<*>): Any? = parseResponse(response, clazz)

    /**
     * Follows the same suspend-and-launch steps as loadMediaInto, but returns the GfApolloResponse
     * that ApolloFailureCoroutine resumes with.
     */
    suspend fun loadMediaCollection(context: Context?, query: Query<*, *, *>, view: View?): GfApolloResponse =
        suspendCoroutine { continuation ->
            GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
                ApolloFailureCoroutine(view, query, context!!, continuation).run()
            }
        }

    suspend fun execute(context: Context?, query: Query<*, *, *>, view: View?): GfApolloResponse =
        loadMediaCollection(context, query, view)

    suspend fun executeRequest(context: Context?, query: Query<*, *, *>, view: View?): GfApolloResponse =
        loadMediaCollection(context, query, view)

    /**
     * Builds the client again, so that it sends the credentials saved since.
     */
    fun resetSession(context: Context) {
        initClient(context)
    }

    /**
     * Reads the endpoint from resources and builds a new client. A URL that fails to parse is
     * caught here and then reported by the later checkNotNull as an IllegalStateException.
     */
    fun initClient(context: Context) {
        val serverUrl = context.resources.getString(R.string.giphy_graphql_gateway_url)
        val fetchPolicy = HttpCachePolicy.NETWORK_ONLY
        val map = LinkedHashMap<ScalarType, CustomTypeAdapter<*>>()
        val interceptors = ArrayList<Any>()
        val interceptorFactories = ArrayList<Any>()
        checkNotNull(serverUrl) { "serverUrl == null" }
        var httpUrl: HttpUrl? = null
        try {
            httpUrl = serverUrl.toHttpUrl()
        } catch (ignored: IllegalArgumentException) {
        }
        val okHttpClient = HttpRequestUtil.buildClient(context, LoggingInterceptor())
        checkNotNull(httpUrl) { "serverUrl is null" }
        val logger = object : com.apollographql.apollo.Logger {
            override fun log(priority: Int, message: String, t: Throwable?, vararg args: Any) {
                // Apollo passes format templates with arguments; String.format fills them in
                // before debug logging, and a template that does not match its args throws here.
                Logger.debug(TAG, String.format(message, *args))
            }
        }
        // Zero core threads plus a SynchronousQueue mean each task goes straight to an idle thread
        // or a new one, with no upper bound; idle threads end after 60 seconds, so the pool
        // shrinks to none when quiet.
        val dispatcher = ThreadPoolExecutor(0, Int.MAX_VALUE, 60, TimeUnit.SECONDS, SynchronousQueue()) { runnable -> Thread(runnable, "Apollo Dispatcher") }
        val scalarTypeAdapters = ScalarTypeAdapters(Collections.unmodifiableMap(map))
        val applicationInterceptors: List<*> = Collections.unmodifiableList(interceptors)
        val applicationInterceptorFactories: List<*> = Collections.unmodifiableList(interceptorFactories)
        // The normalized-cache fetcher defaults to CACHE_FIRST while the HTTP cache policy is
        // NETWORK_ONLY; the two cache layers are set independently.
        val responseFetcher = ApolloResponseFetchers.CACHE_FIRST
        val cacheHeaders = CacheHeaders.NONE
        val client = ApolloClient.builder()
        client.serverUrl(httpUrl!!)
        client.okHttpClient(okHttpClient)
        client.defaultResponseFetcher(responseFetcher)
        // map is empty, so this loop adds no adapters and only built-in scalar handling applies.
        for ((type, adapter) in scalarTypeAdapters.customAdapters) client.addCustomTypeAdapter(type, adapter as CustomTypeAdapter<Any>)
        client.dispatcher(dispatcher)
        client.defaultHttpCachePolicy(fetchPolicy)
        client.defaultCacheHeaders(cacheHeaders)
        client.logger(logger)
        // Both lists are empty here, so this check does not throw as written.
        if (applicationInterceptorFactories.isNotEmpty() && applicationInterceptors.isNotEmpty()) {
            throw IllegalArgumentException("You can either use applicationInterceptors or applicationInterceptorFactories but not both at the same time.")
        }
        apolloClient = client.build()
    }
}
