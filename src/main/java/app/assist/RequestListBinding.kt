package app.assist

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.inbox.InboxCardsFragment
import com.lornera.greenfly.model.graphql.AiUserStatus
import com.lornera.greenfly.model.graphql.enums.aiassist.OptInWorkflow
import com.lornera.greenfly.service.endpoints.AiAssistService
import com.lornera.greenfly.view.activity.AiAssistCaptureActivity
import com.lornera.greenfly.view.custom.TermsCallback
import kotlinx.coroutines.launch

/**
 * The terms step of the inbox's AI Assist sheet: accepting opts the user in, then the sheet shows
 * its done step, or the user goes on to take the headshot the workflow still needs.
 */
class RequestListBinding(
    val fragment: InboxCardsFragment,
    val status: AiUserStatus,
    val binding: AiAssistBottomSheetBinding,
    val dialog: Dialog
) : TermsCallback {
    override fun onAccepted() {
        fragment.lifecycleScope.launch {
            AiAssistService.optIn(fragment.context, binding.termsView)
            val headshotUrl = status.headshotUrl
            if (status.optInWorkflow === OptInWorkflow.WITHOUT_HEADSHOT || !headshotUrl.isNullOrEmpty()) {
                binding.termsView.visibility = View.GONE
                binding.doneView.visibility = View.VISIBLE
            } else {
                val intent = Intent(fragment.requireContext(), AiAssistCaptureActivity::class.java)
                intent.putExtra("AI_USER_STATUS", status)
                fragment.startActivity(intent)
                dialog.dismiss()
            }
        }
    }
}
