package listeners

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ElementCallback
import com.google.gson.Gson
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.view.activity.ApprovalApproversActivity
import com.lornera.greenfly.view.activity.ApprovalDetailActivity
import com.lornera.greenfly.view.activity.ApprovalPropertiesActivity
import com.lornera.greenfly.view.activity.ApprovalSuggTextActivity

/**
 * The approval screen's sections and buttons by kind: 0 suggested texts, 1 approvers, 2 properties, 3 add a comment,
 * 5 change a decline (shows the approve buttons again), 6 approve, 7 don't approve. A comment, approve or decline
 * is sent for the shown approval, and the approval is loaded again.
 */
class SectionClickListener(private val activity: ApprovalDetailActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.startActivity(Intent(activity, ApprovalSuggTextActivity::class.java))
            1 -> activity.startActivity(Intent(activity, ApprovalApproversActivity::class.java))
            2 -> activity.startActivity(Intent(activity, ApprovalPropertiesActivity::class.java))
            3 -> {
                val input = EditText(activity)
                input.setHint(R.string.approval_detail_activity_comment_hint)
                AlertDialog.Builder(activity).setTitle(R.string.approval_detail_activity_comment_title).setView(input)
                    .setPositiveButton(R.string.approval_detail_activity_comment_send) { _, _ ->
                        send(ApiEndpoint.ADD_APPROVAL_COMMENT, "approvalId", input.text.toString())
                    }
                    .setNegativeButton(android.R.string.cancel, null).show()
            }
            5 -> activity.showApproveButtons()
            6 -> send(ApiEndpoint.APPROVE_APPROVAL, "id", null)
            7 -> send(ApiEndpoint.REJECT_APPROVAL, "id", null)
        }
    }

    private fun send(endpoint: ApiEndpoint, idName: String, comment: String?) {
        val id = ApprovalDetailActivity.approval.id
        val request = GqlRequest(activity, endpoint)
        request.addVariable(idName, id)
        request.addVariable("comment", comment)
        val apiRequest = ApiRequest(activity)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(endpoint, null, object : ElementCallback() {
            override fun pass(parser: ElementParserBean) {
                activity.loadApproval(id, activity.findViewById(R.id.gfShimmer))
            }
        })
    }
}
