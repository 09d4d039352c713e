/*
 * Runs the Apollo MediaUserLatestActionsQuery through ConversationRepository from a coroutine and
 * turns the raw response into a MediaUserLatestActionsResponse. The caller's filter, which may be
 * null, is the query's only argument. Context and sender go straight to executeRequest.
 */
package com.lornera.greenfly.service.endpoints

import android.content.Context
import android.view.View
import app.filter.MediaUserLatestActionsFilter
import app.gallery.graphql.MediaUserLatestActionsQuery
import app.graphql.ConversationRepository
import com.lornera.greenfly.domain.graphql.MediaUserLatestActionsResponse
import core.common.tools.logging.Logger
import com.apollographql.apollo.api.Input

object MediaUserLatestActionsService {
    private val TAG = MediaUserLatestActionsService::class.java.simpleName

    suspend fun get(context: Context?, filter: MediaUserLatestActionsFilter?, sender: View? = null): MediaUserLatestActionsResponse? {
        Logger.info(TAG, "MediaUserLatestActions.get")
        // The filter is wrapped in Input with true; a null filter is passed through.
        val query = MediaUserLatestActionsQuery(Input.fromNullable(filter))
        val response = ConversationRepository.executeRequest(context, query, sender)
        // The nullable cast lets a null parse result reach the caller as null.
        return ConversationRepository.parse(response,  MediaUserLatestActionsResponse::class.java) as MediaUserLatestActionsResponse?
    }
}
