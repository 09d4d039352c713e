/*
 * Handles the result of a social profile creation request for two callers, chosen by mTag: 0
 * expects an InstagramHandleFtueView, anything else an EditProfileActivity. On success the prompt
 * closes its dialog and shows a green check snackbar. The activity instead removes the head of
 * pendingCreateProfiles and starts the next creation, so queued profiles are created one at a time
 * in list order. On failure the base fail runs first, and for the prompt the progress bar is
 * hidden and continue is enabled again.
 */
package app.dialogs

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import app.ui.ftue.InstagramHandleFtueView
import app.util.StringFormatter
import com.google.android.material.snackbar.Snackbar
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.CreateSocialProfileResponse
import com.lornera.greenfly.service.endpoints.CreateSocialProfileService
import com.lornera.greenfly.view.activity.EditProfileActivity

class SocialProfileCreateCallback(val mTag: Int, val mController: Any) : CreateSocialProfileService() {
    override fun pass(bean: ElementParserBean) {
        // mTag 0: started from the Instagram prompt; otherwise from EditProfileActivity
        when(mTag) {
            0 -> {
                // A bean of another type throws ClassCastException here.
                bean as CreateSocialProfileResponse
                val container = mController as InstagramHandleFtueView
                container.dialog.dismiss()
                // The snackbar attaches to anchorView, which must be a View or the cast throws.
                val view = container.anchorView as View
                val message = view.context.getString(R.string.social_profile_created)
                val color = view.context.getColor(R.color.snackbar_icon_green)
                val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                // Adds the check icon to the snackbar's view and tints it green with SRC_ATOP.
                StringFormatter.addIcon(snackbar.view, R.drawable.snackbar_check_icon).colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                snackbar.show()
            }
            else -> {
                bean as CreateSocialProfileResponse
                val profile = mController as EditProfileActivity
                // Removes the request just finished before starting the next one; an empty list
                // throws IndexOutOfBoundsException here.
                profile.pendingCreateProfiles.removeAt(0)
                EditProfileActivity.createNextSocialProfile(profile)
            }
        }
    }

    override fun fail(bean: ElementParserBean) {
        when(mTag) {
            0 -> {
                bean as CreateSocialProfileResponse
                // Base failure handling runs before the prompt's controls are restored.
                super.fail(bean)
                val container = mController as InstagramHandleFtueView
                container.progressBar.visibility = View.GONE
                container.continueButton.isEnabled = true
            }
            else -> super.fail(bean)
        }
    }
}
