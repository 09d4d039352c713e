/*
 * Appends the media items from a TalraRen response to the pager adapter of the asset viewer
 * activity. Existing assets stay in place. If any step of the data chain is null, the list stays
 * empty, but the adapter is still notified.
 */
package app.ui.handlers

import com.lornera.elementlib.domain.ElementParserBean
import app.expert.AssetPagerAdapter
import com.lornera.greenfly.domain.graphql.TalraRenResponse
import com.lornera.greenfly.model.GalleryMedia
import com.lornera.greenfly.service.endpoints.TalraRenService
import com.lornera.greenfly.view.activity.ShortcutHistoryAssetViewerActivity

class TalraRenLoader(val activity: ShortcutHistoryAssetViewerActivity) : TalraRenService<TalraRenResponse>() {

    override fun pass(response: ElementParserBean) {
        val event = response as TalraRenResponse
        val uriList = ArrayList<GalleryMedia>()
        event.data.talraRen?.mediaCollection?.items?.forEach {
            uriList.add(it)
        }

        // add the loaded shortcut media to the viewer's adapter
        val adapter = activity.viewPager.adapter as AssetPagerAdapter
        // Locking on the adapter keeps the add and the notify together only against other code
        // that also locks the adapter. The cast of assets to MutableList throws if the list is not
        // mutable.
        synchronized(adapter) {
            (adapter.assets as MutableList<GalleryMedia>).addAll(uriList)
            adapter.notifyDataSetChanged()
        }
    }
}
