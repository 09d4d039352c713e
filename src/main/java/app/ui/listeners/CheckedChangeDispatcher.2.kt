package app.ui.listeners

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import share.ShareOptionsDialogHolder
import chipcheck.ChipCheckGroup

/*
 * More of class CheckedChangeDispatcher: kind 0, the checked-state tracker of Material's ChipGroup
 * (its obfuscated Chip internals); nothing in the app builds kind 0, so this piece stays on the
 * left-out list.
 */
class CheckedChangeDispatcher(val gv: android.view.View, val event_flag: Int) :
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
        }
    }
}
