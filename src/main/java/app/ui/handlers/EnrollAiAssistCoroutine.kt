/*
 * Opts the user into AI assist and then picks the next step from the status it was given. If the
 * workflow needs no headshot, or needs one and a non-empty headshotUrl is already present, the
 * terms view is swapped for the done view. Any other case opens the capture screen with the status
 * and closes this one. As a suspend function, it must be called from a coroutine or from another
 * suspend function.
 */
package app.ui.handlers

import android.content.Intent
import android.view.View
import com.lornera.greenfly.model.graphql.AiUserStatus
import com.lornera.greenfly.model.graphql.enums.aiassist.OptInWorkflow
import com.lornera.greenfly.service.endpoints.AiAssistService
import com.lornera.greenfly.view.activity.AiAssistCaptureActivity
import com.lornera.greenfly.view.activity.AiAssistEnrollActivity

suspend fun enrollAiAssist(aiAssistEnrollActivity: AiAssistEnrollActivity, aiStatusResponse: AiUserStatus) {
    val progressBar = aiAssistEnrollActivity.binding.progressBinding.progressBar
    AiAssistService.optIn(aiAssistEnrollActivity, progressBar)
    // A WITH_HEADSHOT status whose headshotUrl is null or empty falls through to the capture
    // branch, and so does any other workflow value.
    if (aiStatusResponse.optInWorkflow === OptInWorkflow.WITHOUT_HEADSHOT) {
        aiAssistEnrollActivity.binding.termsView.visibility = View.GONE
        aiAssistEnrollActivity.binding.doneView.visibility = View.VISIBLE
    } else if (aiStatusResponse.optInWorkflow === OptInWorkflow.WITH_HEADSHOT
        && aiStatusResponse.headshotUrl != null
        && aiStatusResponse.headshotUrl!!.isNotEmpty()
    ) {
        aiAssistEnrollActivity.binding.termsView.visibility = View.GONE
        aiAssistEnrollActivity.binding.doneView.visibility = View.VISIBLE
    } else {
        // add the headshot
        val intent = Intent(aiAssistEnrollActivity, AiAssistCaptureActivity::class.java)
        intent.putExtra("AI_USER_STATUS", aiStatusResponse)
        aiAssistEnrollActivity.startActivity(intent)
        // Finishing removes the enroll screen, so pressing back from capture does not return to
        // it.
        aiAssistEnrollActivity.finish()
    }
}
