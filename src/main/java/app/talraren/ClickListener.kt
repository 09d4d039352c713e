/*
 * Handles clicks for EditTalraRenActivity, with clickCase fixed at construction to pick the
 * action. The action is one of: opening the tag, channel or gallery picker, clearing a selection,
 * saving, or clearing the title or description field. Clearing actions first track an analytics
 * event through the activity, then empty the activity's lists or text and ask it to redraw the
 * affected sections.
 */
package app.talraren

import android.view.View
import android.widget.EditText
import app.action.DeferredAction
import com.lornera.greenfly.view.activity.talraren.EditTalraRenActivity

class ClickListener(
        private val activity: EditTalraRenActivity,
        private val clickCase: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Cases 1, 2 and any unlisted value open the tag picker; cases 3, 4 and 7 open the channel
        // picker.
        when (clickCase) {
            0 -> {
                activity.trackEvent(
                    "Expert: Event Capture Mode - Manage Shortcut - Clear Tags")
                // Only tags are cleared; channels and galleries stay selected.
                activity.selectedTags.clear()
                activity.setupTagSection()
            }
            1 -> {
    
                activity.openTagPicker()
            }
            2 -> {
    
    
                activity.openTagPicker()
            }
            3 -> {
                activity.openChannelPicker()
            }
            4 -> {
                
                activity.openChannelPicker()
            }
            5 -> { // Clear Channels
                activity.trackEvent(
                    "Expert: Event Capture Mode - Manage Shortcut - Clear Channels")
                // Clearing channels also empties galleries and tags, and all three sections are
                // redrawn afterwards.
                activity.selectedCompanies.clear()
                activity.selectedGalleries.clear()
                activity.selectedTags.clear()
                activity.setupChannelSection()
                activity.setupGallerySection()
                activity.setupTagSection()
            }
            6 -> {
                
                activity.trackEvent(
                    "Expert: Event Capture Mode - Manage Shortcut - Save & Select Uploads")
                // The click is tracked before saveTalraRen runs the deferred action.
                activity.saveTalraRen(DeferredAction(19, activity))
            }
            7 -> {
                
                activity.openChannelPicker()
    
    
            }
            8 -> {
                // The gallery picker opens only for a new or cloned shortcut; otherwise the click
                // does nothing.
                if (activity.talraRenId == null || activity.isClone) {
                    activity.openGalleryPicker()
                }
            }
            9 -> {
                
                // Same rule as the case above.
                if (activity.talraRenId == null || activity.isClone) {
                    activity.openGalleryPicker()
                }
            }
            10 -> {
    
                activity.trackEvent(
                    "Expert: Event Capture Mode - Manage Shortcut - Clear Galleries")
                // Only galleries are cleared; channels and tags are kept.
                activity.selectedGalleries.clear()
                activity.setupGallerySection()
            }
            11 -> {
                // Unlike cases 8 and 9, this opens the gallery picker for any shortcut.
                activity.openGalleryPicker()
            }
            12 -> { // Clear
                activity.trackEvent(
                    "Expert: Event Capture Mode - Manage Shortcut - Clear Title")
    
                activity.binding.listView.setText("")
    
                // The field is emptied before updateTitleClear, so the refresh sees the empty text.
                activity.updateTitleClear()
    
            }
            // Only tracks the tap; nothing on screen changes.
            13 -> {
                activity.trackEvent(
                    "Expert: Event Capture Mode - Manage Shortcut - Tap Media Description")
    
            }
            // Clears the description field; the cast below throws if priceText is not an EditText.
            14 -> { // Clear
                activity.trackEvent(
                    "Expert: Event Capture Mode - Manage Shortcut - Clear Media Description")
    
    
                (activity.binding.priceText as EditText).setText("")
    
                // The field is emptied before updateDescriptionClear, so the refresh sees the
                // empty text.
                activity.updateDescriptionClear()
    
            }
            else -> {
                // Any clickCase not listed, negatives included, opens the tag picker, as cases 1
                // and 2 do.
                activity.openTagPicker()
            }
        }
    }
}
