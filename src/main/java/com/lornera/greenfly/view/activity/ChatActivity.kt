/*
 * Shows one conversation's messages and lets the user send text, optionally with an attached
 * embed. onCreate needs a CONVERSATION_ID extra, builds the binding and loads the messages once
 * with a shimmer. onResume then starts a timed poll that fetches only messages after lastPollTime;
 * the poll does nothing until conversation and lastPollTime are set, or while sendingMessages is
 * true. Sending posts text and embed to CONVERSATION_POST, and the attach icon opens a gallery
 * picker whose result can add a media embed. onPause saves unsent text and embed as a draft in
 * GlobalData, keyed by conversation id, and changes reported back by the details screen are copied
 * into resultIntent for the caller.
 */
package com.lornera.greenfly.view.activity

import analytics.AppController
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.databinding.CardBinding
import com.lornera.greenfly.R
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.domain.messaging.ConversationMessagesParserBean
import com.lornera.greenfly.model.ChatDraft
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.model.enums.ActionPathType
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.graphql.ConversationEmbed
import com.lornera.greenfly.model.graphql.ConversationMessage
import com.lornera.greenfly.model.graphql.User
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import com.lornera.greenfly.model.graphql.enums.ConversationEmbedType
import com.lornera.greenfly.model.graphql.enums.ConversationType
import com.lornera.greenfly.model.messaging.Conversation
import com.lornera.greenfly.model.messaging.Message
import com.lornera.greenfly.model.messaging.Participant
import com.lornera.greenfly.service.endpoints.ConversationEmbedService
import com.lornera.greenfly.view.FontIcon
import com.lornera.greenfly.view.custom.ChatAttachment
import com.lornera.greenfly.view.custom.GFShimmer
import com.lornera.greenfly.view.custom.HeaderDrawable
import app.expert.ActionClickListener
import app.ui.handlers.ChatEmbedService
import app.ui.handlers.ConversationLoadCallback
import app.ui.handlers.DeferredAction
import app.ui.handlers.DispatchListener
import app.ui.handlers.MessageSentCallback
import app.ui.handlers.ReskinBaseActivity
import core.common.tools.logging.Logger
import org.json.JSONException
import org.json.JSONObject
import androidx.viewbinding.ViewBindings
import app.data.parse.ViewStyler
import app.progress.ProgressBinding
import app.session.AppHelper
import app.session.GlobalData
import app.session.ResponseHandler
import app.session.UnifiedChannelUtil
import app.ui.handlers.ActionCallback as ActivityResultHandler
import app.util.StringFormatter
import java.net.URLEncoder
import java.util.Locale

