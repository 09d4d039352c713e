package app.graphql

import android.content.Context
import android.widget.Toast
import com.apollographql.apollo.exception.ApolloHttpException
import com.lornera.greenfly.R
import core.common.tools.logging.Logger

/**
 * An HTTP error answer to a GraphQL call: logged, and the user is told that it failed.
 */
object DismissListener {
    fun invoke(e: ApolloHttpException, context: Context) {
        Logger.error(ConversationRepository.TAG, "GraphQL call failed with HTTP " + e.code(), e)
        Toast.makeText(context, R.string.error_something_went_wrong, Toast.LENGTH_LONG).show()
    }
}
