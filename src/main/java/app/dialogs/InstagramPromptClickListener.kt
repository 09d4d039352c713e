/*
 * Handles the Instagram handle prompt's buttons, picked by mTag. Tag 0 checks the typed handle
 * and, if it is valid, starts creating an Instagram social profile through
 * SocialProfileCreateCallback with tag 0. Other tags log a dismiss event and close the prompt's
 * dialog. During a create request the progress bar shows and continue is disabled; the callback
 * closes the dialog on success or restores both on failure.
 */
package app.dialogs

import analytics.AppController
import android.view.View
import app.session.AppHelper
import app.ui.ftue.InstagramHandleFtueView
import com.lornera.greenfly.model.graphql.enums.Platform

class InstagramPromptClickListener(val mContainer: InstagramHandleFtueView, val mTag: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // mTag selects the button served: 0 continue, 1 later, otherwise the close button
        when (mTag) {
            0 -> {
                // Focus is cleared before the text is read.
                mContainer.handleInput.clearFocus()
                // The same map is reused for the invalid-handle event, so it is cleared before
                // that event to drop the sender key.
                val hashMap = linkedMapOf("sender" to "continueButton")
                AppController.getInstance().trackEvent("Expert: Add Your Instagram Handle - Continue", hashMap)
                val handle = mContainer.handleInput.text.toString()
                val platform = Platform.INSTAGRAM
                val isValidHandle = AppHelper.isValidSocialHandle(handle, platform)
                if (isValidHandle) {
                    // The button stays disabled until SocialProfileCreateCallback.fail enables it
                    // again or success closes the dialog, so repeat taps cannot send a second
                    // request.
                    mContainer.progressBar.visibility = View.VISIBLE
                    mContainer.continueButton.isEnabled = false
                    SocialProfileCreateCallback(0, mContainer).create(mContainer.context, platform, handle, null)
                } else if (!isValidHandle) {
                    hashMap.clear()
                    hashMap["platform"] = "Instagram"
                    hashMap["location"] = "InstagramPrompt"
                    AppController.getInstance().trackEvent("Expert: Social Handle Invalid", hashMap)
                    // On an invalid handle no request is sent; the prompt just shows its error.
                    mContainer.showError(true)
                }
            }
            1 -> {
                val hashMap = linkedMapOf("sender" to "laterButton")
                AppController.getInstance().trackEvent("Expert: Add Your Instagram Handle - Dismiss", hashMap)
                mContainer.dialog.dismiss()
            }
            else -> {
                // The close button logs the same event as "later", told apart only by the sender
                // value.
                val hashMap = linkedMapOf("sender" to "xButton")
                AppController.getInstance().trackEvent("Expert: Add Your Instagram Handle - Dismiss", hashMap)
                mContainer.dialog.dismiss()
            }
        }
    }
}
