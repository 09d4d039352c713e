/*
 * Loads the galleries that contain the activity's asset and shows them as clickable chips on the
 * asset detail screen. The class is a suspend function of a CoroutineScope, so an instance can be
 * handed to a coroutine builder. invoke waits for GalleryRepository, refills the activity's shared
 * tagList, then switches the screen between an empty state and the chip group. The activity's
 * asset and tagList must be non-null before it runs.
 */
package app.ui.handlers

import android.view.View
import android.view.ViewGroup
import com.lornera.greenfly.model.graphql.Gallery
import com.google.android.material.chip.Chip
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.view.activity.AssetDetailActivity
import app.callback.GalleryRepository
import app.session.AppHelper
import app.session.ClickDispatcher
import kotlinx.coroutines.CoroutineScope

class GalleryLoadCoroutine(val activity: AssetDetailActivity) : suspend (CoroutineScope) -> Unit {

   override suspend fun invoke(scope: CoroutineScope) {
        // A missing company or asset id is sent as an empty string rather than stopping the load.
        val companyId = activity.asset!!.detail?.company?.id ?: ""
        val assetId = activity.asset!!.id ?: ""
        val progressBar = activity.binding.itemData.progressBar as GSmoothProgressBar
        val galleryCollectionResponse = GalleryRepository.getGalleriesForMedia(activity, companyId, assetId, progressBar)
        // tagList is cleared before the response is checked, so a null or failed response leaves
        // it empty and the empty state below is shown.
        activity.tagList!!.clear()
        if (galleryCollectionResponse?.data?.galleryCollection != null) {
            galleryCollectionResponse.data?.galleryCollection?.items?.let {
                activity.tagList!!.addAll(it)
            }
        }
        if (activity.tagList!!.size == 0) {
            activity.binding.caption1Text.visibility = View.VISIBLE
            activity.binding.tagGroup.visibility = View.GONE
            activity.binding.value2Text.text = activity.getString(R.string.btn_add_tag)
        } else {
            activity.binding.caption1Text.visibility = View.GONE
            activity.binding.tagGroup.visibility = View.VISIBLE
            activity.binding.value2Text.text = activity.getString(R.string.btn_edit_tags)
            (activity.binding.tagGroup as ViewGroup).removeAllViews()
            // One chip per gallery, opening that gallery on click
            for (gallery in activity.tagList!!) {
                // Each item is cast to Gallery, and a null formatted name gives a chip with no
                // label.
                val name = AppHelper.formatText((gallery as Gallery).name) ?: ""
                val chip = activity.layoutInflater.inflate(R.layout.tag_section, null, false) as Chip
                chip.text = name
                chip.setOnClickListener(ClickDispatcher(17, gallery, activity))
                (activity.binding.tagGroup as ViewGroup).addView(chip)
            }
        }
        activity.binding.value2Text.visibility = View.VISIBLE
        activity.binding.value2Text.setOnClickListener(AssetDetailActionListener(activity, 6))
    }
}
