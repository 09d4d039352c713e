/*
 * Handles the selection screen's buttons, chosen by value. A value of 0 clears the search. A value
 * of 1 gathers results from every tab into an Intent and finishes. Any other value empties the
 * search field, resets endless scrolling and hides the clear button.
 */
package app.ui.handlers

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.lornera.greenfly.model.Selectable
import core.common.tools.logging.Logger

class SelectionActionClickListener(val activity: SelectBaseActivity, val value: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (0 == value) {
            activity.onSearchCleared()
        } else if (1 == value) {
            // Selected items are collected across tabs in tab order, from each tab's selectedMap
            // values.
            val selectables = ArrayList<Selectable>()
            for (tab in activity.tabs) {
                selectables.addAll(tab.selectedMap.values)
            }
            Logger.log(activity.logTag, "Done clicked with size=" + selectables.size)
            val result = Intent()
            // The launching intent's extras are copied in first, so the caller gets its own extras
            // back along with the results.
            result.putExtras(activity.intent)
            result.putExtra("SELECTABLE_ITEMS", selectables)
            var selectedAll = ArrayList<Selectable>()
            for (tab in activity.tabs) {
                selectedAll.addAll(tab.addedMap.values)
            }
            result.putExtra("SELECTABLE_ITEMS_ADDED", selectedAll)
            // A new list is made for each extra rather than clearing the one already handed to the
            // Intent.
            selectedAll = ArrayList()
            for (tab in activity.tabs) {
                selectedAll.addAll(tab.removedMap.values)
            }
            result.putExtra("SELECTABLE_ITEMS_REMOVED", selectedAll)
            selectedAll = ArrayList()
            for (tab in activity.tabs) {
                // The first recentsSize entries of a tab's list are its recents. Only those still
                // selected are returned, matched by selectableId. For example, with recentsSize 3
                // and two of those selected, two items are added.
                if (tab.recentsSize > 0) {
                    for (i in 0 until tab.recentsSize) {
                        val selectable = selectables.firstOrNull{ it.selectableId == tab.list[i].selectableId}
                        if (null != selectable) {
                            selectedAll.add(selectable)
                        }
                    }
                }
            }
            result.putExtra("SELECTABLE_ITEMS_RECENTS", selectedAll)
            var selectedIds = ArrayList<String>()
            for (tab in activity.tabs) {
                selectedIds.addAll(tab.pinnedIds)
            }
            result.putExtra("SELECTABLE_ITEMS_PINNED_IDS", selectedIds)
            // The result is set on the activity before finishWithResult receives the same Intent.
            activity.setResult(Activity.RESULT_OK, result)
            activity.finishWithResult(result)
        } else {
            val binding = activity.actionModeBinding
            (binding.searchField as EditText?)!!.setText("")
            activity.endlessScrollListener.reset()
            activity.setClearButtonVisible(false)
        }
    }
}
