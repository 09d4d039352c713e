/*
 * Supplies the fixed My Uploads entry for the gallery picker. Its name comes from string resources
 * and its picture from the gallery collection response.
 */
package app.ui.handlers

import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.GalleryCollectionResponse
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.Media
import com.lornera.greenfly.view.activity.SelectGalleryActivity

class MyUploadsSelectable(private val activity: SelectGalleryActivity, private val placeholderSource: SelectGalleryTab, private val response: GalleryCollectionResponse) :
    Selectable {

    override fun getSelectableId(): String {
        return "MY_UPLOADS"
    }

    override fun getSelectableName(): String {
        return activity.getString(R.string.my_uploads)
    }

    // thumbnail of the first upload, or the missing-photo placeholder
    override fun getSelectablePhoto(): String {
        // The placeholder stays when the collection or its items are null or the list is empty.
        var url = placeholderSource.getMissingPhoto().sourceUri.toString()
        response.data.myUploadsCollection?.items?.let {
            if (it.isNotEmpty()) {
                // The first item is cast to Media, and any other type throws here uncaught.
                val media = it[0] as Media
                // A missing thumbnail keeps the placeholder.
                url = media.thumbnail?.url ?: url
            }
        }
        return url
    }

}
