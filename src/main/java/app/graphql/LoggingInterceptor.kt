/*
 * An OkHttp interceptor that numbers each call and logs the request URL and body. It then passes
 * the request on and logs the status, the elapsed time and the response body. The elapsed time
 * runs from before the request is logged to when proceed returns, so it does not include reading
 * the response body.
 */
package app.graphql

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import core.common.tools.logging.Logger

import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

import com.apollographql.apollo.exception.ApolloNetworkException

/** Logs each request and its response, then rebuilds the response body so it can still be read. */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The shared atomic counter gives each call its own id, starting at 0, which ties its
        // request and response lines together.
        val id = requestCounter.getAndAdd(1)

        val t1 = System.currentTimeMillis()
        val copy = Buffer()
        val request = chain.request()
        request.body?.writeTo(copy)
        Logger.log(ConversationRepository.TAG, "Request url [%d]: %s".format(Locale.ENGLISH, id, request.url))
        Logger.log(ConversationRepository.TAG, "Request json [%d]: %s".format(Locale.ENGLISH, id, copy.readUtf8()))

        val response = try {
            chain.proceed(request)
        } catch (e : ApolloNetworkException) {
            Logger.log(ConversationRepository.TAG, "Apollo response error!")
            // The exception is rethrown after logging, so the failure still reaches the caller.
            throw e;
        }


        val t2 = System.currentTimeMillis()


        // Grab the response data string
        val originalBody = response.body
        val mediaType = originalBody?.contentType()
        val bodyString: String? = originalBody?.string()

        Logger.log(ConversationRepository.TAG, "Response StatusCode [%d]: %d, %d ms".format(Locale.ENGLISH, id, response.code, t2 - t1))
        Logger.log(ConversationRepository.TAG, "Result [%d]: %s".format(Locale.ENGLISH, id, bodyString))

        // Recreate the response so that its body isn't destroyed while in chain.
        val builder: Response.Builder = response.newBuilder()
        builder.body(bodyString?.toResponseBody(mediaType))

        return builder.build()
    }

    companion object {
        private val requestCounter = AtomicInteger(0)
    }
}
