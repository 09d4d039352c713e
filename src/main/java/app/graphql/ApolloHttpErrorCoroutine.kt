package app.graphql

import app.data.parse.ApolloAwait
import calls.ApolloCallWrapper
import m3.s_2
import m3.y_2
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
class ApolloHttpErrorCoroutine(private val view: View?, private val request : s_2, private val context: Context, private val continuation: Continuation<y_2>)
{
    suspend fun run() {
        if (view != null) {
            withContext(Dispatchers.Main) {
                // Runs on the main thread because it touches the view.
                TalraRenCreateService.createTalraRen(view)
            }
        }

        val deferred = try {
            val query = ConversationRepository.apolloClient.query(request)
                    .build()

            ApolloAwait.await(ApolloCallWrapper(query))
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
