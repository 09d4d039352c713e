package app.filter.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import ai.user.status.HeaderBinding
import app.ui.listeners.CheckedChangeDispatcher
import com.google.gson.Gson
import org.json.JSONObject

/**
 * The gallery filter "show only favorited assets": one switch with a pending and a saved value.
 */
class PinnedFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : BaseFilterView(context, attrs, defStyleAttr, defStyleRes) {
    var showOnlyFavorited = false
    private var savedShowOnlyFavorited = false

    /**
     * Holds the filter's switch as its target.
     */
    lateinit var binding: HeaderBinding

    /**
     * The listener is detached while the pending value is put on the switch, so that does not
     * count as a tap.
     */
    fun refresh() {
        val switch = binding.target as SwitchCompat
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = showOnlyFavorited
        switch.setOnCheckedChangeListener(CheckedChangeDispatcher(this, 1))
        notifyFilterChanged()
    }

    fun updateFilters() {
        refresh()
    }

    override fun reset() {
        showOnlyFavorited = false
        refresh()
    }

    override fun saveChanges() {
        savedShowOnlyFavorited = showOnlyFavorited
    }

    override fun cancelChanges() {
        showOnlyFavorited = savedShowOnlyFavorited
        refresh()
    }

    override fun getData(): JSONObject {
        val data = JSONObject()
        data.put(PinnedFilterView::class.java.name, Gson().toJson(savedShowOnlyFavorited))
        return data
    }

    override fun isFiltered(isPending: Boolean) = if (isPending) showOnlyFavorited else savedShowOnlyFavorited
}
