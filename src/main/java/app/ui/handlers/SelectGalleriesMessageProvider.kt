/*
 * A gallery tab that overrides only the empty-list text, prompting the user to type a search.
 */
package app.ui.handlers

import com.lornera.greenfly.R
import com.lornera.greenfly.view.activity.SelectGalleriesActivity

class SelectGalleriesMessageProvider(private val activity3: SelectGalleriesActivity) :
    SelectGalleryTab(activity3) {
    override fun getEmptyMessage(): String {
        return activity3.getString(R.string.start_typing_to_search_your_galleries)
    }
}