open class ChatActivity : ReskinBaseActivity() {
    /**
     * Built in onCreate only after every required view is found; if onCreate finishes early for a
     * missing ID it is never set.
     */
    lateinit var binding: CardBinding
    @JvmField
    var conversation: Conversation? = null
    @JvmField
    var embed: ConversationEmbed? = null
    @JvmField
    var pendingText: String? = null
    @JvmField
    val logTag = "ChatActivity"
    @JvmField
    var conversationId: String? = null
    /**
     * Timestamp used as the lower bound for polling; it is URL-encoded before use, and polling is
     * skipped while it is null.
     */
    @JvmField
    var lastPollTime: String? = null
    @JvmField
    var conversationTitle: String? = null
    /**
     * Starts at -1, which equals Activity.RESULT_OK. Once onActivityResult sees 1692 or 1792 it is
     * kept here, so a later title change does not replace that result.
     */
    @JvmField
    var resultCode = -1
    /**
     * A single shared Intent, so extras from title changes and from the latest message build up in
     * the same result.
     */
    @JvmField
    val resultIntent = Intent()
    /**
     * Number of polls scheduled since the last onResume; it sets the delay chosen in schedulePoll.
     */
    @JvmField
    var pollCount = 0
    /**
     * Set true when a message is posted; while it is true, pollMessages returns at once.
     */
    @JvmField
    var sendingMessages = false
    /**
     * Registered in a field initializer, which runs during construction and so before the activity
     * starts, as registerForActivityResult requires; picker results go to the
     * ActivityResultHandler.
     */
    @JvmField
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(27, this) as ActivityResultCallback<ActivityResult>)

    /**
     * Records the gallery-selection event, then asks ChatEmbedService for a MEDIA embed of the
     * chosen asset while the progress view shows. The event is tracked even when the asset has no
     * id and no request is made.
     */
    fun addGalleryEmbed(asset: Asset, recentCount: Int) {
        // galleriesCount is fixed at "1", matching the SELECTED_MAX of 1 passed when the picker is
        // launched.
        val map = StringFormatter.newMap("galleriesCount", "1")
        map.put("galleriesCountRecent", recentCount.toString())
        AppController.getInstance().trackEvent("Expert: Gallery Selector - Done", map)
        val service: ConversationEmbedService = ChatEmbedService(this)
        val id = asset.id
        if (id != null) {
            service.get(this, id, ConversationEmbedType.MEDIA.embedType, (binding.progressBar as ProgressBinding).progressView as GSmoothProgressBar)
        }
    }

    /**
     * Enabling restores the click listener and full opacity; disabling also clears any touch
     * listener and dims the icon to 30% alpha.
     */
    fun setMediaButtonEnabled(enabled: Boolean) {
        if (enabled) {
            (binding.attachButton as FontIcon).setOnClickListener(this)
            (binding.attachButton as FontIcon).alpha = 1.0f
        } else {
            (binding.attachButton as FontIcon).setOnClickListener(null)
            (binding.attachButton as FontIcon).setOnTouchListener(null)
            (binding.attachButton as FontIcon).alpha = 0.3f
        }
    }

    /**
     * Fetches the full message list for id. With showShimmer true the shimmer acts as the progress
     * view, otherwise the request runs with none; results go to ConversationLoadCallback.
     */
    fun loadMessages(id: String?, showShimmer: Boolean) {
        val request = ApiRequest(this)
        val endpoint = ApiEndpoint.CONVERSATION_MESSAGES
        // Locale.ENGLISH keeps the formatted URL independent of the device locale.
        request.setRequestUrl2(String.format(Locale.ENGLISH, endpoint.endpoint, id))
        request.callEndpoint(endpoint, if (showShimmer) binding.shimmerView as GFShimmer else null, ConversationLoadCallback(this))
    }

    /**
     * Fetches only messages after lastPollTime, with no progress view, so polling stays silent on
     * screen.
     */
    fun pollMessages() {
        val message = "Polling for messages, lastPollTime=$lastPollTime"
        val tag = logTag
        Logger.debug(tag, message)
        val current = conversation
        if (current == null) {
            Logger.debug(tag, "Error conversion is null")
            return
        }
        if (lastPollTime == null) {
            Logger.debug(tag, "Error last poll time is null")
            return
        }
        // Returns without polling while a send started in onClick is in flight.
        if (sendingMessages) {
            Logger.debug(tag, "Polling is paused while sending messages")
            return
        }
        // lastPollTime is URL-encoded as UTF-8 because it is placed into the request URL; a "+" in
        // it, for example, becomes %2B.
        val args = arrayOf<Any?>(current.id, URLEncoder.encode(lastPollTime, "utf-8"))
        val request = ApiRequest(this)
        val endpoint = ApiEndpoint.CONVERSATION_MESSAGES_AFTER
        request.setRequestUrl2(String.format(Locale.ENGLISH, endpoint.endpoint, *args))
        request.callEndpoint(endpoint, null, ResponseHandler(4, this))
    }

    /**
     * Shows the current embed above the input. It dereferences embed with !!, so it may only be
     * called once embed is set.
     */
    fun bindEmbedAttachment() {
        val text = embed!!.text
        // The heading is "Re: " plus the type's prettyName, except for MEDIA_REQUEST, which fills
        // the chat_embed_request_format string with the subtype's request name.
        var topText = "Re: " + embed!!.type.prettyName
        if (embed!!.type == ConversationEmbedType.MEDIA_REQUEST) {
            topText = getString(R.string.chat_embed_request_format, getString(embed!!.subtype.requestName))
        }
        when (embed!!.type) {
            // Both request types hide the media layout, show the request layout and fill in its
            // title and text.
            ConversationEmbedType.MEDIA_REQUEST, ConversationEmbedType.SHARE_REQUEST -> {
                val attachment = binding.attachmentView as ChatAttachment
                val attachmentBinding = attachment.binding
                (attachmentBinding.mediaEmbedLayout as RelativeLayout).visibility = View.GONE
                (attachmentBinding.requestAttachmentLayout as RelativeLayout).visibility = View.VISIBLE
                (attachmentBinding.titleText as TextView).text = topText
                (attachmentBinding.requestText as TextView).text = text
                attachment.invalidate()
                attachment.requestLayout()
            }
            // MEDIA embeds show their thumbnail instead; any other type leaves the attachment
            // content as it was.
            ConversationEmbedType.MEDIA -> (binding.attachmentView as ChatAttachment).setMediaEmbed(embed!!.thumbnailUrl)
            else -> {
            }
        }
        // Whatever the type, the attachment view is then made visible and relaid out, and its
        // cancel control is wired to an ActionClickListener.
        val attachmentView: View = binding.attachmentView as ChatAttachment
        attachmentView.visibility = View.VISIBLE
        attachmentView.invalidate()
        attachmentView.requestLayout()
        (binding.attachmentView as ChatAttachment).cancelView.setOnClickListener(ActionClickListener(16, this))
    }

    // Polls every 10 seconds for the first ten rounds, then every 30 seconds
    fun schedulePoll() {
        // pollCount is read before it is incremented: values 0 to 9 give 10000 ms, so the eleventh
        // call, seeing 10, waits 30000 ms and leaves pollCount at 11.
        var count = pollCount
        val delay: Int = if (count > 9) {
            30000
        } else {
            10000
        }
        count++
        pollCount = count
        val message = StringFormatter.builderOf("startPolling: pollingTime = ", delay, ", pollingCount = ").append(pollCount).toString()
        Logger.debug(logTag, message)
        // Each call posts one DeferredAction. The no-argument Handler binds to the calling
        // thread's looper, so that thread must have one.
        Handler().postDelayed(DeferredAction(3, this), delay.toLong())
    }

    /**
     * Copies changes reported by the details screen onto the conversation and into resultIntent,
     * then applies the special result codes 1692 and 1792.
     */
    final override fun onActivityResult(requestCode: Int, code: Int, data: Intent?) {
        super.onActivityResult(requestCode, code, data)
        val intent = resultIntent
        if (data != null) {
            val hasType = data.hasExtra("type")
            val tag = logTag
            // A "type" extra must hold a ConversationType name, since valueOf throws for any other
            // string; a THREAD result dereferences conversation with !!.
            if (hasType && ConversationType.valueOf(data.getStringExtra("type")!!) == ConversationType.THREAD) {
                Logger.debug(tag, "Conversation was updated to a thread")
                conversation!!.setType(Conversation.Type.THREAD)
            }
            // conversationTitle is overwritten even when no title came back, which leaves it null.
            val title = data.getStringExtra("title")
            conversationTitle = title
            if (title != null) {
                val locale = Locale.ENGLISH
                Logger.log(tag, "Title was updated to $title")
                setActionBarTitle(title)
                val current = conversation
                if (current != null) {
                    current.setTitle(title)
                }
                intent.putExtra("conversationId", conversationId)
                intent.putExtra("title", title)
                val lastCode = resultCode
                // Once resultCode holds 1692 or 1792, a title change only updates resultIntent and
                // does not replace that result with RESULT_OK.
                if (lastCode != 1692 && lastCode != 1792) {
                    resultCode = -1
                    setResult(Activity.RESULT_OK, intent)
                }
            }
            if (data.hasExtra("muted")) {
                val current = conversation
                if (current != null) {
                    current.setMuted(data.getBooleanExtra("muted", false))
                }
            }
            if (data.hasExtra("archived")) {
                val current = conversation
                if (current != null) {
                    current.setMuted(data.getBooleanExtra("archived", false))
                }
            }
            // A change of members triggers an immediate poll, and any exception from it is logged
            // rather than ending the activity.
            if (data.hasExtra("users_changed")) {
                try {
                    pollMessages()
                } catch (e: Exception) {
                    Logger.log(tag, "Error polling messages, e=" + e.message)
                }
            }
        }
        // 1692 is stored and returned with resultIntent; 1792 is stored, returned without data,
        // and the activity finishes unless it is already finishing.
        if (code == 1692) {
            resultCode = code
            setResult(code, intent)
        } else if (code == 1792) {
            resultCode = code
            setResult(code)
            if (!isFinishing) {
                finish()
            }
        }
    }

    /**
     * Sends the typed message or opens the gallery picker, depending on which view was tapped.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.chatSendText) {
            val tag = logTag
            Logger.debug(tag, "Sending a message")
            val text = (binding.messageInput as EditText).text.toString()
            // The send is refused only when the text is empty and there is also no embed; either
            // one alone is enough to send.
            if (text == "" && embed == null) {
                Toast.makeText(this, R.string.chat_message_empty, Toast.LENGTH_SHORT).show()
            } else {
                (binding.sendButton as TextView).setOnClickListener(null)
                // The send listener was just removed, so further taps do nothing while this post
                // is in flight, and this flag pauses polling.
                sendingMessages = true
                val request = ApiRequest(this)
                val endpoint = ApiEndpoint.CONVERSATION_POST
                request.setRequestUrl2(String.format(Locale.ENGLISH, endpoint.endpoint, conversation!!.id))
                val body = JSONObject()
                try {
                    // Empty text is left out of the body, so an embed-only message carries just
                    // embedId and embedType.
                    if (text != "") {
                        body.put("text", text)
                    }
                    val current = embed
                    if (current != null) {
                        body.put("embedId", current.id)
                        body.put("embedType", embed!!.type.embedType)
                    }
                } catch (e: JSONException) {
                    // A JSON error is logged, and the request still goes out with whatever fields
                    // were added before it.
                    Logger.error(tag, e)
                }
                request.setRequestJson2(body.toString())
                request.callEndpoint(endpoint, (binding.progressBar as ProgressBinding).progressView as GSmoothProgressBar, MessageSentCallback(this))
            }
        } else if (id == R.id.chatAttachIcon && conversation != null) {
            val companyId = UnifiedChannelUtil.selectedCompany!!.id
            AppController.getInstance().trackEvent("Expert:  Messages - Tap + Button")
            val intent = Intent(this, SelectGalleryActivity::class.java)
            intent.putExtra("companyId", companyId)
            // The picker allows one selection and hides empty galleries; its result comes back
            // through galleryLauncher.
            intent.putExtra("SELECTED_MAX", 1)
            intent.putExtra("EXCLUDE_EMPTY_GALLERIES", true)
            galleryLauncher.launch(intent)
        }
    }

    /**
     * Needs a non-empty CONVERSATION_ID; EMBED is optional and is read as a serialized
     * ConversationEmbed.
     */
    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val tag = logTag
        Logger.debug(tag, "Starting ChatActivity")
        if (intent != null) {
            conversationId = intent.getStringExtra("CONVERSATION_ID")
            embed = intent.getSerializableExtra("EMBED") as ConversationEmbed?
        }
        val id = conversationId
        // A missing ID calls finish() and returns before the layout is inflated and set up below.
        if (id == null || id == "") {
            Logger.debug(tag, "No conversationId passed in")
            finish()
            return
        }
        val view = layoutInflater.inflate(R.layout.activity_chat, null, false)
        // missingId is advanced before each lookup, so the exception at the end names the first
        // view that was not found.
        var missingId = R.id.chatAttachment
        val attachment = ViewBindings.findChildViewById<ChatAttachment>(view, R.id.chatAttachment) as ChatAttachment?
        if (attachment != null) {
            missingId = R.id.chatDivider
            // chatDivider and messageBubble are only checked for presence; they are not passed to
            // the binding.
            if (ViewBindings.findChildViewById<View>(view, R.id.chatDivider) as View? != null) {
                missingId = R.id.chatInfoText
                val infoText = ViewBindings.findChildViewById<TextView>(view, R.id.chatInfoText) as TextView?
                if (infoText != null) {
                    missingId = R.id.chatInputBar
                    val inputBar = ViewBindings.findChildViewById<LinearLayout>(view, R.id.chatInputBar) as LinearLayout?
                    if (inputBar != null) {
                        missingId = R.id.chatAttachIcon
                        val attachIcon = ViewBindings.findChildViewById<FontIcon>(view, R.id.chatAttachIcon) as FontIcon?
                        if (attachIcon != null) {
                            missingId = R.id.chatMessageInput
                            val messageText = ViewBindings.findChildViewById<EditText>(view, R.id.chatMessageInput) as EditText?
                            if (messageText != null) {
                                missingId = R.id.shimmer
                                val shimmer = ViewBindings.findChildViewById<GFShimmer>(view, R.id.shimmer) as GFShimmer?
                                if (shimmer != null) {
                                    missingId = R.id.messageBubble
                                    if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.messageBubble) as RelativeLayout? != null) {
                                        missingId = R.id.recyclerView
                                        val messageList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView) as RecyclerView?
                                        if (messageList != null) {
                                            missingId = R.id.progressView
                                            val progressView = ViewBindings.findChildViewById<View>(view, R.id.progressView) as View?
                                            if (progressView != null) {
                                                // The progress layout is wrapped in its own
                                                // ProgressBinding, through which the rest of the
                                                // class reaches the progress bar.
                                                val progressBinding = ProgressBinding.bind(progressView)
                                                missingId = R.id.chatSendText
                                                val sendText = ViewBindings.findChildViewById<TextView>(view, R.id.chatSendText) as TextView?
                                                if (sendText != null) {
                                                    val root = view as RelativeLayout
                                                    binding = CardBinding(root, attachment, infoText, inputBar, attachIcon, messageText,
                                                            shimmer, messageList, progressBinding, sendText)
                                                    setContentView(root)
                                                    setToolbarTitle("")
                                                    addActionPathTypes(ActionPathType.CONVERSATION_LIST, ActionPathType.CONVERSATION)
                                                    val map = HashMap<String, String?>()
                                                    map["conversationId"] = conversationId
                                                    // The tracking event is sent with an empty title
                                                    // because no title is known at this point.
                                                    map["conversationTitle"] = ""
                                                    AppController.getInstance().trackEvent("Expert: View Conversation", map)
                                                    ViewStyler.applyColors(binding.sendButton as TextView, -855310, -1)
                                                    (binding.sendButton as TextView).setOnClickListener(this)
                                                    val company: Company? = UnifiedChannelUtil.selectedCompany
                                                    // The attach icon is shown only when the selected
                                                    // company has MANAGE_MEDIA permission, and even then
                                                    // it starts disabled through
                                                    // setMediaButtonEnabled(false).
                                                    if (company != null
                                                            && company.hasCompanyPermission(CompanyPermission.MANAGE_MEDIA)) {
                                                        (binding.attachButton as FontIcon).visibility = View.VISIBLE
                                                        setMediaButtonEnabled(false)
                                                    }
                                                    (binding.messageList as RecyclerView).setHasFixedSize(false)
                                                    val manager = LinearLayoutManager(this)
                                                    // Orientation 1 is LinearLayoutManager.VERTICAL.
                                                    // stackFromEnd fills the list from the bottom, so
                                                    // the newest messages sit next to the input.
                                                    manager.orientation = 1
                                                    manager.stackFromEnd = true
                                                    (binding.messageList as RecyclerView).layoutManager = manager
                                                    (binding.messageList as RecyclerView).addOnScrollListener(DispatchListener(this, manager, 0))
                                                    // The first load shows the shimmer; later updates
                                                    // come from the polling that onResume starts.
                                                    loadMessages(conversationId, true)
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_chat, menu)
        // The info item's icon is a HeaderDrawable built from the icon_chat_info string in the
        // toolbar icon color.
        menu.findItem(R.id.menuChatInfo).setIcon(HeaderDrawable(this, R.string.icon_chat_info, getColor(R.color.toolbar_icon_white)))
        return true
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        // Details open only once conversation is set. The screen is started for a result with
        // request code DEFAULT_INT, and its answer arrives in onActivityResult.
        if (itemId == R.id.menuChatInfo && conversation != null) {
            AppController.getInstance().trackEvent("Expert: Conversation - View Details")
            val intent = Intent(this, ChatDetailActivity::class.java)
            intent.putExtra("CONVERSATION_ID", conversation!!.id)
            startActivityForResult(intent, DEFAULT_INT)
        }
        // Every item returns true, whether it was handled or not.
        return true
    }

    // Stores or clears the unsent draft for this conversation
    final override fun onPause() {
        super.onPause()
        Logger.debug(logTag, "# in ChatActivity.onPause")
        val text = (binding.messageInput as EditText).text.toString()
        // The draft is dropped when there is neither text nor embed. Otherwise a ChatDraft holding
        // whichever of the two is present replaces any earlier draft under the same
        // conversationId.
        if (text.isEmpty() && embed == null) {
            val globalData = GlobalData.getInstance(this)
            // The shared extras map is created on first use in either branch, so remove and put
            // never act on a null map.
            if (globalData.extras == null) {
                globalData.extras = HashMap<String?, Any?>()
            }
            globalData.extras!!.remove(conversationId)
        } else {
            // conversationId is dereferenced with !! here.
            val draft = ChatDraft(conversationId!!)
            if (!text.isEmpty()) {
                draft.message = text
            }
            val current = embed
            if (current != null) {
                draft.embed = current
            }
            val globalData = GlobalData.getInstance(this)
            if (globalData.extras == null) {
                globalData.extras = HashMap<String?, Any?>()
            }
            (globalData.extras as HashMap<String?, Any?>).put(conversationId, draft)
        }
    }

    final override fun onResume() {
        super.onResume()
        Logger.debug(logTag, "# in ChatActivity.onResume")
        // Resetting pollCount on each resume restarts the 10-second cadence before schedulePoll
        // posts the next poll.
        pollCount = 0
        schedulePoll()
    }

    companion object {
        const val DEFAULT_INT = 0

        /**
         * Searches the parsed participants in order for id; the first match wins, and null is
         * returned when none matches or the list is empty.
         */
        @JvmStatic
        fun findParticipant(bean: ConversationMessagesParserBean, activity: ChatActivity, id: String?): Participant? {
            for (participant in bean.participants) {
                if (participant.id == id) {
                    return participant
                }
            }
            return null
        }

        /**
         * Puts a summary of message into resultIntent as "latestMessage" when the sender is known,
         * and in every case sets RESULT_OK with that intent.
         */
        @JvmStatic
        fun sendLatestMessageResult(activity: ChatActivity, conversation: Conversation, participant: Participant?, message: Message) {
            val intent = activity.resultIntent
            if (participant != null) {
                val latest = ConversationMessage()
                // The summary's id is the conversation's id, not the message's, and its creator is
                // a User copied from the participant's id, name and photo.
                latest.setId(conversation.id)
                latest.setText(message.text)
                // The sent value is the message's sentDate formatted by AppHelper.
                latest.setSent(AppHelper.formatDate(activity, message.sentDate))
                val user = User()
                user.setId(participant.id)
                user.setName(participant.name)
                user.setPhoto(participant.photo)
                latest.setCreator(user)
                intent.putExtra("latestMessage", latest)
            }
            activity.setResult(Activity.RESULT_OK, intent)
        }
    }
}
