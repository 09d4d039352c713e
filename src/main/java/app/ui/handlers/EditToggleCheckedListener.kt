package app.ui.handlers

import analytics.AppController
import android.widget.CompoundButton
import com.lornera.greenfly.view.activity.EditGalleryDetailActivity

/**
 * EditToggleCheckedListener
 *
 * Checked-change listener for each toggle on the gallery-detail screen.
 *
 * Constructor:
 *   - activity: The activity whose save-state to update on change.
 *   - index: Which toggle was changed (0=viewOnly, 1=allowUpload, otherwise publicGallery).
 *
 * Target:
 *   The activity whose save-state to update on change.
 */
class EditToggleCheckedListener(
    val activity: EditGalleryDetailActivity,
    val index: Int
) : CompoundButton.OnCheckedChangeListener {

    /**
     * Tracks the toggle's new state and updates [activity]'s
     * save-button visibility to reflect the now-modified form.
     */
    override fun onCheckedChanged(toggleButton: CompoundButton, checked: Boolean) {
        // Any index other than 0 or 1 is treated as the public-gallery toggle.
        when (index) {
            0 -> {
                val enabled: String
                if (checked) {
                    enabled = "ON"
                } else {
                    enabled = "OFF"
                }
                // Tracking reports the new state as ON or OFF and marks the screen as being in
                // edit mode.
                AppController.getInstance().trackEvent(
                    "Expert: Gallery Details - Tap to Toggle View Only Option",
                    mapOf("enabled" to enabled, "state" to "edit")
                )
                // Every toggle change refreshes the save button, since any change may leave the
                // form different from its saved state.
                activity.updateSaveMenuState()
            }
            1 -> {
                val enabled: String
                if (checked) {
                    enabled = "ON"
                } else {
                    enabled = "OFF"
                }
                AppController.getInstance().trackEvent(
                    "Expert: Gallery Details - Tap to Toggle Allow Upload Option",
                    mapOf("enabled" to enabled, "state" to "edit")
                )
                activity.updateSaveMenuState()
            }
            else -> {
                val enabled: String
                if (checked) {
                    enabled = "ON"
                } else {
                    enabled = "OFF"
                }
                AppController.getInstance().trackEvent(
                    "Expert: Gallery Details - Tap to Toggle Public Gallery",
                    mapOf("enabled" to enabled, "state" to "edit")
                )
                activity.updateSaveMenuState()
            }
        }
    }
}
