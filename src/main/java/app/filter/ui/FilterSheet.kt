package app.filter.ui

import android.content.Context
import com.google.gson.Gson
import org.json.JSONObject

/**
 * The people filter of the gallery filter dialog: the chosen users' ids, saved under
 * UsersFilterView's name, and its selector opened through the gallery's IndexedFilterListener.
 */
class FilterSheet(context: Context) : UsersFilterView(context) {

    override fun onFilterChanged() {
        notifyFilterChanged()
    }

    override fun clearUserSelection() {
        logAnalyticsEvent("Expert: %s - Tap to Filter - Clear People", "Gallery")
    }

    override fun prepareUserChange() {
        logAnalyticsEvent("Expert: %s - Tap to Filter - Tap People Selector", "Gallery")
    }

    /**
     * With no saved users the key is left out, so the gallery clears its user filter.
     */
    override fun getData(): JSONObject {
        val data = JSONObject()
        savedUsers?.let { users -> data.put(UsersFilterView::class.java.name, Gson().toJson(users.map { it.selectableId })) }
        return data
    }
}
