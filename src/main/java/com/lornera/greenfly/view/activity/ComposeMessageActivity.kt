/*
 * Lets the user pick recipients as chips and then either open an existing conversation or start a
 * new one within the company from the companyId extra. Chip, text and toggle listeners call back
 * into searchConversations and updateSubmitState. searchConversations builds a filter from the
 * query, the selected chips and the toggle label, then sends it to CONVERSATION_SEARCH. Each
 * search is stamped with an increasing request id that is handed to ConversationSearchCallback.
 * openConversation launches ChatActivity and closes this screen. Whether the submit button works,
 * and what it says, depends on the chips, the message text and whether the message input is shown.
 */
package com.lornera.greenfly.view.activity

import app.core.MessageRunnable
import app.compose.ComposeMessageBinding
import app.ui.conversation.ConversationAdapter
import com.facebook.imagepipeline.request.ImageRequestBuilder
import core.common.tools.logging.Logger
import app.session.UnifiedChannelUtil
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.ui.ChipsChangeListener
import app.ui.FormTextWatcher
import app.ui.handlers.ComposeClickListener
import app.ui.handlers.ConversationSearchCallback
import app.ui.handlers.DispatchListener
import app.ui.handlers.ReskinBaseActivity
import analytics.AppController
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.ConversationSearchRequest
import com.lornera.greenfly.domain.graphql.ConversationSearchResultsFilter
import com.lornera.greenfly.model.UserChip
import com.lornera.greenfly.model.graphql.Conversation
import com.lornera.greenfly.model.graphql.ConversationEmbed
import com.lornera.greenfly.model.graphql.User
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import com.lornera.greenfly.model.graphql.enums.ConversationType
import com.google.gson.Gson

class ComposeMessageActivity : ReskinBaseActivity() {
    val logTag = "ComposeMessageActivity"
    lateinit var binding: ComposeMessageBinding
    lateinit var companyId: String
    val items = ArrayList<Any>()
    var searchQuery: String? = null
    /**
     * Counts searches sent so far. For example, an initial page-1 search followed by a typed query
     * gives ids 1 and 2.
     */
    var searchRequestCount = 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.log(logTag, "Starting ComposeMessageActivity")

        binding = ComposeMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setToolbarTitle(getString(R.string.compose_message_title))
        setActionBarOptions(R.drawable.ic_material_close, true)

        if (!intent.hasExtra("companyId")) {
            Logger.log(logTag, "Error no company id passed in")
            finish()
            return
        }
        // hasExtra only proves the key exists; an extra stored as null still reaches here, and
        // "EMPTY" is used then.
        companyId = intent.getStringExtra("companyId") ?: "EMPTY"

        var startingUser: User? = null
        // The embed's creator is preselected only when the selected company grants MANAGE
        // permission; otherwise the screen starts empty.
        if (intent.hasExtra("EMBED")) {
            val embed = intent.getSerializableExtra("EMBED") as ConversationEmbed
            if (embed.creator != null) {
                val selectedCompany = UnifiedChannelUtil.selectedCompany
                if (selectedCompany != null && selectedCompany.hasCompanyPermission(CompanyPermission.MANAGE)) {
                    startingUser = embed.creator
                }
            }
        }

        ImageRequestBuilder.newBuilderWithResourceId(R.drawable.ic_colored_brackets).build()

