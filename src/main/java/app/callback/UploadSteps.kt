package app.callback

import android.content.Context
import android.view.View
import app.gallery.graphql.GalleryDownloadersQuery
import app.gallery.graphql.HideGalleriesMutation
import app.gallery.graphql.MarkGalleriesAsFavoritedMutation
import app.gallery.graphql.MarkGalleriesAsUnfavoritedMutation
import app.gallery.graphql.UserProfileQuery
import app.gallery.graphql.UserProfileWithCompanyQuery
import app.graphql.ConversationRepository
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.google.gson.Gson
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.GalleryDownloadersResponse
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.domain.graphql.MediaCollectionRequest
import com.lornera.greenfly.domain.graphql.MediaFilter
import com.lornera.greenfly.domain.graphql.UserProfileResponse
import com.lornera.greenfly.model.graphql.BaseGallery
import kotlinx.coroutines.suspendCancellableCoroutine
import types.MediaPageFilter
import kotlin.coroutines.resume

/**
 * Suspending forms of the library's server calls: the gallery mutations go through Apollo
 * (ConversationRepository), the JSON GraphQL requests through ApiRequest, answered with the parsed
 * bean (null when the request failed).
 */
object UploadSteps {
    /** For callers that reach the object through an instance field. */
    @JvmField
    val instance: UploadSteps = this

    /**
     * Marks the galleries as favorited, or removes the mark.
     */
    @JvmStatic
    suspend fun setGalleriesFavorited(context: Context, galleryIds: List<String>, favorite: Boolean): Response<*> {
        val ids = ArrayList(galleryIds)
        val mutation: Mutation<*, *, *> = if (favorite) MarkGalleriesAsFavoritedMutation(ids) else MarkGalleriesAsUnfavoritedMutation(ids)
        return ConversationRepository.mutate(context, mutation, null)
    }

    /**
     * Hides the galleries, or shows them again.
     */
    @JvmStatic
    suspend fun updateGalleries(context: Context, galleries: List<BaseGallery>, hidden: Boolean): Response<*> {
        val ids = galleries.mapNotNull { it.id }
        return ConversationRepository.mutate(context, HideGalleriesMutation(ids, Input.fromNullable(hidden)), null)
    }

    /**
     * The media matching [filter] (a MediaCollectionResponse), or null when the request failed.
     */
    @JvmStatic
    suspend fun fetchMediaCollection(context: Context, filter: MediaFilter): ElementParserBean? {
        val request = MediaCollectionRequest(context, ApiEndpoint.MEDIA_COLLECTION)
        request.setFilter(filter)
        return call(context, ApiEndpoint.MEDIA_COLLECTION, request)
    }

    /**
     * The user's profile, with the fields of [companyId] when one is given; null when the request
     * failed.
     */
    @JvmStatic
    suspend fun fetchUserProfile(context: Context, userId: String, companyId: String?, view: View?): UserProfileResponse? {
        val query: Query<*, *, *> = if (companyId != null) UserProfileWithCompanyQuery(userId, companyId) else UserProfileQuery(userId)
        return ConversationRepository.parse(ConversationRepository.executeRequest(context, query, view), UserProfileResponse::class.java) as UserProfileResponse?
    }

    /**
     * Sends [request] to [endpoint] and waits for the parsed answer; null when it failed.
     */
    @JvmStatic
    suspend fun call(context: Context, endpoint: ApiEndpoint, request: GqlRequest): ElementParserBean? =
        suspendCancellableCoroutine { continuation ->
            val apiRequest = ApiRequest(context)
            apiRequest.setRequestJson2(Gson().toJson(request))
            // ApiRequest only keeps the view; a detached one stands in for "no view".
            apiRequest.callEndpoint(endpoint, View(context), object : ElementCallback() {
                override fun pass(parser: ElementParserBean?) {
                    if (continuation.isActive) continuation.resume(parser)
                }

                override fun fail(parser: ElementParserBean?) {
                    if (continuation.isActive) continuation.resume(null)
                }
            })
        }

    /**
     * One page of the users who downloaded from the gallery (the Apollo gallery-downloaders query,
     * mapped onto the JSON response bean); null when the request failed.
     */
    @JvmStatic
    suspend fun fetchGalleryDownloaders(context: Context, galleryId: String, filter: MediaPageFilter, view: View?): GalleryDownloadersResponse? {
        val response = ConversationRepository.execute(context, GalleryDownloadersQuery(galleryId, Input.fromNullable(filter)), view)
        return ConversationRepository.parse(response, GalleryDownloadersResponse::class.java) as GalleryDownloadersResponse?
    }
}
