package services

import android.content.Context
import app.gallery.graphql.MediaQuery
import app.graphql.ConversationRepository
import com.lornera.greenfly.domain.graphql.MediaResponse

/**
 * Reads one media item again (MediaQuery) while the media of an event shortcut is processed, so
 * its status can be checked; null when the response cannot be read.
 */
object EventShortcutCreateService {
    suspend fun fetchMedia(context: Context, mediaId: String): MediaResponse? {
        val response = ConversationRepository.executeRequest(context, MediaQuery(mediaId), null)
        return ConversationRepository.parse(response, MediaResponse::class.java) as MediaResponse?
    }
}
