/*
 * Shows one conversation's details and applies changes to its members, for the conversation whose
 * id arrives in the CONVERSATION_ID extra. onCreate sets up the list and calls loadConversation,
 * which sends a request to the CONVERSATION endpoint. Member edits run as a chain: addUsers, then
 * removeUsers, then showChangeSummary, which shows a snackbar, tracks an analytics event and
 * reloads the conversation. Those three methods read the lateinit conversation field, so it must
 * be assigned before any of them runs. Both addUsers and conversationLeft report back through the
 * shared resultIntent.
 */
package com.lornera.greenfly.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.session.GlobalData
import app.ui.handlers.ConversationCallback
import app.ui.handlers.ConversationUsersCallback
import app.ui.handlers.EndlessScrollListener
import app.ui.handlers.ReskinBaseActivity
import app.ui.handlers.ActionCallback as ActivityResultHandler
import analytics.AppController
import core.common.tools.logging.Logger
import app.util.StringFormatter
import com.lornera.greenfly.control.GSmoothProgressBar
import com.google.gson.Gson
import com.google.android.material.snackbar.Snackbar
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.model.LeaveConversationCallback
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.enums.ActionPathType
import com.lornera.greenfly.model.graphql.Conversation

open class ChatDetailActivity : ReskinBaseActivity(), LeaveConversationCallback {
    val logTag = "ChatDetailActivity"
    @JvmField
    var conversationId: String? = null
    lateinit var progressView: GSmoothProgressBar
    lateinit var containerLayout: RelativeLayout
    @JvmField
    var recyclerView: RecyclerView? = null
    lateinit var conversation: Conversation
    @JvmField
    var resultCode = Activity.RESULT_OK
    @JvmField
    val resultIntent = Intent()
    @JvmField
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(28, this) as ActivityResultCallback<ActivityResult>
    )

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.log(logTag, "Starting ChatDetailActivity")
        conversationId = intent.getStringExtra("CONVERSATION_ID")
        // finish() only schedules the close, so setup stops here rather than running on without
        // an id.
        if (conversationId == null) {
            Logger.log(logTag, "No conversation id passed in")
            finish()
            return
        }

        setContentView(R.layout.activity_chat_detail)

        setToolbarTitle(getString(R.string.conversation_info_title))

        addActionPathTypes(ActionPathType.CONVERSATION_LIST, ActionPathType.CONVERSATION)

        progressView = findViewById(R.id.progressView)
        containerLayout = findViewById(R.id.containerLayout)
        recyclerView = findViewById(R.id.recycler_view)
        // Item heights can change as the conversation's content changes, so the list is not given
        // a fixed size.
        recyclerView!!.setHasFixedSize(false)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL)
        recyclerView!!.setLayoutManager(linearLayoutManager)
        recyclerView!!.setOnScrollListener(
            EndlessScrollListener(
                linearLayoutManager,
                0
            )
        )

        loadConversation()
    }

    /**
     * Called from onCreate and again after every member change, so the screen refetches instead of
     * patching local state. It reads progressView, so it must not run before onCreate has assigned
     * it.
     */
    fun loadConversation() {
        val conversationRequest =
            GqlRequest(this, ApiEndpoint.CONVERSATION)
        conversationRequest.addVariable("id", conversationId)

        val apiRequest = ApiRequest(this)
        // The request object is serialized to JSON with Gson, so its fields become the request
        // body as they stand.
        apiRequest.setRequestJson2(Gson().toJson(conversationRequest))
        apiRequest.callEndpoint(
            ApiEndpoint.CONVERSATION,
            progressView,
            ConversationCallback(this)
        )
    }

    /**
     * Returns true for every item, so this screen consumes every menu selection, including ones it
     * does not act on.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun onClick(arg0: View) {
        // do nothing
    }

    override fun onPause() {
        super.onPause()
        Logger.log(logTag, "# in ChatDetailActivity.onPause")
    }

    override fun onResume() {
        super.onResume()
        Logger.log(logTag, "# in ChatDetailActivity.onResume")
    }

    /**
     * Marks users_changed on the result before any request is sent. When there are additions,
     * their ids go to ConversationUsersCallback and this method does not call removeUsers itself.
     * With no additions, it goes straight to removeUsers with an empty added list.
     */
    fun addUsers(users: ArrayList<*>, removedUsers: ArrayList<*>) {
        resultIntent.putExtra("users_changed", true)
        setResult(resultCode, resultIntent)

        val conversationId = conversation.id
        val userIds = ArrayList<String>()
        if (users.size > 0) {
            // The unchecked cast assumes every element is a Selectable; any other element throws
            // ClassCastException while iterating.
            for (selectable in users as ArrayList<Selectable>) {
                userIds.add(selectable.selectableId)
            }
            ConversationUsersCallback(this, userIds, removedUsers, 0)
                .addUsersToConversation(this, conversationId, userIds, progressView)
        } else {
            removeUsers(userIds, removedUsers)
        }
    }

    fun removeUsers(addedUsers: ArrayList<*>, removedUsers: ArrayList<*>) {
        val conversationId = conversation.id
        val userIds = ArrayList<String>()
        if (removedUsers.size > 0) {
            for (selectable in removedUsers as ArrayList<Selectable>) {
                // The signed-in contact is never sent for removal. For example, with removed ids
                // "5" and "9" and contact id 9, only "5" is sent.
                if (selectable.selectableId.compareTo(GlobalData.getInstance(this).getContactId().toString()) != 0) {
                    userIds.add(selectable.selectableId)
                }
            }
            ConversationUsersCallback(this, addedUsers, userIds, 1)
                .removeUsersFromConversation(this, conversationId, userIds, progressView)
        } else {
            // With no removals this is reached with both lists empty when addUsers had no
            // additions either, so only tracking and the reload happen.
            showChangeSummary(addedUsers, userIds)
        }
    }

    /**
     * Builds the text from counts. For example, 2 added and 1 removed gives the users-added string
     * with 2, then ", ", then the user-removed string with 1. The comma appears only when an added
     * part is already present.
     */
    fun showChangeSummary(added: ArrayList<*>, removed: ArrayList<*>) {
        var changeSummary = ""
        if (added.size == 1) {
            changeSummary = getString(R.string.change_summary_user_added, 1)
        } else if (added.size > 1) {
            changeSummary = getString(R.string.change_summary_users_added, added.size)
        }

        if (removed.size > 0) {
            if (changeSummary.isNotEmpty()) {
                changeSummary += ", "
            }
            if (removed.size == 1) {
                changeSummary += getString(R.string.change_summary_user_removed, 1)
            } else {
                changeSummary += getString(R.string.change_summary_users_removed, removed.size)
            }
        }

        // No snackbar appears when nothing changed, but the event is still tracked and the
        // conversation still reloaded.
        if (added.size > 0 || removed.size > 0) {
            val view = findViewById<View>(android.R.id.content)
            val color = view.context.getColor(R.color.default_text_color)
            // A duration of 0 is Snackbar.LENGTH_LONG.
            val snackbar = Snackbar.make(view, changeSummary, 0)
            StringFormatter.addIcon(snackbar.view, R.drawable.ic_checkmark_white)
                .setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
            snackbar.show()
        }

        val properties = HashMap<String, String?>()
        properties["conversationId"] = conversation.id
        properties["addCount"] = added.size.toString()
        properties["removeCount"] = removed.size.toString()
        AppController.getInstance().trackEvent("Expert: Messages - Add Users", properties)

        loadConversation()
    }

    /** Backing out of the leave prompt leaves everything as it was. */
    override fun canceled() {
    }

    /** The user has left: the chat screen that opened this one closes too (1792). */
    override fun conversationLeft() {
        setResult(1792, resultIntent)
        finish()
    }

    companion object {
        const val NO_RESULT = 0
    }
}
