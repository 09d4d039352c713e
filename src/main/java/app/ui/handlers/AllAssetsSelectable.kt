/*
 * Wraps a gallery-collection response as one fixed-id selection whose name is a localized string
 * and whose photo is the first item's thumbnail url, or the tab's missing-photo uri.
 */
package app.ui.handlers

import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.GalleryCollectionResponse
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.view.activity.SelectGalleryActivity

class AllAssetsSelectable(private val activity : SelectGalleryActivity, private val missingPhotoProvider : SelectGalleryTab, private val response : GalleryCollectionResponse) : Selectable {

    override fun getSelectableId(): String = "ALL_ASSETS"

    override fun getSelectableName(): String = activity.getString(R.string.select_gallery_all_assets)

    /**
     * Index 0 is read only when items is non-null and non-empty; otherwise the missing-photo uri
     * is returned directly.
     */
    override fun getSelectablePhoto(): String = when {
            // A null thumbnail or url falls back to the missing-photo image.
            response.data.mediaCollection?.items != null && response.data.mediaCollection!!.items!!.isNotEmpty() -> response.data.mediaCollection!!.items!![0].thumbnail?.url
                ?: missingPhotoProvider.getMissingPhoto().sourceUri.toString()
            else -> missingPhotoProvider.getMissingPhoto().sourceUri.toString()
        }

}
