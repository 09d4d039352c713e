/*
 * Shared base for the filter views: keeps a list of FilterListener objects that subclasses notify
 * after redrawing, and offers a static helper that formats an analytics event name before tracking
 * it. Subclasses supply the FilterInterface methods.
 */
package app.filter.ui

import analytics.AppController
import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.lornera.greenfly.model.filters.FilterInterface
import com.lornera.greenfly.model.filters.FilterListener
import java.util.Locale

abstract class BaseFilterView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes), FilterInterface {
    /**
     * Listeners are kept in the order they were added, and adding the same one twice means it is
     * notified twice.
     */
    private val listeners = ArrayList<FilterListener>()

    val filterListeners: List<FilterListener>
        get() = listeners

    fun addFilterListener(filterListener: FilterListener) {
        listeners.add(filterListener)
    }

    fun notifyFilterChanged() {
        for (filterListener in listeners) {
            filterListener.filterChanged()
        }
    }

    companion object {
        @JvmStatic
        fun logAnalyticsEvent(name: String?, replacement: String) {
            AppController.getInstance().trackEvent(java.lang.String.format(Locale.ENGLISH, name, replacement))
        }
    }
}
