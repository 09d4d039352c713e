/*
 * Performs the library's first load: fetches uploads with galleries using the supplied filters,
 * starts a company lookup, and, when no search term is set, prepends four group entries built from
 * the response's collection totals. The combined list goes to the fragment, then the FAB and the
 * passed view, if any, are hidden.
 */
package app.inbox

import android.content.Context
import android.view.View
import app.callback.GalleryRepository
import app.session.AppHelper
import app.session.UnifiedChannelUtil
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.UploadsWithGalleriesResponse
import com.lornera.greenfly.model.graphql.BaseGallery
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.model.graphql.Media
import kotlin.jvm.internal.Ref
import filter.GalleryFilter
import filter.MediaFilter

class LibraryInitLoader(
    private val fragment: LibraryFragment,
    private val filterRef: Ref.ObjectRef<*>,
    private val filter: GalleryFilter,
    private val sort: MediaFilter,
    private val groupBy: GalleryFilter,
    private val assetFilter: GalleryFilter,
    private val view: View?,
) {
    suspend fun load() {
        val context: Context = fragment.requireContext()
        // filterRef.element must hold a MediaFilter; any other value makes this cast throw.
        val mediaFilter = filterRef.element as MediaFilter  // Get from Ref.ObjectRef
        val response = GalleryRepository.getUploadsWithGalleries(
            context,
            filter,
            true,
            mediaFilter,
            sort,
            groupBy,
            assetFilter,
            null
        ) as UploadsWithGalleriesResponse?

        val firebaseChatManager = UnifiedChannelUtil.getInstance(fragment.activity)
        // Its result is handled by CompanySelectCallback, not by this method.
        firebaseChatManager.fetchUserCompany(CompanySelectCallback(firebaseChatManager, 1), null)

        val galleries: MutableList<Gallery> =
            ArrayList<Gallery>(response?.data?.galleryCollection?.items ?: ArrayList<Gallery>())
        // Groups are added only when searchTerm is null or empty; a search shows the fetched
        // galleries alone.
        if (fragment.searchTerm == null || fragment.searchTerm.equals("", false)) {
            val myUploadsItems =
                response?.data?.myUploadsCollection
            // Each group's imageCount comes from its collection's total, defaulting to 0 when the
            // collection is missing; thumbnails come from the first item when present.
            val myUploadsCount = myUploadsItems?.total ?: 0
            val firstUpload: Media? =
                myUploadsItems?.items?.getOrNull(0)
            val uploads = Gallery()
            uploads.id = "MY_UPLOADS"
            uploads.name = fragment.context?.getString(R.string.gallery_my_uploads)
            uploads.imageCount = myUploadsCount
            uploads.setThumbnail(firstUpload?.thumbnail)

            val hiddenItems =
                response?.data?.hiddenGalleriesCollection
            val hiddenCount = hiddenItems?.total ?: 0
            // Unlike uploads and favourite assets, the hidden and favourite-galleries groups are
            // given no thumbnail.
            val hidden = Gallery()
            hidden.id = "HIDDEN"
            hidden.name = fragment.context?.getString(R.string.gallery_hidden)
            hidden.imageCount = hiddenCount

            val favoriteUploadsItems =
                response?.data?.favoriteAssetsCollection
            val favoriteUploadsCount = favoriteUploadsItems?.total ?: 0
            val firstFavoriteUpload: Media? =
                favoriteUploadsItems?.items?.getOrNull(0)
            val favoriteAssets = Gallery()
            favoriteAssets.id = "FAVORITE_ASSETS"
            favoriteAssets.name = fragment.context?.getString(R.string.gallery_favorite_assets)
            favoriteAssets.imageCount = favoriteUploadsCount
            favoriteAssets.setThumbnail(firstFavoriteUpload?.thumbnail)

            val favoritesItems =
                response?.data?.favoriteGalleriesCollection
            val favoritesCount = favoritesItems?.total ?: 0
            val favorites = Gallery()
            favorites.id = "FAVORITE_GALLERIES"
            favorites.name = fragment.context?.getString(R.string.gallery_favorite_galleries)
            favorites.imageCount = favoritesCount

            // Inserting at index 0 places the groups before fetched galleries in this order:
            // uploads, favourite assets, favourite galleries, hidden.
            galleries.addAll(
                0, listOf<Gallery>(uploads, favoriteAssets, favorites, hidden))
        }
        AppHelper.setFabVisible(fragment.binding.fabView, false)
        fragment.updateToolbar()
        fragment.updateGalleryList(galleries)
        view?.visibility = View.GONE
    }
}
