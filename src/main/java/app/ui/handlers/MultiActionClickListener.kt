/*
 * A click listener with three untyped slots (owner, item, host) plus an index, all read according
 * to a type code. Type 0 pins or unpins a row on a selector screen. Type 1 shows a retry menu for
 * an unsent upload. Any other type marks a gallery as seen and passes the click on. Each branch
 * casts the slots to the classes it expects, so constructor arguments that do not match the type
 * make onClick throw a ClassCastException.
 */
package app.ui.handlers

import analytics.AppController
import app.expert.ContentSectionView
import app.session.AppHelper
import app.share.RetryUploadCallback
import app.ui.bindings.ItemBinding
import android.view.View
import com.lornera.greenfly.R
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.SelectableTab
import com.lornera.greenfly.model.graphql.BaseGallery
import com.lornera.greenfly.sql.Upload
import com.lornera.greenfly.view.custom.request.Content
import app.util.ArgumentsBuilder

class MultiActionClickListener : View.OnClickListener {
    /**
     * Per type, the slots are: for 0, owner is the select activity, item the Selectable and host
     * the ShortcutAdapter; for 1, they are Content, Upload and ShareRequestHolder; otherwise
     * BaseGallery, ItemBinding and ContentSectionView.
     */
    private var host: Any? = null
    private var owner: Any? = null
    private var item: Any? = null
    /**
     * The row position, refreshed on the adapter for type 0 and passed on for the other types.
     */
    private var index: Int = -1
    private var type: Int = 0

    constructor(
        parent: Any?,
        item: Any?,
        host: Any?,
        index: Int,
        type: Int,
    ) {
        this.host = host
        this.owner = parent
        this.item = item
        this.index = index
        this.type = type
    }

    /**
     * Fixes type 1 for the upload retry case. Position comes first here, unlike in the general
     * constructor.
     */
    constructor(position: Int, upload: Upload, parent: Content, host: ShareRequestHolder) {
        this.host = host
        owner = parent
        item = upload
        index = position
        type = 1
    }

    override fun onClick(view: View?) {
        val i: Int = index
        val hostObject: Any? = host
        val itemObject: Any? = item
        val ownerObject: Any? = owner
        when (type) {
            TYPE_SELECTABLE -> {
                val selectActivity = ownerObject as SelectBaseActivity
                val selectable = itemObject as Selectable
                val adapter = hostObject as ShortcutAdapter
                // Finds the first tab whose list holds the selectable, or null if none does.
                var tab: SelectableTab? = null
                val iterator = selectActivity.tabs.iterator()
                while (true) {
                    if (iterator.hasNext()) {
                        val next = iterator.next()
                        if (next.list.contains(selectable)) {
                            tab = next
                            break
                        }
                    } else {
                        tab = null
                        break
                    }
                }
                val TAG = selectActivity.logTag
                if (tab == null) {
                    ArgumentsBuilder.log("Error with tab and item ", selectable.getSelectableId(), TAG)
                } else if (tab.pinnedIds.contains(selectable.getSelectableId())) {
                    tab.pinnedIds.remove(selectable.getSelectableId())
                    // The event is sent only when the tab's mapped name for this action is not an
                    // empty string.
                    if (tab.mixpanelEvents.get("SELECTOR_UNPIN_ROW") != "") {
                        AppController.getInstance()
                            .trackEvent(tab.mixpanelEvents.get("SELECTOR_UNPIN_ROW"))
                    }
                    selectActivity.updateSelectedCount()
                    adapter.notifyItemChanged(i)
                    return
                }
                // The same lookup runs again. It is reached when no tab holds the item or when the
                // item is not yet pinned.
                var tab2: SelectableTab? = null
                val iterator2 = selectActivity.tabs.iterator()
                while (true) {
                    if (iterator2.hasNext()) {
                        val next2 = iterator2.next()
                        if (next2.list.contains(selectable)) {
                            tab2 = next2
                            break
                        }
                    } else {
                        break
                    }
                }
                if (tab2 == null) {
                    ArgumentsBuilder.log("Error with tab and item ", selectable.getSelectableId(), TAG)
                } else if (!tab2.pinnedIds.contains(selectable.getSelectableId())) {
                    val selectableId = selectable.getSelectableId()
                    // A null id is not added, but the event and the count update still run.
                    if (selectableId != null) {
                        tab2.pinnedIds.add(selectableId)
                    }
                    if (tab2.mixpanelEvents.get("SELECTOR_PIN_ROW") != "") {
                        AppController.getInstance()
                            .trackEvent(tab2.mixpanelEvents.get("SELECTOR_PIN_ROW"))
                    }
                    selectActivity.updateSelectedCount()
                }
                // The row is refreshed on every outcome of this path, including when no tab
                // matched.
                adapter.notifyItemChanged(i)
                return
            }
            TYPE_RETRY_UPLOAD -> {
                val contentListAdapter = ownerObject as Content
                val upload = itemObject as Upload
                val shareRequestHolder = hostObject as ShareRequestHolder
                val mediaIdStr = "" + upload.videoId
                val map = HashMap<String, String?>()
                map.put("mediaId", mediaIdStr)
                AppController.getInstance()
                    .trackEvent("Expert: Share Content - Upload - Tap on Retry", map)
                // Position 0 gets the unsent_item_1 heading and every other position gets
                // unsent_item.
                val menuHeading =
                    if (i == 0) contentListAdapter.context
                        .getString(R.string.e_share_visuals_unsent_item_1)
                    else contentListAdapter.context.getString(R.string.e_share_visuals_unsent_item)
                AppHelper.showMediaPopupMenu(
                    contentListAdapter.context,
                    contentListAdapter.binding.anchor,
                    menuHeading,
                    RetryUploadCallback(i, upload, contentListAdapter, shareRequestHolder),
                )
                return
            }
            else -> {
                val content = ownerObject as BaseGallery
                val itemBinding = itemObject as ItemBinding
                val contentSectionView = hostObject as ContentSectionView
                // The new-media flag is cleared on the model and the indicator is hidden before
                // the click is passed on, so a later rebind also shows no indicator.
                content.setMediaAddedSinceLastViewed(false)
                itemBinding.newMediaIndicator.setVisibility(View.GONE)
                val callback = contentSectionView.callback
                // With no callback set, the click only clears the indicator.
                if (callback != null) {
                    callback.onGalleryClicked(content, i, false)
                    return
                }
                return
            }
        }
    }

    companion object {
        /**
         * Type 0 selects the pin path, 1 the retry path, and any other value the gallery path.
         */
        private const val TYPE_RETRY_UPLOAD = 1
        private const val TYPE_SELECTABLE = 0
    }
}
