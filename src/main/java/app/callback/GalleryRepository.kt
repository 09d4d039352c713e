/*
 * Wraps the gallery and asset GraphQL queries in suspend functions on a singleton object. Most
 * functions put their filter arguments into Input.optional, build the query, and run it through
 * ConversationRepository.execute with the caller's Context and an optional View. They then pass
 * the raw result to parseResponse and cast it to a typed response. hasUploadableGalleries instead
 * reads the raw response data and turns the gallery total into a boolean. No state is held apart
 * from the ConversationRepository reference, so calls can run in any order.
 */
package app.callback

import android.content.Context
import android.view.View
import com.lornera.greenfly.domain.graphql.AllAssetsWithGalleriesResponse
import com.lornera.greenfly.domain.graphql.GalleryCollectionResponse
import com.lornera.greenfly.domain.graphql.GalleryResponse
import com.lornera.greenfly.domain.graphql.UploadsWithGalleriesResponse
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import filter.GalleryFilter
import filter.MediaFilter
import app.filter.VisibilityFilter
import app.gallery.graphql.AllAssetsWithGalleryQuery
import app.gallery.graphql.GalleryCollectionData
import app.gallery.graphql.GalleryCollectionQuery
import app.gallery.graphql.GalleryCollectionTotalResultsQuery
import app.gallery.graphql.GalleryQuery
import app.gallery.graphql.UploadsWithGalleriesQuery
import core.common.tools.logging.Logger

import app.graphql.ConversationRepository
import com.apollographql.apollo.api.Input

object GalleryRepository {

    @JvmField
    val repository = ConversationRepository

    suspend fun getAllAssetsWithGalleries(
        context: Context,
        galleryFilter: GalleryFilter? = null,
        includeHiddenGalleries: Boolean,
        myUploadsFilter: MediaFilter? = null,
        favoriteAssetsFilter: MediaFilter? = null,
        allAssetsFilter: MediaFilter? = null,
        hiddenGalleriesFilter: GalleryFilter? = null
    ): AllAssetsWithGalleriesResponse {
        // Argument names do not match the query fields here: includeHiddenGalleries feeds
        // includeExtras, and hiddenGalleriesFilter feeds favoriteGalleriesFilter.
        val query = AllAssetsWithGalleryQuery(
            galleryFilter = Input.optional(galleryFilter),
            includeExtras = includeHiddenGalleries,
            myUploadsFilter = Input.optional(myUploadsFilter),
            allAssetsFilter = Input.optional(allAssetsFilter),
            favoriteAssetsFilter = Input.optional(favoriteAssetsFilter),
            favoriteGalleriesFilter = Input.optional(hiddenGalleriesFilter)
        )

        // No View is passed, so this call is not tied to any view. The `as` cast throws if
        // parseResponse returns null or some other type.
        return ConversationRepository.parseResponse(
            ConversationRepository.execute(
                context,
                query,
                null
            ),
            AllAssetsWithGalleriesResponse::class.java
        ) as AllAssetsWithGalleriesResponse
    }

    suspend fun getGalleriesForMedia(
        context: Context,
        companyId: String,
        mediaId: String,
        view: View? = null,
    ): GalleryCollectionResponse {
        Logger.log("o", "getGalleriesForMedia")
        // Both media filters are default, empty instances. Only the gallery filter narrows the
        // query, by company and by media id.
        val myUploadFilter = MediaFilter()
        val favoritesFilter = MediaFilter()
        // A page size of 5000 asks for up to that many galleries in one page.
        val coGalleriesMediaFilter = GalleryFilter(
            companyId = Input.optional(companyId),
            pageSize = Input.optional(5000),
            mediaId = Input.optional(mediaId)
        )
        val query = GalleryCollectionQuery(
            myUploadsFilter = Input.optional(myUploadFilter),
            galleryFilter = Input.optional(coGalleriesMediaFilter),
            mediaFilter = Input.optional(favoritesFilter)
        )

        return ConversationRepository.parseResponse(
            repository.execute(
                context,
                query,
                view
            ),
            GalleryCollectionResponse::class.java
        ) as GalleryCollectionResponse
    }

    suspend fun getGallery(
        context: Context,
        galleryId: String,
        view: View? = null,
    ): GalleryResponse {
        val query = GalleryQuery(galleryId)
        return ConversationRepository.parseResponse(
            ConversationRepository.execute(
                context,
                query,
                view
            ),
            GalleryResponse::class.java
        ) as GalleryResponse
    }

    /**
     * Every filter except galleryFilter defaults to a new empty instance, so each of those inputs
     * is always sent with a value.
     */
    suspend fun getUploadsWithGalleries(
        context: Context,
        galleryFilter: GalleryFilter? = null,
        includeHiddenGalleries: Boolean = false,
        myUploadsFilter: MediaFilter = MediaFilter(),
        favoriteAssetsFilter: MediaFilter = MediaFilter(),
        hiddenGalleriesFilter: GalleryFilter = GalleryFilter(),
        extraGalleryFilter: GalleryFilter = GalleryFilter(),
        view: View? = null
    ): UploadsWithGalleriesResponse {
        // extraGalleryFilter is sent as favoriteGalleriesFilter, while hiddenGalleriesFilter keeps
        // its own name.
        val q = UploadsWithGalleriesQuery(
            galleryFilter =  Input.optional(galleryFilter),
            includeExtras = includeHiddenGalleries,
            myUploadsFilter = Input.optional(myUploadsFilter),
            favoriteAssetsFilter = Input.optional(favoriteAssetsFilter),
            hiddenGalleriesFilter = Input.optional(hiddenGalleriesFilter),
            favoriteGalleriesFilter = Input.optional(extraGalleryFilter)
        )
        return ConversationRepository.parseResponse(
            ConversationRepository.execute(
                context,
                q,
                view
            ),
            UploadsWithGalleriesResponse::class.java
        ) as UploadsWithGalleriesResponse
    }

    suspend fun hasUploadableGalleries(context: Context, company: Company?, view: View? = null): Boolean {
        Logger.log("o", "hasUploadableGalleries")
        // A null company, or one without MANAGE permission, takes the narrower filter below.
        val canManageCompany = company?.hasCompanyPermission(CompanyPermission.MANAGE) ?: false

        // Managers count galleries of any visibility. Other users count only visible galleries
        // that allow download and share. Page size 1 is used because only the total is read.
        val galleryFilter = if (canManageCompany) {
            GalleryFilter(
                companyId = Input.optional(company?.id.toString()),
                pageSize = Input.optional(1),
                visibility = Input.optional(VisibilityFilter.ANY),
            )
        } else {
            GalleryFilter(
                companyId = Input.optional(company?.id.toString()),
                pageSize = Input.optional(1),
                allowDownloadAndShare = Input.optional(true),
                visibility = Input.optional(VisibilityFilter.VISIBLE_ONLY)
            )
        }

        // A missing response, missing data or missing total counts as 0. For example, a total of 3
        // returns true, and a null total becomes 0 and returns false.
        return repository.execute(
            context,
            GalleryCollectionTotalResultsQuery(galleryFilter = Input.optional(galleryFilter)),
            view
        ).response?.data.let { it as GalleryCollectionData? }?.galleryCollection?.total.let { total ->
            total?:0
        } > 0

    }
}
