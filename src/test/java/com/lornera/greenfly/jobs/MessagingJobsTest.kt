package com.lornera.greenfly.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.app.Activity
import android.app.AlertDialog
import org.robolectric.shadows.ShadowAlertDialog
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.view.activity.SelectPeopleActivity
import android.widget.CompoundButton
import com.lornera.greenfly.view.activity.ComposeMessageActivity
import com.lornera.greenfly.view.activity.ChatDetailActivity
import app.expert.MessagesAdapter
import app.ui.handlers.ConversationSearchCallback
import com.lornera.greenfly.domain.graphql.ConversationSearchResponse
import org.robolectric.Shadows.shadowOf
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.session.UnifiedChannelUtil
import backend.Backend
import backend.Conversations
import com.lornera.greenfly.R
import com.lornera.greenfly.jobs.JobSupport.app
import com.lornera.greenfly.jobs.JobSupport.backend
import com.lornera.greenfly.jobs.JobSupport.idleUntil
import com.lornera.greenfly.jobs.JobSupport.launch
import com.lornera.greenfly.jobs.JobSupport.nextStarted
import com.lornera.greenfly.jobs.JobSupport.screenshot
import com.lornera.greenfly.jobs.JobSupport.tap
import androidx.fragment.app.FragmentActivity
import app.inbox.MyMessagesFragment
import org.robolectric.Robolectric
import com.lornera.greenfly.view.activity.ChatActivity
import com.lornera.greenfly.view.activity.FTUEVideoActivity
import com.lornera.greenfly.view.activity.login.LoginEmailPasswordActivity
import android.content.Intent
import com.lornera.greenfly.view.activity.GalleryMediaSelectActivity
import com.lornera.greenfly.view.activity.SelectGalleryActivity
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Chatting in a conversation, starting and managing conversations, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MessagingJobsTest {
    private lateinit var server: Backend

    @Before
    fun logIn() {
        server = backend()
        JobSupport.logInAsAlice()
    }

    private fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString() + "\n"
        is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }

    private fun <T : View> find(type: Class<T>, view: View): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(type, view.getChildAt(it)) }
        else -> null
    }

    /** This test's requests are answered before the next test's start (JobSupport.settle). */
    @After
    fun settle() = JobSupport.settle()

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun chatInAConversation() {
        // The thread is in Summit Games, the company chosen in the drawer; the tab's fragment is shown on its own.
        UnifiedChannelUtil.selectedCompany = com.lornera.greenfly.model.graphql.Company().apply { id = "2" }
        // Cara has written more than a page (20): her first message is on the older page.
        (1..19).forEach { Conversations.post(server.store, "8100", "8002", "Warm-up note $it") }
        val main = Robolectric.buildActivity(FragmentActivity::class.java).setup().visible().get()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, MyMessagesFragment()).commitNow()
        val list = { main.findViewById<RecyclerView>(R.id.messagesList) }
        idleUntil("the conversation list") { list()?.let { it.childCount > 0 && texts(it).contains("Match day crew") } == true }
        screenshot(main, "j24-messages")
        // The row reads whole across the list: date, last message, "Open" and title each on one line that shows all of it.
        val row = list()!!.getChildAt(0)
        val open = row.findViewById<ViewGroup>(R.id.conversationTextLayout).getChildAt(0)
        (listOf(R.id.accountErrorText, R.id.secondText, R.id.titleLabel).map { row.findViewById<TextView>(it) } + open as TextView).forEach {
            assertTrue("'${it.text}' in ${it.width} px", it.layout.lineCount == 1 && it.layout.height <= it.height)
        }
        list()!!.getChildAt(0).findViewById<View>(R.id.conversationTextLayout).performClick()
        val chat = launch(ChatActivity::class.java, nextStarted("the conversation", ChatActivity::class.java))
        val messages = chat.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil("the messages") { texts(messages).contains("Warm-up note 19") }

        chat.findViewById<EditText>(R.id.chatMessageInput).setText("Got it!")
        chat.findViewById<View>(R.id.chatSendText).performClick()
        idleUntil("the sent message") { texts(messages).contains("Got it!") }
        assertEquals("Got it!", server.store.rows("messages") { it["conversationId"] == "8100" }.last()["text"])

        Conversations.post(server.store, "8100", "8002", "Great, see you at noon")
        idleUntil("the polled message", 30_000) { texts(messages).contains("Great, see you at noon") }
        screenshot(chat, "j24-chat")
        // Oldest row on top, the newest at the bottom above the input; Cara's bubble beside her avatar, one's own sent by "you".
        val rows = (0 until messages.childCount).map { messages.getChildAt(it) }.sortedBy { it.top }
        assertEquals(rows.map { messages.getChildAdapterPosition(it) }.sorted(), rows.map { messages.getChildAdapterPosition(it) })
        assertTrue(texts(rows.last()).contains("Great, see you at noon") && rows.last().bottom == messages.height)
        val at = { v: View -> IntArray(2).also { v.getLocationInWindow(it) } }
        assertTrue(at(messages)[1] + messages.height <= at(chat.findViewById(R.id.chatMessageInput))[1])
        val bubble = rows.last().findViewById<View>(R.id.chatMessage)
        val avatar = rows.last().findViewById<View>(R.id.chatAvatar)
        assertTrue("bubble ${bubble.width} px", bubble.width > 0 && at(bubble)[0] >= at(avatar)[0] + avatar.width)
        assertTrue(texts(rows.last()).contains("Sent by Cara Cole on"))
        assertTrue(texts(rows.first { texts(it).contains("Got it!") }).contains("Sent by you on"))

        // A long press on one's own message offers Delete; the message goes from the list and from the server.
        val index = (messages.adapter as MessagesAdapter).parserBean.messages.indexOfFirst { it.text == "Got it!" }
        messages.scrollToPosition(index)
        idleUntil("the sent message's row") { messages.layoutManager!!.findViewByPosition(index) != null }
        val mine = messages.layoutManager!!.findViewByPosition(index)!!
        mine.findViewById<View>(R.id.messageBackground).performLongClick()
        val menu = shadowOf(app).latestPopupWindow.contentView as ViewGroup
        idleUntil("the message menu") { find(ListView::class.java, menu) != null }
        val items = find(ListView::class.java, menu)!!
        val delete = (0 until items.adapter.count).first { items.adapter.getItem(it).toString() == "Delete" }
        items.performItemClick(null, delete, 0)
        idleUntil("the message's removal") { !texts(messages).contains("Got it!") && server.store.rows("messages") { it["text"] == "Got it!" }.isEmpty() }

        // Scrolling back to the oldest row (and not before) loads the older page above it, once: a drag goes on while
        // the page is on its way, after one's own message (sent and deleted) and the polled one grew the list.
        val loaded = (messages.adapter as MessagesAdapter).parserBean.messages
        assertEquals("Please send the warm-up photos by noon.", loaded.first().text)
        repeat(100) { messages.scrollBy(0, -50) }
        idleUntil("the older page") { loaded.first().text == "Welcome to the match day crew!" }
        JobSupport.idleUntilQuiet("any further page")
        assertEquals(server.store.rows("messages") { it["conversationId"] == "8100" }.size, messages.adapter!!.itemCount)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun startAConversationAndManageOne() {
        // The messages tab opens compose with the selected company's id (MyMessagesFragment.openCompose).
        val compose = launch(ComposeMessageActivity::class.java, Intent(app, ComposeMessageActivity::class.java).putExtra("companyId", "2"))
        find(EditText::class.java, compose.findViewById(R.id.chipsInput))!!.setText("Ben")
        val results = compose.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil("the people found") { texts(results).contains("Ben Brooks") }
        // An answer without a result block (the field is nullable) adds nothing and leaves the list as it is.
        val found = compose.items.toList()
        ConversationSearchCallback(2, 0, compose).pass(ConversationSearchResponse())
        assertEquals(found, compose.items)
        (0 until results.childCount).map { results.getChildAt(it) }.first { texts(it).contains("Ben Brooks") }.performClick()
        compose.findViewById<View>(R.id.report_content_action_button).performClick()
        val started = server.store.get("conversations", nextStarted("the new conversation", ChatActivity::class.java).getStringExtra("CONVERSATION_ID"))
        assertEquals(listOf("101", "8001"), started["participantIds"])
        assertEquals("DIRECT_MESSAGE", started["type"])

        // The conversation's info screen: rename the thread, mute it and unmute it.
        val details = launch(ChatDetailActivity::class.java, Intent(app, ChatDetailActivity::class.java).putExtra("CONVERSATION_ID", "8100"))
        val rows = details.findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil("the conversation's details") { rows.childCount >= 3 }
        rows.getChildAt(0).findViewById<EditText>(R.id.multiInput).setText("Match day crew 2026")
        rows.getChildAt(0).findViewById<View>(R.id.inputLayout).performClick()
        val thread = server.store.get("conversations", "8100")
        idleUntil("the new title") { thread["title"] == "Match day crew 2026" }
        val mute = rows.getChildAt(2).findViewById<CompoundButton>(R.id.toggleSwitch)
        mute.performClick()
        idleUntil("the mute") { (thread["mutedBy"] as List<*>).contains("101") && mute.isClickable }
        mute.performClick()
        idleUntil("the unmute") { (thread["mutedBy"] as List<*>).isEmpty() }

        // Members: the picker opens with them selected and lists the company's people; Cara is left out and Ben picked.
        rows.getChildAt(1).performClick()
        val pickStart = nextStarted("the people picker", SelectPeopleActivity::class.java)
        @Suppress("UNCHECKED_CAST")
        val members = pickStart.getSerializableExtra("INITIALLY_SELECTED_USERS") as ArrayList<Selectable>
        assertEquals(listOf("101", "8002"), members.map { it.selectableId }.sorted())
        val pick = launch(SelectPeopleActivity::class.java, pickStart)
        val people = pick.findViewById<RecyclerView>(R.id.selectList)
        idleUntil("the company's people") { listOf("Alice Archer", "Ben Brooks", "Cara Cole", "Dev Dalton").all { texts(people).contains(it) } }
        val row = { name: String -> (0 until people.childCount).map { people.getChildAt(it) }.first { texts(it).contains(name) } }
        val ticked = { name: String -> row(name).findViewById<TextView>(R.id.checkbox).text.toString() == pick.getString(R.string.fa_check_square) }
        assertEquals(listOf(true, false, true), listOf("Alice Archer", "Ben Brooks", "Cara Cole").map(ticked))
        tap(row("Cara Cole").findViewById(R.id.content))
        tap(row("Ben Brooks").findViewById(R.id.content))
        pick.findViewById<View>(R.id.selectDone).performClick()
        shadowOf(details).receiveResult(pickStart, shadowOf(pick).resultCode, shadowOf(pick).resultIntent)
        idleUntil("the member change") { thread["participantIds"] == listOf("101", "8001") }

        // Leaving the thread, once confirmed, takes Alice out and closes the screens of the conversation.
        idleUntil("the reloaded details") { rows.childCount == 5 }
        rows.getChildAt(4).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("the leave") { thread["participantIds"] == listOf("8001") && details.isFinishing }
        assertEquals(1792, shadowOf(details).resultCode)
    }

    @Test
    fun chatAboutAContentRequest() {
        // The request's detail screen (opened from its home card with its id); its chat action writes to the request's creator.
        val detail = launch(ContentRequestDetailActivity::class.java, Intent(app, ContentRequestDetailActivity::class.java).putExtra("REQUEST_ID", 6471L))
        ShadowDialog.getLatestDialog()?.dismiss()
        idleUntil("the request") { detail.canChat }
        shadowOf(detail).clickMenuItem(R.id.toggle_chat_view)
        val chat = launch(ChatActivity::class.java, nextStarted("the chat about the request", ChatActivity::class.java))
        val conversation = server.store.get("conversations", chat.conversationId)
        assertEquals(listOf("101", "102"), conversation["participantIds"])
        idleUntil("the request attached") { texts(chat.window.decorView).contains("Landscape, team kit visible") }

        chat.findViewById<EditText>(R.id.chatMessageInput).setText("Is a phone photo fine?")
        chat.findViewById<View>(R.id.chatSendText).performClick()
        idleUntil("the sent message") { server.store.rows("messages") { it["conversationId"] == chat.conversationId }.isNotEmpty() }
        val sent = server.store.rows("messages") { it["conversationId"] == chat.conversationId }.single()
        assertEquals(listOf("Is a phone photo fine?", "mediaRequest", "6471"), listOf(sent["text"], sent["embedType"], sent["embedId"]))
        idleUntil("the message shown") { texts(chat.findViewById(R.id.recyclerView)).contains("Is a phone photo fine?") }
        screenshot(chat, "j24-request-chat")
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun attachAGalleryItemToAMessage() {
        val company2 = com.lornera.greenfly.model.graphql.Company().apply { id = "2"; permissions = arrayListOf(com.lornera.greenfly.model.graphql.enums.CompanyPermission.MANAGE_MEDIA) }
        UnifiedChannelUtil.selectedCompany = company2
        val chat = launch(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra("CONVERSATION_ID", "8100"))
        val attach = chat.findViewById<View>(R.id.chatAttachIcon)
        idleUntil("the messages") { texts(chat.findViewById(R.id.recyclerView)).contains("Please send the warm-up photos by noon.") && attach.hasOnClickListeners() }
        // A company load that an earlier test class started may still land and select its company.
        UnifiedChannelUtil.selectedCompany = company2
        attach.performClick()
        val pickGallery = nextStarted("the gallery picker", SelectGalleryActivity::class.java)
        assertEquals(listOf("2", 1), listOf(pickGallery.getStringExtra("companyId"), pickGallery.getIntExtra("SELECTED_MAX", 0)))

        // The gallery "Training camp" is tapped; it opens in the item picker, whose pick the gallery picker hands back.
        val galleries = launch(SelectGalleryActivity::class.java, pickGallery)
        val list = galleries.findViewById<RecyclerView>(R.id.selectList)
        idleUntil("the galleries") { texts(list).contains("Training camp") }
        // A search narrows the galleries, and the search's clear icon brings them all back.
        val search = galleries.findViewById<EditText>(R.id.selectSearchField)
        search.setText("Train")
        idleUntil("the searched galleries") { texts(list).contains("Training camp") && !texts(list).contains("Cup final") }
        tap(galleries.findViewById(R.id.selectSearchClear))
        idleUntil("every gallery again") { search.text.isEmpty() && texts(list).contains("Cup final") }
        tap((0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("Training camp") }.findViewById(R.id.content))
        val pickItems = nextStarted("the gallery's item picker", GalleryMediaSelectActivity::class.java)
        assertEquals(listOf("2", "7002", 1), listOf(pickItems.getStringExtra("companyId"), pickItems.getStringExtra("galleryId"), pickItems.getIntExtra("SELECTED_MAX", 0)))
        val items = JobSupport.pickOnlyGalleryItem(pickItems)
        shadowOf(galleries).receiveResult(pickItems, shadowOf(items).resultCode, shadowOf(items).resultIntent)
        assertTrue(galleries.isFinishing)
        shadowOf(chat).receiveResult(pickGallery, shadowOf(galleries).resultCode, shadowOf(galleries).resultIntent)

        idleUntil("the item attached") { chat.embed?.id == "7104" }
        chat.findViewById<EditText>(R.id.chatMessageInput).setText("The drills, for the warm-up")
        chat.findViewById<View>(R.id.chatSendText).performClick()
        idleUntil("the sent message") { server.store.rows("messages") { it["text"] == "The drills, for the warm-up" }.isNotEmpty() }
        val sent = server.store.rows("messages") { it["text"] == "The drills, for the warm-up" }.single()
        assertEquals(listOf("media", "7104", "8100"), listOf(sent["embedType"], sent["embedId"], sent["conversationId"]))
        screenshot(chat, "j24-gallery-embed")
    }
}
