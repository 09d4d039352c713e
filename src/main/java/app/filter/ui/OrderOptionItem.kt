package app.filter.ui

import android.content.Context
import com.google.gson.Gson
import com.lornera.greenfly.model.graphql.enums.LastDays
import org.json.JSONObject

/**
 * Library filter row for galleries created in the last days; its choice is reported under this class's name.
 */
class OrderOptionItem(context: Context) : LastDaysFilter(context) {
    var selectedDate: LastDays?
        get() = pendingLastDays
        set(value) {
            pendingLastDays = value
        }

    var initialDate: LastDays? = null

    fun render() = updateLastDaysView()

    override fun updateViews() = updateLastDaysView()

    override fun updateSummary() = updateLastDaysView()

    override fun getData(): JSONObject =
        JSONObject().put(OrderOptionItem::class.java.name, Gson().toJson(pendingLastDays))
}
