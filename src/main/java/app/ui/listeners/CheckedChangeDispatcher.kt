package app.ui.listeners

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import analytics.AppController
import com.google.android.material.chip.Chip
import com.lornera.greenfly.view.custom.request.MediaInfo
import app.ui.handlers.NoOpFilterListener
import app.filter.ui.PinnedFilterView
import share.ShareOptionsDialogHolder
import chipcheck.ChipCheckGroup
import java.util.HashMap

/**
 * event_flag picks the branch: 0 needs gv to be a Chip, 1 a PinnedFilterView, any other value a
 * MediaInfo; any other type fails the cast with ClassCastException.
 */
class CheckedChangeDispatcher(val gv: View, val event_flag: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when(event_flag) {
            0->{
                with(gv as Chip) {
                    if (A != null) {
                        val group = (A as ShareOptionsDialogHolder).target as ChipCheckGroup
                        // The group is notified only when check or uncheck returns true.
                        if (if (isChecked) group.check(this) else group.uncheck(
                                this,
                                group.selectionRequired
                            )
                        ) group.notifyCheckedChanged()
                    }
                    // Called even when A is null or the group state did not change.
                    z?.onCheckedChanged(buttonView, isChecked)
                }
            }
            1->{
                with(gv as PinnedFilterView){
                    // Read from the switch rather than from isChecked.
                    showOnlyFavorited = (binding.favoritesSwitch as SwitchCompat).isChecked

                    // Sends one tracking event per NoOpFilterListener in the list, and none when
                    // there is none.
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
