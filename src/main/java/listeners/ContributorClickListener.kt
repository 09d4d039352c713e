package listeners

import android.app.Activity
import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.preference.ChatLauncher
import app.session.ConversationCallback
import com.google.gson.Gson
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.model.graphql.Approver
import com.lornera.greenfly.view.activity.ApprovalDetailActivity

/** A tap on an approver opens the conversation with that user, in the company of the approval's request. */
class ContributorClickListener(private val activity: Activity, private val approver: Approver) : View.OnClickListener {
    override fun onClick(v: View) {
        val approval = ApprovalDetailActivity.approval
        val endpoint = ApiEndpoint.FIND_OR_CREATE_CONVERSATION
        val request = GqlRequest(activity, endpoint)
        request.addVariable("companyId", (approval.mediaRequest?.company ?: approval.shareRequest?.company)?.id)
        request.addVariable("userIds", listOf(approver.user?.id))
        val apiRequest = ApiRequest(activity)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(endpoint, null, ConversationCallback(ChatLauncher(0), activity, null))
    }
}
