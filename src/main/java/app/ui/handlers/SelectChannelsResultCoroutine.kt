/*
 * Finishes the channel picker with an OK result. When the intent carries selectables, it sorts
 * them, queues their ids into the stored recently selected company ids, saves that record back,
 * and sets a gallery-selection flag on the intent. The activity finishes even without the extra.
 */
package app.ui.handlers

import android.app.Activity
import android.content.Intent
import app.callback.GalleryRepository
import app.session.GlobalData
import app.util.SelectableComparator
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.view.activity.SelectChannelsActivity

internal suspend fun selectChannelsResultCoroutine(intent: Intent,
                                                   activity: SelectChannelsActivity) {
    if (intent.hasExtra("SELECTABLE_ITEMS")) {
        val selectables = intent.getSerializableExtra("SELECTABLE_ITEMS") as ArrayList<Selectable>
        if (selectables.isNotEmpty()) {
            if (selectables.size > 1) {
                selectables.sortWith(SelectableComparator())
            }
            // The !! throws if no recently selected record is stored.
            val recents = GlobalData.getInstance(activity).getRecentlySelected()!!
            val companyIdList = recents.companyIds
            var counter = selectables.size
            // Queue from the end so the first selectable is queued last
            while (counter-- > 0) {
                val id = selectables[counter].selectableId
                if (id != null) {
                    companyIdList.queue(id)
                }
            }
            GlobalData.getInstance(activity).recentlySelected = recents
        }
        intent.putExtra("com.lornera.greenfly.common.ElementComParams.USER_SELECT_GALLERY",
                if (selectables.size == 1) GalleryRepository.hasUploadableGalleries(activity.applicationContext, selectables[0] as Company, activity.binding.progress.progressBar) else true)
    }
    activity.setResult(Activity.RESULT_OK, intent)
    activity.finish()
}