        binding.recyclerView.setHasFixedSize(false)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL)
        binding.recyclerView.setLayoutManager(linearLayoutManager)
        binding.recyclerView.addOnScrollListener(DispatchListener(linearLayoutManager, this, 1))

        val adapter = ConversationAdapter(3, this)
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.setVisibility(View.VISIBLE)

        val chipsChangeListener = ChipsChangeListener(1, this)
        binding.chipsInput.chipsListeners.add(chipsChangeListener)
        binding.chipsInput.chipsListener = chipsChangeListener
        binding.messageInput.addTextChangedListener(FormTextWatcher(5, this))

        val clickListener = ComposeClickListener(this, 0)
        binding.conversationToggle.setOnClickListener(clickListener)

        // Requests that the options menu be recreated, so onCreateOptionsMenu runs again and
        // reposts its toolbar runnable.
        invalidateOptionsMenu()

        // With a starting user, a chip is added instead of running the initial page-1 search.
        if (startingUser != null) {
            binding.chipsInput.addChip(UserChip(startingUser.id, startingUser.name, null, ""))
        } else {
            searchConversations(1, null)
        }
    }

    fun searchConversations(page: Int, searchQuery: String?) {
        this.searchQuery = searchQuery
        searchRequestCount++
        val searchRequestId = searchRequestCount
        val request = ConversationSearchRequest(this, ApiEndpoint.CONVERSATION_SEARCH)

        val filter = ConversationSearchResultsFilter(companyId)
        filter.page = page
        filter.pageSize = 40

        val selectedChips = binding.chipsInput.selectedChipList
        // With no chips and no query, the filter carries only the company, page and page size.
        if (selectedChips.size != 0 || searchQuery != null) {
            if (searchQuery != null) {
                filter.keyword = searchQuery
            }
            if (selectedChips.size > 0) {
                if (searchQuery != null) {
                    filter.participantIds = getSelectedParticipantIds()
                    filter.excludeParticipantIds = getSelectedParticipantIds()
                } else {
                    filter.excludeParticipantIds = getSelectedParticipantIds()
                    filter.maxParticipants = 2
                }
                filter.conversationType = ConversationType.DIRECT_MESSAGE
            }
        }

        // Compared against the toggle's visible label. When it reads as a new conversation,
        // direct-message type and 2 participants override whatever was set above.
        if (binding.conversationToggle.text == getString(R.string.text_new_conversation)) {
            filter.conversationType = ConversationType.DIRECT_MESSAGE
            filter.maxParticipants = 2
        }

        request.setFilter(filter)

        val apiRequest = ApiRequest(this)
        val conversationSearch = Gson().toJson(request)
        apiRequest.setRequestJson2(conversationSearch)
        apiRequest.callEndpoint(
            ApiEndpoint.CONVERSATION_SEARCH,
            null,
            ConversationSearchCallback(page, searchRequestId, this)
        )

        // Runs after each search, so the submit button also tracks chip changes that trigger a
        // search.
        updateSubmitState()
    }

    fun openConversation(conversation: Conversation?) {
        // A null conversation, or a null id, title or type, throws inside the try and only skips
        // the event. The intent below is still built from conversation?.id.
        try {
            val properties = HashMap<String, String>()
            properties["conversationId"] = conversation!!.id!!
            properties["conversationTitle"] = conversation.title!!
            properties["type"] = conversation.type!!.mixpanel
            properties["companyId"] = companyId
            AppController.getInstance().trackEvent("Expert: Messages - Create Conversation", properties)
        } catch (e: Exception) {
            // Analytics failures are ignored
        }

        val conversationIntent = Intent(this, ChatActivity::class.java)
        conversationIntent.putExtra("CONVERSATION_ID", conversation?.id)
        conversationIntent.putExtra("title", conversation?.title)

        // The embed is forwarded unchanged, so ChatActivity receives the same object this screen
        // was given.
        if (intent.hasExtra("EMBED")) {
            conversationIntent.putExtra(
                "EMBED",
                intent.getSerializableExtra(
                    "EMBED"
                )
            )
        }

        // CLEAR_TOP removes activities above an existing ChatActivity in the task. SINGLE_TOP
        // delivers this intent to that instance rather than creating a new one.
        conversationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(conversationIntent)
        finish()
    }

    fun getSelectedParticipantIds(): ArrayList<Int> {
        val participantIds = ArrayList<Int>()
        for (chip in binding.chipsInput.selectedChipList) {
            // Each chip id must be a String holding an integer, for example "42" becomes 42. Other
            // ids throw ClassCastException or NumberFormatException.
            participantIds.add((chip.id as String).toInt())
        }
        return participantIds
    }

    /**
     * Enabled only with at least one chip and either a hidden message input or a message that is
     * not blank. For example, one chip and a message of "  " stays disabled.
     */
    fun updateSubmitState() {
        if (binding.chipsInput.selectedChipList.size > 0) {
            if (binding.messageInput.visibility != View.GONE) {
                val message = binding.messageInput.text
                if (message.trim().length > 0) {
                    setSubmitEnabled(true)
                } else {
                    setSubmitEnabled(false)
                }
            } else {
                setSubmitEnabled(true)
            }
        } else {
            setSubmitEnabled(false)
        }
    }

    fun setSubmitEnabled(submitEnabled: Boolean) {
        // The button is looked up by id at call time and skipped when it is missing or not a
        // TextView, so calls made before the menu exists change nothing.
        val submitButton = findViewById<View>(R.id.report_content_action_button)
        if (submitButton != null && submitButton is TextView) {
            val message: CharSequence
            if (binding.messageInput.visibility == View.GONE) {
                message = getString(R.string.compose_message_submit_conversation_label)
            } else {
                message = getString(R.string.compose_message_send_label)
            }
            submitButton.text = message
            if (submitEnabled) {
                submitButton.setTextColor(Color.BLACK)
                submitButton.setOnClickListener(ComposeClickListener(this, 1))
            } else if (!submitEnabled) {
                // When disabled, the button shows black at half alpha and its click listener is
                // removed, so taps do nothing.
                submitButton.setTextColor(0x80000000.toInt())
                submitButton.setOnClickListener(null)
            }
        }
    }

    override fun onClick(arg0: View) {
        // do nothing
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_close_search, menu)

        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        // post defers the runnable to the toolbar's message queue, so it runs after this method
        // has returned and the menu is inflated.
        toolbar?.post(MessageRunnable(26, this))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Replaces the default exit animation with stay and fade_out. It runs after
            // onBackPressed, which may already have begun finishing the activity.
            onBackPressed()
            overridePendingTransition(R.anim.stay, R.anim.fade_out)
        }
        // Every menu selection is reported as handled, not just home.
        return true
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }
}
