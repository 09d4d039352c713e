/*
 * Holds suspend functions that read the current user and switch the AI assist opt-in through
 * ConversationRepository. get runs CurrentUserQuery and turns the raw response into a
 * CurrentUserResponse with parse. optIn and optOut each run one mutation and return whatever
 * execute returns. All three must be called from a coroutine.
 */
package com.lornera.greenfly.service.endpoints

import core.common.tools.logging.Logger
import android.content.Context
import android.view.View
import app.gallery.graphql.CurrentUserQuery
import app.gallery.graphql.OptInToAiAssistMutation
import app.gallery.graphql.OptOutOfAiAssistMutation
import app.graphql.ConversationRepository
import com.lornera.greenfly.domain.graphql.CurrentUserResponse

object AiAssistService {
    private val TAG = AiAssistService::class.java.simpleName

    suspend fun get(context: Context?, sender: View? = null): CurrentUserResponse? {
        Logger.info(TAG, "CurrentUserResponse.get")
        val query = CurrentUserQuery()
        val response = ConversationRepository.executeRequest(context, query, sender)
        // The cast is to a nullable type, so a null parse result comes back as null instead of
        // throwing.
        return ConversationRepository.parse(response,  CurrentUserResponse::class.java) as CurrentUserResponse?
    }

    suspend fun optIn(context: Context?, sender: View? = null) = run {
        val mutation = OptInToAiAssistMutation()
        ConversationRepository.execute(context, mutation, sender)
    }

    suspend fun optOut(context: Context?, sender: View? = null) = run {
        val mutation = OptOutOfAiAssistMutation()
        ConversationRepository.execute(context, mutation, sender)
    }
}
