/*
 * Runs one GraphQL query against the network only, showing the given view while it runs and
 * dismissing it afterwards. The outcome goes back through the supplied continuation as a
 * GfApolloResponse, which pairs the response, if any, with the failure message, if any. HTTP
 * failures are passed to DismissListener instead of being recorded as an error.
 */
package app.graphql

import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.coroutines.await
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.fetcher.ApolloResponseFetchers
import core.common.tools.logging.Logger

import android.content.Context
import android.view.View

import com.apollographql.apollo.exception.ApolloHttpException
import com.apollographql.apollo.exception.ApolloNetworkException

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApolloFailureCoroutine(private val view: View?, private val request : Query<*, *, *>, private val context: Context,
                             private val continuation: Continuation<GfApolloResponse>
)
{
    suspend fun run() {
        if (view != null) {
            withContext(Dispatchers.Main) {
                view.visibility = View.VISIBLE
            }
        }


        var deferred : Response<*>? = null
        var error : String? = null

        try {
            // NETWORK_ONLY makes the call skip any cached result and always go to the server.
            @Suppress("UNCHECKED_CAST")
            val query = ConversationRepository.apolloClient.query(request as Query<Operation.Data, Any, Operation.Variables>).toBuilder()
                .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY).build()

            deferred = query.await()
        }
        catch (e : ApolloHttpException) {
            // An HTTP failure leaves both values null, so the caller receives a null response with
            // a null message.
            withContext(Dispatchers.Main) {
                DismissListener.invoke(e, context)
            }
        }
        catch(e : ApolloNetworkException) {
            error = e.message
            Logger.error(ConversationRepository.TAG, e.message, e)
        }
        catch(e : Exception) {
            error = e.message
            Logger.error(ConversationRepository.TAG, e.message, e)
        }
        finally {
            // This runs before resume, so the view is dismissed before the caller continues.
            ConversationRepository.dismiss(view)
        }

        continuation.resume(GfApolloResponse(deferred, GfApolloError(error)))
    }

}
