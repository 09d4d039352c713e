/*
 * Handles two click actions on the compose-message screen, chosen by kind. Kind 0 toggles the
 * new-thread input. If the toggle reads the save label, it restores the search hint and clears and
 * hides the title input and divider; otherwise it shows the save label and the clear input and
 * divider. Either way it then calls searchConversations with 1 and the current query. Any other
 * kind builds a find-or-create-conversation request from the company id, an optional trimmed title
 * and the selected participant ids, serialises it with Gson and sends it with a
 * FindOrCreateConversationCallback.
 */
package app.ui.handlers

import android.view.View
import android.widget.EditText
import android.widget.TextView
import analytics.AppController
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.view.activity.ComposeMessageActivity
import com.google.gson.Gson

class ComposeClickListener(
    val activity: ComposeMessageActivity,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val activity = activity
                // The toggle's visible text is the only mode state, so this comparison must match
                // the save string exactly.
                if ((activity.binding.conversationToggle as TextView).text == activity.getString(R.string.button_save)) {
                    AppController.getInstance()
                        .trackEvent("Expert: Messages - Create New Thread - Cancel")
                    val sl = activity.getString(R.string.catch_emeessages_search_hint)
                    (activity.binding.conversationToggle as TextView).setText(sl)
                    (activity.binding.messageInput as EditText).setText("")
                    (activity.binding.messageInput as EditText).setVisibility(android.view.View.GONE)
                    (activity.binding.titleDivider as View).setVisibility(android.view.View.GONE)
                } else {
                    AppController.getInstance()
                        .trackEvent("Expert: Messages - Create New Thread")
                    (activity.binding.conversationToggle as TextView).setText(activity.getString(R.string.button_save))
                    (activity.binding.messageInput as EditText).setText("")
                    (activity.binding.messageInput as EditText).setVisibility(android.view.View.VISIBLE)
                    (activity.binding.titleDivider as View).setVisibility(android.view.View.VISIBLE)
                }
                activity.searchConversations(1, activity.searchQuery)
            }
            else -> {
                val activity = activity
                val request = GqlRequest(
                    activity, ApiEndpoint.FIND_OR_CREATE_CONVERSATION
                )
                request.addVariable("companyId", activity.companyId)
                // Blank input sends no title variable: "  " trims to empty and is skipped, while "
                // Team " is sent as "Team".
                if ((activity.binding.messageInput as EditText).text.trim().isNotEmpty()) {
                    request.addVariable(
                        "title", (activity.binding.messageInput as EditText).text.trim().toString())
                }
                val selected = activity.getSelectedParticipantIds()
                request.addVariable("userIds", selected)
                val apiRequest = ApiRequest(activity)
                // The whole request, variables included, is serialised to JSON and set before
                // callEndpoint runs.
                apiRequest.setRequestJson2(Gson().toJson(request))
                apiRequest.callEndpoint(
                    ApiEndpoint.FIND_OR_CREATE_CONVERSATION, null,
                    FindOrCreateConversationCallback(activity)
                )
            }
        }
    }
}
