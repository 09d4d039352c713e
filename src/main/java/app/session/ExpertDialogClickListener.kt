/*
 * Handles a button click on a platform dialog by picking behavior from an integer action code
 * fixed at construction, not from the clicked button. Each code maps to one branch that may record
 * a named analytics event through the shared AppController instance and then dismisses the dialog.
 * Every branch dismisses, including the fallback. Several codes share the same event text, and
 * codes without an event only dismiss.
 */
package app.session

import android.content.DialogInterface
import analytics.AppController
import com.lornera.greenfly.view.activity.AssetViewerActivity
import com.lornera.greenfly.view.activity.CreateMediaRequestActivity
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import com.lornera.greenfly.view.activity.GalleryActivity
import com.lornera.greenfly.view.activity.MediaSubmitterActivity
import com.lornera.greenfly.view.activity.login.LoginEmailActivity
import com.lornera.greenfly.view.activity.register.RegisterStartActivity
import com.lornera.greenfly.view.custom.request.SocialPlatforms

/**
 * One instance is tied to one action code, so a dialog that needs different behavior per button
 * needs a separate listener for each button.
 */
class ExpertDialogClickListener constructor(action : Int) : DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; the listed codes run from 0 to 23, and any other value
     * reaches the fallback branch.
     */
    private val action: Int

    init {
        this.action = action
    }

    /**
     * The id of the pressed button is never read, so positive, negative and neutral buttons behave
     * the same for a given action code.
     */
    override fun onClick(dialog: DialogInterface, id: Int) {
        when (action) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
            }
            // Codes 2 and 9 record the same delete-media cancel event, so the event alone cannot
            // tell which of them produced it.
            2 -> {
                var position: Int = AssetViewerActivity.currentPosition
                AppController.getInstance()
                    .trackEvent("Expert: Delete Media - Cancel")
                dialog.dismiss()
            }
            3 -> {
                // set analytic
                AppController.getInstance()
                    .trackEvent("Expert: Conversation - Convert to Thread - Cancel")
                dialog.dismiss()
            }
            4 -> {
                val isExpert = CreateMediaRequestActivity.DEFAULT_INT
                // set analytic
                AppController.getInstance()
                    .trackEvent("Expert: Request Content - Review - Cancel")
                dialog.dismiss()
            }
            5 -> {
                val isExpert = CreateShareRequestActivity.DEFAULT_INT
                // set analytic
                AppController.getInstance()
                    .trackEvent("Expert: Share Content - Review - Cancel")
                dialog.dismiss()
            }
            6 -> {
                // set analytic
                AppController.getInstance().trackEvent("Expert: Edit Profile - Delete Social Handle - Cancel")
                dialog.dismiss()
            }
            7 -> {
                val POD = GalleryActivity.DEFAULT_INDEX
                // set analytic
                AppController.getInstance()
                    .trackEvent("Expert: Delete Gallery - Cancel")
                dialog.dismiss()
            }
            // Code 8 repeats code 7 exactly, recording the same delete-gallery cancel event.
            8 -> {
                val POD = GalleryActivity.DEFAULT_INDEX
                // set analytic
                AppController.getInstance()
                    .trackEvent("Expert: Delete Gallery - Cancel")
                dialog.dismiss()
            }
            9 -> {
                val POD = GalleryActivity.DEFAULT_INDEX
                // set analytic
                AppController.getInstance()
                    .trackEvent("Expert: Delete Media - Cancel")
                dialog.dismiss()
            }
            10 -> {
                // SET ANALYTICS
                AppController.getInstance()
                    .trackEvent("Expert: Asset - No longer available")
                dialog.dismiss()
            }
            11 -> {
                val submits = MediaSubmitterActivity.submits
                // set analytic
                AppController.getInstance()
                    .trackEvent("Expert: Media Submitter - Cancel Alert - Dismiss")
                dialog.dismiss()
            }
            // Code 12 records the same media-submitter cancel event as code 11.
            12 -> {
                val submits = MediaSubmitterActivity.submits
                // set analytic
                AppController.getInstance()
                    .trackEvent("Expert: Media Submitter - Cancel Alert - Dismiss")
                dialog.dismiss()
            }
            // Codes 13, 14, 15, 18, 20 and 21 record nothing and only dismiss, as do codes 0 and
            // 1.
            13 -> {
                val submits = MediaSubmitterActivity.submits
                dialog.dismiss()
            }
            14 -> {
                dialog.dismiss()
            }
            15 -> dialog.dismiss()
            // Codes 16 and 17 tell the okay and cancel choices of the account-not-found dialog
            // apart only by their event text.
            16 -> {
                // set analytic
                val NONE = LoginEmailActivity.NONE
                AppController.getInstance().trackEvent("Expert: Account Not Found - Okay")
                dialog.dismiss()
            }
            17 -> {
                // set analytic
                val NONE = LoginEmailActivity.NONE
                AppController.getInstance().trackEvent("Expert: Account Not Found - Cancel")
                dialog.dismiss()
            }
            // Code 19 appears before 18, but each branch matches a distinct constant, so the order
            // of branches has no effect on which one runs.
            19 -> {
                // set analytic
                val DEFAULT_STATE = RegisterStartActivity.DEFAULT_STATE
                AppController.getInstance().trackEvent("Expert: Existing Account Found - Cancel")
                dialog.dismiss()
            }
            18 -> {
                val DEFAULT_STATE = RegisterStartActivity.DEFAULT_STATE
                dialog.dismiss()
            }
            20 -> {
                dialog.dismiss()
            }
            21 -> {
                val UNSET = SocialPlatforms.UNSET
                dialog.dismiss()
            }
            22 -> {
                // SET ANALYTICS
                AppController.getInstance()
                    .trackEvent("Expert: Messages - Tap to Edit - Cancel")
                dialog.dismiss()
            }
            23 -> {
                // SET ANALYTICS
                AppController.getInstance()
                    .trackEvent("Expert: Settings - Delete Account - Cancel")
                dialog.dismiss()
            }
            else -> {
                // SET ANALYTICS
                AppController.getInstance()
                    .trackEvent("Expert: Announcement - Remove Announcement - Wait go back")
                // Reached for any code outside 0 to 23, such as -1 or 24, after the
                // announcement-removal event above has been recorded.
                dialog.dismiss()
            }
        }
    }
}
