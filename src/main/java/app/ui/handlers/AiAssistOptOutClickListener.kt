/*
 * Handles taps on the AI Assist opt-out screen, choosing the action from the mode fixed at
 * construction. Mode 0 sends the opt-out and turns the screen into a confirmation, mode 1 cancels,
 * and any other value closes the screen. After the request, mode 0 gives the note text a new
 * listener with mode 2, so the same view moves from the confirm action to the close action.
 */
package app.ui.handlers

import android.view.View
import app.progress.ProgressBinding
import analytics.AppController
import com.lornera.greenfly.R
import com.lornera.greenfly.service.endpoints.AiAssistService
import com.lornera.greenfly.view.activity.AiAssistOptOutActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AiAssistOptOutClickListener(
    private val activity: AiAssistOptOutActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                AppController
                    .getInstance()
                    .trackEvent("Expert: Settings - Contact Us - Opt Out of AI Assist - Yes, Opt Out")

                // The listener is cleared first so that a second tap cannot start another opt-out
                // while the request runs. A listener is set again only after optOut returns.
                activity.binding.noteText.setOnClickListener(null)
                activity.binding.contactText.visibility = View.GONE

                // The coroutine runs on the main dispatcher, so the view changes after optOut
                // happen on the UI thread.
                GlobalScope.launch(Dispatchers.Main) {
                    AiAssistService.optOut(
                        activity,
                        (activity.binding.progress as ProgressBinding).progressBar
                    )

                    // once the request has finished, show the confirmation
                    activity.binding.titleText.text = activity.getString(R.string.opted_out)
                    activity.binding.bodyText.text = activity
                        .getString(R.string.you_will_no_longer_receive_ai_assist_features)

                    activity.binding.noteText.text = activity.getString(R.string.got_it)
                    activity
                        .binding
                        .noteText
                        .setOnClickListener(
                            AiAssistOptOutClickListener(
                                activity,
                                2
                            )
                        )
                }
            }
            1 -> {
                AppController
                    .getInstance()
                    .trackEvent("Expert: Settings - Contact Us - Opt Out of AI Assist - Cancel")
                activity.finish()
            }
            else -> {
                AppController
                    .getInstance()
                    .trackEvent("Expert: Settings - Contact Us - Opt Out of AI Assist - Request Received - Close")
                activity.finish()
            }
        }
    }
}
