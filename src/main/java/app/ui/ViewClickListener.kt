/*
 * Handles a tap on a selectable row: onClick passes to onSelectableClick, which casts its
 * constructor values to the activity, the tab, the tapped item and the row adapter. When the
 * activity is on its last tab or the tab is multi-selectable, it toggles the item's selection and
 * keeps each tab's added and removed maps as a diff against the initial selection. It then updates
 * the count and the select-all button and refreshes matching rows. Otherwise it returns the item,
 * any recents entry and every tab's pinned ids in an Intent and finishes the activity.
 */
package app.ui

import analytics.AppController
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.TextView
import app.ui.handlers.SelectBaseActivity
import app.ui.handlers.ShortcutAdapter
import app.util.ArgumentsBuilder
import app.util.StringFormatter
import com.google.android.material.snackbar.Snackbar
import com.lornera.greenfly.R
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.SelectableTab
import core.common.tools.logging.Logger

class ViewClickListener(
        private val source: Any?,
        private val target: Any?,
        private val item: Any?,
        private val position: Int,
        private val extra: Any?,
        private val type: Int
)

        : View.OnClickListener {

    override fun onClick(v: View) {
        // Type 0 toggles read-more text (ViewClickListener.2.kt), and any other type handles a tap
        // on a selectable row.
        when (type) {
            else -> onSelectableClick()
        }
    }

    private fun onSelectableClick() {
        val owner = source as SelectBaseActivity
        val tabRef = target as SelectableTab
        val selectable = item as Selectable
        val adapter = extra as ShortcutAdapter
        val tabs = owner.tabs
        /*
         * case where default tab is multiselect and last tab so we don't finish activity
         */
        if (owner.isLastTab || tabRef.isMultiSelectable()) {
            var selectableTab: SelectableTab? = null
            // Searches every tab, not just tabRef, and stops at the first whose selectedMap holds
            // the id; a hit means this tap unselects.
            for (tempTab in tabs) {
                if (tempTab.selectedMap.containsKey(selectable.selectableId)) {
                    selectableTab = tempTab
                    break
                }
            }
            if (selectableTab != null) {
                /*
                 * remove item
                 */
                selectableTab.selectedMap.remove(selectable.selectableId)
                if (selectableTab.mixpanelEvents["SELECTOR_UNSELECT_ROW"] != "") {
                    AppController.getInstance().trackEvent(
                            selectableTab.mixpanelEvents["SELECTOR_UNSELECT_ROW"]
                    )
                }
                // An item added this session is simply dropped from addedMap; anything else is
                // recorded in removedMap. For example, an initially selected A that is unselected
                // lands in removedMap.
                if (selectableTab.addedMap.containsKey(selectable.selectableId)) {
                    selectableTab.addedMap.remove(selectable.selectableId)
                } else {
                    // The id must be a String here or the cast throws.
                    selectableTab.removedMap[selectable.selectableId as String] = selectable
                }
                owner.updateSelectedCount()
                // The select-all button gets false once this tab has no selection left, and true
                // otherwise.
                if (selectableTab.selectedMap.size == 0) {
                    owner.updateSelectAllButton(owner.findViewById(R.id.selectAllButton), false)
                } else {
                    owner.updateSelectAllButton(owner.findViewById(R.id.selectAllButton), true)
                }
            } else {
                // The last tab whose items contain the selectable
                var matchingTab: SelectableTab? = null
                for (tempTab in tabs) {
                    // Matches by Selectable equality against both the visible list and
                    // selectedList.
                    if (tempTab.list.contains(selectable) || tempTab.selectedList.contains(selectable)) {
                        matchingTab = tempTab
                    }
                }
                val tag = owner.logTag
                if (matchingTab == null) {
                    /*
                     * log error
                     */
                    ArgumentsBuilder.log("Error with tab and item ", selectable.selectableId, tag)
                } else {
                    /*
                     * MAX size
                     */
                    val maxSize = owner.getDefaultTabIndex()
                    // A limit of 0 or less disables the cap; for example, with a limit of 5 and 5
                    // already selected, a snackbar is shown and nothing is added.
                    if (maxSize > 0 && maxSize == matchingTab.selectedMap.size) {
                        val contentView = owner.findViewById<View>(android.R.id.content)
                        val s = owner.getString(R.string.max_items_requested)
                        val color = contentView.context.getColor(R.color.gray_type_picker)
                        val snackbar = Snackbar.make(contentView, s, Snackbar.LENGTH_SHORT)
                        // Adds an info icon to the snackbar and tints it with the gray picker
                        // color.
                        StringFormatter.addSnackbarIcon(snackbar.view, R.drawable.ic_info)
                                .setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
                        snackbar.show()
                        Logger.warn(tag, "Tried to select more than the max of $maxSize")
                    } else {
                        /*
                         * add item
                         */
                        val id = selectable.selectableId
                        // A null id skips every map change, yet the count and the select-all
                        // button below are still refreshed.
                        val alreadySelected = id != null && matchingTab.selectedMap.containsKey(id)
                        if (!alreadySelected) {
                            if (id != null) {
                                matchingTab.selectedMap[id] = selectable
                                if (matchingTab.mixpanelEvents["SELECTOR_SELECT_ROW"] != "") {
                                    AppController.getInstance().trackEvent(
                                            matchingTab.mixpanelEvents["SELECTOR_SELECT_ROW"]
                                    )
                                }

                                /*
                                 * if it's in the removed list, remove it
                                 */
                                if (matchingTab.removedMap.containsKey(id)) {
                                    // Together with the next check, reselecting an initially
                                    // selected item only cancels its removal, while a new item
                                    // goes into addedMap.
                                    matchingTab.removedMap.remove(id)
                                }

                                /*
                                 * if it's not initially there, add it to addedList
                                 */
                                if (!matchingTab.initiallySelectedMap.containsKey(id)) {
                                    matchingTab.addedMap[id] = selectable
                                }
                            }
                            owner.updateSelectedCount()
                            if (matchingTab.selectedMap.size == 0) {
                                owner.updateSelectAllButton(owner.findViewById(R.id.selectAllButton), false)
                            } else {
                                owner.updateSelectAllButton(owner.findViewById(R.id.selectAllButton), true)
                            }
                        }
                    }
                }
            }
            // On the last tab rows follow selectedList, otherwise list, so indices here must match
            // the adapter's positions.
            val selectableList: Iterable<Selectable?> = if (owner.isLastTab) {
                tabRef.selectedList
            } else {
                tabRef.list
            }
            // Every row whose id equals the tapped item's id is notified; null entries are
            // skipped.
            selectableList.forEachIndexed { i, `object` ->
                if (`object` != null) {
                    if (selectable.selectableId == `object`.selectableId) {
                        adapter.notifyItemChanged(i)
                    }
                }
            }
        } else {

            /*
             * send selected value
             */
            val intent = Intent()
            intent.putExtra("SELECTABLE_ITEM", selectable)
            val selectableRecentsList: ArrayList<Selectable?> = ArrayList()
            // Only taps at a position below recentsSize add the item; for example, with
            // recentsSize 3, position 2 is included and position 3 sends an empty list.
            if (tabRef.recentsSize > 0 && position < tabRef.recentsSize) {
                selectableRecentsList.add(selectable)
            }
            intent.putExtra("SELECTABLE_ITEMS_RECENTS", selectableRecentsList)
            val ids = ArrayList<Any?>()
            // Pinned ids from all tabs are concatenated, with duplicates kept.
            for (tempTab in tabs) {
                ids.addAll(tempTab.pinnedIds)
            }
            intent.putExtra("SELECTABLE_ITEMS_PINNED_IDS", ids)
            owner.finishWithResult(intent)
        }
    }
}
