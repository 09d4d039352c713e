/*
 * Loads the library's gallery list in one repository request and hands it to the fragment. The
 * combined response carries the regular galleries plus totals and first items for all assets,
 * uploads, favorite assets and favorite galleries. Without a search term these become four
 * built-in Gallery entries placed ahead of the regular ones. After the list is set, the loading
 * view is hidden, the add button's visibility follows the company's gallery-management permission,
 * the footer is shown and the toolbar is refreshed.
 */
package app.inbox

import android.view.View
import android.widget.RelativeLayout
import app.callback.GalleryRepository
import filter.GalleryFilter
import filter.MediaFilter
import app.session.AppHelper
import app.session.UnifiedChannelUtil
import com.getbase.floatingactionbutton.FloatingActionButton
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.AllAssetsWithGalleriesResponse
import com.lornera.greenfly.model.graphql.BaseGallery
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.model.graphql.enums.CompanyPermission

class GalleryLoader(
    private val fragment: LibraryFragment,
    private val assetsQuery: GalleryFilter,
    private val galleryQuery: MediaFilter,
    private val favoritesQuery: MediaFilter,
    private val uploadsQuery: MediaFilter,
    private val sharedQuery: GalleryFilter,
    private val loadingView: View?,
    private val company: Company
) {

    suspend fun load() {
        val repository = GalleryRepository
        val context = fragment.requireContext()

        // A null result is replaced by an empty response, so the code below runs on empty data.
        // With no search term, only the built-in entries are then listed.
        val assetsWithGalleries = repository.getAllAssetsWithGalleries(
            context, assetsQuery, true, galleryQuery, favoritesQuery, uploadsQuery, sharedQuery
        ) ?: AllAssetsWithGalleriesResponse()

        val unifiedChannelUtil = UnifiedChannelUtil.getInstance(fragment.activity)
        // The company fetch is started with its own callback; the list built here does not wait
        // for its result.
        unifiedChannelUtil.fetchUserCompany(CompanySelectCallback(unifiedChannelUtil, 1), null)

        val galleries = mutableListOf<Gallery>()

        assetsWithGalleries.data.galleryCollection?.items?.let { items ->
            galleries.addAll(items)
        }

        // Without a search term the built-in collections are listed before the galleries
        if (fragment.searchTerm.isNullOrEmpty()) {
            val (allAssetsTotal, allAssetsMedia) = with(assetsWithGalleries.data.allAssetsCollection) {
                // Takes the first item as the cover when the list is non-empty. An empty or
                // missing list gives null, and a missing collection gives a total of 0.
                val media = if (this?.items?.isEmpty() != true) this?.items?.get(0) else null
                (this?.total ?: 0) to media
            }
            val (myUploadsTotal, myUploadsMedia) = with(assetsWithGalleries.data.myUploadsCollection) {
                val media = if (this?.items?.isEmpty() != true) this?.items?.get(0) else null
                (this?.total ?: 0) to media
            }
            val (favoriteAssetsTotal, favoriteAssetsMedia) = with(assetsWithGalleries.data.favoriteAssetsCollection) {
                val media = if (this?.items?.isEmpty() != true) this?.items?.get(0) else null
                (this?.total ?: 0) to media
            }
            val favoriteGalleriesTotal = assetsWithGalleries.data.favoriteGalleriesCollection?.total ?: 0

            // The order here is the display order: uploads, all assets, favorite assets, favorite
            // galleries. The last entry has no thumbnail, only a total.
            val mutableGalleries = mutableListOf(
                Gallery().apply {
                    id = "MY_UPLOADS"
                    name = fragment.context?.getString(R.string.library_label_my_uploads)
                    imageCount = myUploadsTotal
                    thumbnail = myUploadsMedia?.thumbnail
                },
                Gallery().apply {
                    id = "ALL_ASSETS"
                    name = fragment.context?.getString(R.string.library_label_all_assets)
                    imageCount = allAssetsTotal
                    thumbnail = allAssetsMedia?.thumbnail
                },
                Gallery().apply {
                    id = "FAVORITE_ASSETS"
                    name = fragment.context?.getString(R.string.library_label_favorite_assets)
                    imageCount = favoriteAssetsTotal
                    thumbnail = favoriteAssetsMedia?.thumbnail
                },
                Gallery().apply {
                    id = "FAVORITE_GALLERIES"
                    name = fragment.context?.getString(R.string.library_label_favorite_galleries)
                    imageCount = favoriteGalleriesTotal
                }
            )

            // Inserting at 0 keeps the built-in entries above the regular galleries.
            galleries.addAll(0, mutableGalleries)
        }

        fragment.updateGalleryList(galleries)
        loadingView?.visibility = View.GONE

        // Without MANAGE_GALLERIES the add button is animated out.
        if (company.hasCompanyPermission(CompanyPermission.MANAGE_GALLERIES)) {
            AppHelper.animateVisibility(fragment.binding.fabView as FloatingActionButton, true)
        } else {
            AppHelper.animateVisibility(fragment.binding.fabView as FloatingActionButton, false)
        }

        (fragment.binding.footerView as RelativeLayout).visibility = View.VISIBLE
        fragment.updateToolbar()
    }
}
