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
 * Resumes the continuation with the response on success, or with an error response on any failure.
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

        val deferred: Response<*> = try {
            @Suppress("UNCHECKED_CAST")
            val query = ConversationRepository.apolloClient.mutate(request as Mutation<Operation.Data, Any, Operation.Variables>)

            query.await()
        }
        catch (e : ApolloHttpException) {
            withContext(Dispatchers.Main) {
                // HTTP errors are handed to the listener on the main thread.
                DismissListener.invoke(e, context)
            }
            failure(e)
        }
        catch(e : Exception) {
            Logger.error(ConversationRepository.TAG, e.message, e)
            failure(e)
        }
        finally {
            // Runs on every path, so the view is always dismissed.
            ConversationRepository.dismiss(view)
        }

        continuation.resume(deferred)
    }

    /** A failure is resumed as a response that carries the error, so callers see hasErrors(). */
    private fun failure(e: Exception): Response<*> =
        Response.builder<Any>(request)
            .errors(listOf(com.apollographql.apollo.api.Error(e.message ?: e.javaClass.simpleName)))
            .build()

}
