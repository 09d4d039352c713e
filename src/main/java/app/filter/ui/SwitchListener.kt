/*
 * Handles checked changes for LibraryFilter's switches: mode 0 drives view only, 1 drives allow
 * upload, and any other value drives the public flag. Each branch copies the switch state into the
 * owner's pending flag, logs one analytics event per NoOpFilterListener on the owner, and calls
 * refreshSwitches, which redraws and notifies listeners.
 */
package app.filter.ui

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import analytics.AppController
import app.inbox.NoOpFilterListener
import java.util.Collections

class SwitchListener(private val owner: LibraryFilter, private val mode: Int) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(switchView: CompoundButton?, isChecked: Boolean) {
    when(this.mode) {
      0 -> {
        // The state is read from the owner's switch rather than from the isChecked argument.
        this.owner.viewOnly = (owner.binding.viewOnlySwitch as SwitchCompat).isChecked
        // The event count equals the number of NoOpFilterListener entries: with none, no event is
        // sent; with two, the same ON or OFF event is sent twice.
        for (fl in this.owner.filterListeners) {
          if (fl is NoOpFilterListener) {
            AppController.getInstance().trackEvent("Expert: Library - Tap to Filter - View Only",
              Collections.singletonMap("enabled",
                if (this.owner.viewOnly)
                  "ON"
                else
                  "OFF"))
          }
        }
        // refreshSwitches detaches this listener before setting checked states, so this call does
        // not fire it again.
        this.owner.refreshSwitches()
      }
      1 -> {
        this.owner.allowUpload = (owner.binding.allowUploadSwitch as SwitchCompat).isChecked
        for (fl in this.owner.filterListeners) {
          if (fl is NoOpFilterListener) {
            AppController.getInstance().trackEvent("Expert: Library - Tap to Filter - Allow Upload",
              Collections.singletonMap("enabled",
                if (this.owner.allowUpload)
                  "ON"
                else
                  "OFF"))
          }
        }
        this.owner.refreshSwitches()
      }
      else -> {
        this.owner.publicAccess = (this.owner.binding.publicSwitch as SwitchCompat).isChecked
        for (fl in this.owner.filterListeners) {
          if (fl is NoOpFilterListener) {
            AppController.getInstance().trackEvent("Expert: Library - Tap to Filter - Public",
              Collections.singletonMap("enabled",
                if (this.owner.publicAccess)
                  "ON"
                else
                  "OFF"))
          }
        }
        this.owner.refreshSwitches()
      }
    }
  }
}
