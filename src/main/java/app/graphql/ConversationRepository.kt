package app.graphql

import android.content.Context
import android.view.View
import app.data.parse.HttpRequestUtil
import app.data.parse.Preconditions
import client.GraphqlClient
import com.apollographql.apollo.api.CustomTypeAdapter
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.SimpleResponseWriter
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.MediaCollectionDeserializer
import com.lornera.greenfly.domain.graphql.RequestDeserializer
import com.lornera.greenfly.model.graphql.MediaCollection
import com.lornera.greenfly.model.graphql.Request
import config.ClientConfig
import diagnostics.ClientDiagnostics
import fetch.FetchPolicies
import fetchers.ResponseFetchers
import headers.CacheHeaderDefaults
import logging.ClientLogger
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import store.ClientStore
import threads.DispatcherThreadFactory
import tracking.CallTracker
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

    lateinit var apolloClient: GraphqlClient

    val exceptionHandler: CoroutineExceptionHandler = LoadTagsCoroutine(CoroutineExceptionHandler.Key)

    /**
     * A null view returns at once; otherwise the listener is built on the main thread, where view
     * work must run.
     */
    suspend fun waitForView(view: View?) {
        view?.let {
            withContext(Dispatchers.Main) {
                CancelListener(view)
            }
        }
    }

    /**
     * Suspends the caller until the continuation is resumed; the work runs on the IO dispatcher
     * with exceptionHandler attached, and the result is the value it is resumed with.
     */
    suspend fun loadMediaInto(context: Context, favoriteRequest: Mutation<*, *, *>, imageView: View?): Any? =
        suspendCoroutine { continuation ->
            GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
                ApolloHttpErrorCoroutine(imageView, favoriteRequest, context, continuation)
            }
        }

    /**
     * Returns null when the wrapper or its inner response is null; otherwise maps the operation
     * data onto clazz.
     */
    fun parseResponse(response: GfApolloResponse<*>?, clazz: Class<*>): Any? {
        if (response?.response == null) {
            return null
        }
        // A null or non-Operation.Data payload fails this cast instead of returning null.
        val operationData = response.response.data as Operation.Data
        // Serializes the operation data back to JSON so Gson can map it onto the model classes
        val json = try {
            val writer = SimpleResponseWriter(ScalarTypeAdapters.DEFAULT)
            operationData.marshaller().marshal(writer)
            writer.toJson("")
        } catch (e: IOException) {
            // Rethrown unchecked so callers need not handle IOException.
            throw IllegalStateException(e)
        }
        val jsonReader = JsonReader(StringReader(json))
        // Lenient parsing lets Gson accept JSON that strict mode would reject.
        jsonReader.setStrictness(Strictness.LENIENT)
        val gsonBuilder = GsonBuilder()
        // Request and MediaCollection use custom deserializers; every other type falls back to
        // Gson's reflective mapping.
        gsonBuilder.registerTypeAdapter(Request::class.java, RequestDeserializer())
        gsonBuilder.registerTypeAdapter(MediaCollection::class.java, MediaCollectionDeserializer())
        return gsonBuilder.create().fromJson(jsonReader, TypeToken.get(clazz as Type))
    }

    suspend fun loadMediaCollection(context: Context, query: Query<*, *, *>, view: View?): Any? =
        suspendCoroutine { continuation ->
            GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
                ApolloFailureCoroutine(view, query, context, continuation)
            }
        }

    /**
     * Must run before apolloClient is read, because the lateinit property throws until it is
     * assigned.
     */
    fun initClient(context: Context) {
        val serverUrl = context.resources.getString(R.string.giphy_graphql_gateway_url)
        val fetchPolicy = FetchPolicies.networkOnly
        val map = LinkedHashMap<ScalarType, CustomTypeAdapter<*>>()
        val interceptors = ArrayList<Any>()
        val interceptorFactories = ArrayList<Any>()
        ClientConfig()
        Preconditions.checkNotNull(serverUrl, "serverUrl == null")
        // A malformed URL makes toHttpUrl throw; the exception is swallowed so httpUrl stays null
        // and the later check reports it.
        var httpUrl: HttpUrl? = null
        try {
            httpUrl = serverUrl.toHttpUrl()
        } catch (ignored: IllegalArgumentException) {
        }
        val okHttpClient = HttpRequestUtil.buildClient(context, LoggingInterceptor())
        Preconditions.checkNotNull(httpUrl, "serverUrl is null")
        val logger = ClientLogger(21)
        // No core threads and no queue capacity, so each task goes straight to a new or idle
        // thread; idle threads exit after 60 seconds.
        val dispatcher = ThreadPoolExecutor(0, Int.MAX_VALUE, 60, TimeUnit.SECONDS, SynchronousQueue(), DispatcherThreadFactory(1))
        // No custom scalar adapters are registered, and the map is wrapped read-only.
        val scalarTypeAdapters = ScalarTypeAdapters(Collections.unmodifiableMap(map))
        ClientDiagnostics()
        val applicationInterceptors: List<*> = Collections.unmodifiableList(interceptors)
        val applicationInterceptorFactories: List<*> = Collections.unmodifiableList(interceptorFactories)
        val store = ClientStore.empty
        val responseFetcher = ResponseFetchers.defaultFetcher
        val cacheHeaders = CacheHeaderDefaults.defaultHeaders
        val client = GraphqlClient(0)
        client.callTracker = CallTracker(13)
        client.serverUrl = httpUrl
        client.httpCallFactory = okHttpClient
        client.responseFetcher = responseFetcher
        client.scalarTypeAdapters = scalarTypeAdapters
        client.dispatcher = dispatcher
        client.fetchPolicy = fetchPolicy
        client.cacheHeaders = cacheHeaders
        client.store = store
        client.logger = logger
        // The client takes interceptors or interceptor factories, never both.
        if (applicationInterceptorFactories.isNotEmpty() && applicationInterceptors.isNotEmpty()) {
            throw IllegalArgumentException("You can either use applicationInterceptors or applicationInterceptorFactories but not both at the same time.")
        }
        client.applicationInterceptors = applicationInterceptors
        client.applicationInterceptorFactories = applicationInterceptorFactories
        // Assigned last, so apolloClient is published only once fully configured.
        apolloClient = client
    }
}
