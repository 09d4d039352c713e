/*
 * Reacts to a compound button's checked change by acting on the wrapped view: it either syncs a
 * favorites-only filter and records analytics, or reports a make-private action.
 */
package app.ui.listeners

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import analytics.AppController
import com.lornera.greenfly.view.custom.request.MediaInfo
import app.ui.handlers.NoOpFilterListener
import app.filter.ui.PinnedFilterView
import java.util.HashMap

/**
 * event_flag picks the branch: 1 needs gv to be a PinnedFilterView, any other value a MediaInfo
 * (kind 0, a Chip, is in CheckedChangeDispatcher.2.kt); any other type fails the cast with
 * ClassCastException.
 */
class CheckedChangeDispatcher(val gv: View, val event_flag: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when(event_flag) {
            1->{
                with(gv as PinnedFilterView){
                    // The new state is read from the bound switch, not from the isChecked
                    // argument.
                    showOnlyFavorited = (binding.target as SwitchCompat).isChecked

                    // One event is tracked for each NoOpFilterListener in the list, so with none
                    // nothing is sent and with two it is sent twice.
                    for (it in filterListeners) {
                        if (it is NoOpFilterListener) {
                            val gf = HashMap<String, String>()
                            gf["toggle"] = if (showOnlyFavorited) "ON" else "OFF"
                            AppController.getInstance().trackEvent(
                                "Expert: Gallery - Tap to Filter - Show Only Favorited Assets",
                                gf
                            )
                        }
                    }
                    // Runs after showOnlyFavorited is set, whatever listeners are present.
                    updateFilters()
                }
            }
            else->{
                with(gv as MediaInfo){
                    reportMakePrivate()
                }
            }
        }
    }
}
