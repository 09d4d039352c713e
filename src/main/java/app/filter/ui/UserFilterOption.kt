package app.filter.ui

import android.content.Context
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Library filter row for the people whose galleries are shown; the chosen people's ids are
 * reported under this class's name.
 */
class UserFilterOption(context: Context) : UsersFilterView(context) {
    override fun onFilterChanged() = notifyFilterChanged()

    override fun clearUserSelection() {
        unsavedUsers = null
    }

    override fun prepareUserChange() {
    }

    override fun getData(): JSONObject =
        JSONObject().put(UserFilterOption::class.java.name, Gson().toJson(savedUsers?.map { it.selectableId } ?: emptyList<String>()))
}
