package app.graphql

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.coroutines.await
import core.common.tools.logging.Logger

import android.content.Context
import android.view.View

import com.apollographql.apollo.exception.ApolloHttpException

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resumes the continuation only on success; on any failure it returns without resuming.
 */
class ApolloHttpErrorCoroutine(private val view: View?, private val request : Mutation<*, *, *>, private val context: Context, private val continuation: Continuation<Response<*>>)
{
    suspend fun run() {
        if (view != null) {
            withContext(Dispatchers.Main) {
                // Runs on the main thread because it touches the view.
                view.visibility = View.VISIBLE
            }
        }

        val deferred = try {
            @Suppress("UNCHECKED_CAST")
            val query = ConversationRepository.apolloClient.mutate(request as Mutation<Operation.Data, Any, Operation.Variables>)

            query.await()
        }
        catch (e : ApolloHttpException) {
            withContext(Dispatchers.Main) {
                // HTTP errors are handed to the listener on the main thread and produce no result.
                DismissListener.invoke(e, context)
            }
            return
        }
        catch(e : Exception) {
            Logger.error(ConversationRepository.TAG, e.message, e)
            return
        }
        finally {
            // Runs on every path, including early returns, so the view is always dismissed.
            ConversationRepository.dismiss(view)
        }

        // Reached only when the query completed without throwing.
        continuation.resume(deferred)
    }

}
