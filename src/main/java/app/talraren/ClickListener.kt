package app.talraren

import android.view.View
import android.widget.EditText
import app.action.DeferredAction
import com.lornera.greenfly.view.activity.talraren.EditTalraRenActivity

/**
 * clickCase picks the action; several values share one, e.g. 1, 2 and any unlisted value all open
 * the tag picker.
 */
class ClickListener(
        private val activity: EditTalraRenActivity,
        private val clickCase: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickCase) {
            0 -> {
                activity.trackClick(
                    "Expert: Event Capture Mode - Manage Shortcut - Clear Tags")
                activity.selectedTags.clear()
                activity.refreshTags()
            }
            1 -> {
    
                activity.pickTags()
            }
            2 -> {
    
    
                activity.pickTags()
            }
            3 -> {
                activity.pickChannels()
            }
            4 -> {
                
                activity.pickChannels()
            }
            5 -> { // Clear Channels
                activity.trackClick(
                    "Expert: Event Capture Mode - Manage Shortcut - Clear Channels")
                // Clearing channels also clears the galleries and tags and refreshes all three.
                activity.selectedChannels.clear()
                activity.selectedGalleries.clear()
                activity.selectedTags.clear()
                activity.refreshChannelViews()
                activity.refreshGalleries()
                activity.refreshTags()
            }
            6 -> {
                
                activity.trackClick(
                    "Expert: Event Capture Mode - Manage Shortcut - Save & Select Uploads")
                // The click is tracked before saveThen runs the deferred action.
                activity.saveThen(DeferredAction(19, activity))
            }
            7 -> {
                
                activity.pickChannels()
    
    
            }
            8 -> {
                // The gallery picker opens only when there is no current media or a reload is
                // forced; otherwise the click does nothing.
                if (activity.currentMedia == null || activity.forceReload) {
                    activity.pickGalleries()
                }
            }
            9 -> {
                
                if (activity.currentMedia == null || activity.forceReload) {
                    activity.pickGalleries()
                }
            }
            10 -> {
    
                activity.trackClick(
                    "Expert: Event Capture Mode - Manage Shortcut - Clear Galleries")
                activity.selectedGalleries.clear()
                activity.refreshGalleries()
            }
            11 -> {
                activity.pickGalleries()
            }
            12 -> { // Clear
                activity.trackClick(
                    "Expert: Event Capture Mode - Manage Shortcut - Clear Title")
    
                (activity.binding.listView as EditText).setText("")
    
                // The field is emptied before refreshTitle, so the refresh sees the empty text.
                activity.refreshTitle()
    
            }
            13 -> {
                // Tapping the description is only tracked; nothing else happens.
                activity.trackClick(
                    "Expert: Event Capture Mode - Manage Shortcut - Tap Media Description")
    
            }
            14 -> { // Clear
                activity.trackClick(
                    "Expert: Event Capture Mode - Manage Shortcut - Clear Media Description")
    
    
                (activity.binding.priceText as EditText).setText("")
    
                // The field is emptied before refreshMediaDescription, so the refresh sees the
                // empty text.
                activity.refreshMediaDescription()
    
            }
            else -> {
                activity.pickTags()
            }
        }
    }
}
