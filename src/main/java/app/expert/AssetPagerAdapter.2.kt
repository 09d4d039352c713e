package app.expert

import app.collections.ObservableList
import app.support.ActivityResultHandler
import com.lornera.greenfly.model.asset.AssetInterface

/*
 * More of class AssetPagerAdapter: the forwarding of an ObservableList source's changes to the
 * pager. No list of that type exists in the app (the shared asset list is SharedViewModel's
 * LiveData), so this piece stays on the left-out list.
 */
class AssetPagerAdapter(assets1: List<AssetInterface?>) {
    init {
        if (assets1 is ObservableList<*>) {
            val assetList = assets1 as ObservableList<*>
            // Wires list changes to the adapter so the pager refreshes when the assets change.
            assetList.listener = ActivityResultHandler(9, this)
        }
    }
}
