// Left out of the build (listed in src/main/java-excludes.txt): decompiled library internals and
// unreachable roles that were merged into MultiCallback (datatransport provider, Material snackbar
// insets, AppCompat panel menu callback, Firebase settings cache / Crashlytics, gms binder call,
// Firebase messaging preferences). The message copy/delete popup logic (onMenuItemSelected) is app
// logic with no caller left: the chat popup's listener (MessagesAdapter) should carry it.
// The lines are kept for reference only.
package app.ui.messaging

import analytics.MixpanelUtils
import app.ui.adapters.ConversationAdapter
import app.ui.handlers.ChatMessageAdapter
import app.expert.ChatMessageViewHolder
import app.ui.handlers.MessageMenuClickListener
import com.lornera.greenfly.R
import com.lornera.greenfly.model.messaging.Conversation
import com.lornera.greenfly.model.messaging.Message
import com.lornera.greenfly.model.messaging.Participant
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import com.lornera.greenfly.view.activity.MainActivity
import com.lornera.greenfly.view.activity.talraren.EditTalraRenActivity
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.domain.messaging.ConversationMessagesParserBean
import com.lornera.greenfly.model.UnifiedChannelCallback
import com.lornera.greenfly.model.graphql.ActivityCount
import com.lornera.greenfly.view.custom.request.Content
import com.google.android.gms.internal.mlkit_vision_face_bundled.w7_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.x7_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.z7_2
import com.google.firebase.crashlytics.internal.common.CommonUtils
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Parcel
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import util.ViewHelpers
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Collections
import java.util.UUID
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONObject

/**
 * One class serves many callback roles; each method casts delegate to the type its role needs, so
 * a mismatched delegate throws ClassCastException.
 */
class MultiCallback : h4.a_2, o2.a_2, T5.b_2, l9.i_2, UnifiedChannelCallback, g9.d_2, MenuPresenter.Callback,
    OnApplyWindowInsetsListener, j6.i_2, MenuBuilder.Callback {
    @JvmField
    var delegate: Any? = null

    override fun get(): Any {
        val context: Context = (delegate as L5.C_2).i as Context
        val schemaVersion: Int = Y5.j.u
        return Y5.j(context, schemaVersion, "com.google.android.datatransport.events")
    }

    override fun onApplyWindowInsets(view: View, o0: WindowInsetsCompat): WindowInsetsCompat {
        val bottomInset = o0.systemWindowInsetBottom
        val bar = delegate as l7.f_2
        bar.m = bottomInset
        bar.n = o0.systemWindowInsetLeft
        bar.o = o0.systemWindowInsetRight
        bar.e()
        return o0
    }

    // Closes the panel owning the menu; for a sub-menu the root menu's panel is reported closed first.
    override fun onCloseMenu(k1: MenuBuilder, z: Boolean) {
        // For a sub-menu the root menu is looked up, since the panel list holds root menus.
        var closingMenu: MenuBuilder = k1
        val rootMenu: MenuBuilder = k1.rootMenu
        val isSubMenu = rootMenu !== k1
        if (isSubMenu) {
            closingMenu = rootMenu
        }

        val delegateImpl = delegate as i.y_2
        val subMenus = delegateImpl.c0
        val count = subMenus?.size ?: 0
        var index = 0
        var dotMenu: i.x_2? = null
        // Null panel entries are skipped; when no panel owns the menu nothing is closed.
        while (index < count) {
            val candidate = subMenus!![index]
            if (candidate != null && candidate.h === closingMenu) {
                dotMenu = candidate
                break
            }
            index++
        }
        if (dotMenu != null) {
            // A sub-menu closing first reports the root menu's panel closed and then closes it
            // fully, ignoring z.
            if (isSubMenu) {
                delegateImpl.p(dotMenu.a, dotMenu, rootMenu)
                delegateImpl.s(dotMenu, true)
            } else {
                delegateImpl.s(dotMenu, z)
            }
        }
    }

    override fun onOpenSubMenu(k1: MenuBuilder): Boolean {
        // Only a root menu reports opening, with feature id 108, and only while W is set and h0 is
        // not.
        if (k1 === k1.rootMenu) {
            val platform = delegate as i.y_2
            if (platform.W) {
                val callback = platform.C.callback
                if (callback != null && !platform.h0) {
                    callback.onMenuOpened(108, k1)
                }
            }
        }
        // Always returns true, so the sub-menu opens even when no callback was told.
        return true
    }

    override fun onMenuModeChange(k1: MenuBuilder) {
    }

    override fun c(str: String?) {
        val context = (delegate as EditTalraRenActivity)
        // A null savedShortcut means the save failed; otherwise the message depends on whether the
        // shortcut is scheduled.
        Toast.makeText(context, context.getString(if (context.savedShortcut == null) R.string.event_shortcut_save_failure else if (context.isScheduled) R.string.event_shortcut_schedule_save_success else R.string.event_shortcut_save_success), Toast.LENGTH_LONG).show()
        context.finish()
    }

    override fun e(): Any {
        val pair = delegate as B6.U4_2
        return M3.n_2(pair.t as h6.h_2, pair.u as P8.b_2)
    }

    fun setListenerRegistered(c: y4.c_2, b: Boolean) {
        val registry = delegate as c9.u_2
        // Adds and removes lock the registry so concurrent callers see one consistent set.
        synchronized(registry) {
            if (b) (registry.u as LinkedHashSet<Any?>).add(c) else (registry.u as LinkedHashSet<Any?>).remove(c)
        }
    }

    fun loadCachedSettings(): JSONObject? {
        var isLoggable = Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
        var jsonObject: JSONObject? = null

        if(isLoggable)
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)

        var fileInputStream: FileInputStream? = null

        try {
            // A null delegate throws here and is caught below, returning null.
            val cacheFile = (delegate as File?)!!
            if (cacheFile.exists()) {
                fileInputStream = FileInputStream(cacheFile)
                jsonObject = JSONObject(CommonUtils.streamToString(fileInputStream))
            } else {
                isLoggable = Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)
                if (isLoggable)
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
            }

        } catch (exception: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", exception)

        } finally {
            // Runs on every path, including when the stream was never opened.
            CommonUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.")
        }

        // Null when the file is missing or could not be read or parsed.
        return jsonObject
    }

    override fun i(c: Any?, d: Any?) {
        val client: k6.e_2 = c as m6.c_2
        val completionSource = d as K6.i_2
        val proxy: B6.a_2 = client.t() as m6.a_2
        val obtain = Parcel.obtain()
        obtain.writeInterfaceToken(proxy.g)
        w6.a_2.a
        val parcelable = delegate as k6.n_2?
        if (parcelable == null) {
            obtain.writeInt(0)
        } else {
            obtain.writeInt(1)
            parcelable.writeToParcel(obtain, 0)
        }
        try {
            // Flag 1 makes the call one-way, so no reply parcel is needed and the task completes
            // without waiting.
            proxy.f.transact(1, obtain, null, 1)
        } finally {
            // The parcel is recycled even when transact throws.
            obtain.recycle()
        }
        completionSource.b(null)
    }

    override fun onMenuItemSelected(k1: MenuBuilder, item: MenuItem): Boolean {
        ((delegate as bb.l_2).t as MessageMenuClickListener?)?.let {
            val adapter = it.adapter as ChatMessageAdapter
            val itemId: Int = item.itemId
            val itemView = it.holder as ChatMessageViewHolder
            val msg = it.message as Message
            val context: Context = adapter.context
            if (itemId == R.id.message_menu_copy) {
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(context.getString(R.string.message_label), msg.getText()))
                MixpanelUtils.getInstance().trackWithProperties("Expert: Copy Text", Collections.singletonMap("location", "conversation"))
                val view = itemView.view
                val string = view.context.getString(R.string.message_copy_confirmation)
                val color = view.context.getColor(R.color.snackbar_icon_green)
                val snackbar = l7.g_2.f(view, string, -1)
                ViewHelpers.drawableFor(snackbar.i, R.drawable.snackbar_check_icon).setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
                snackbar.h()

            } else if (itemId == R.id.message_menu_delete) {
                val conversationAdapter = adapter as ConversationAdapter
                // The delete runs asynchronously on the main thread; the list below is updated
                // without waiting for it.
                GlobalScope.async(Dispatchers.Main, CoroutineStart.DEFAULT) {
                    conversationAdapter.deleteMessage(msg)
                }

                val messageList: ConversationMessagesParserBean = adapter.messagesBean
                // A support conversation shows a placeholder message once its last message is deleted.
                if (messageList.getMessages().size == 1 && messageList.getConversation().type == Conversation.Type.SUPPORT) {
                    val firstConversation: Conversation = messageList.getConversation()
                    // Random ids keep the placeholder from matching any real participant or
                    // message.
                    val participantId: String = UUID.randomUUID().toString()
                    val participant = Participant()
                    participant.setId(participantId)
                    participant.name = firstConversation.title
                    participant.photo = firstConversation.icon

                    val messageId: String = UUID.randomUUID().toString()
                    val placeholderMessage = Message()
                    placeholderMessage.setId(messageId)
                    placeholderMessage.setParticipantId(participantId)
                    placeholderMessage.text = context.getString(R.string.message_list_empty_message_placeholder)
                    placeholderMessage.status = Message.Status.FTUE
                    placeholderMessage.setType(Message.Type.MESSAGE)

                    messageList.setParticipants(HashSet<Participant>())
                    messageList.getParticipants().add(participant)
                    messageList.setMessages(ArrayList<Message>())
                    messageList.getMessages().add(placeholderMessage)
                    adapter.notifyDataSetChanged()
                } else {
                    messageList.getMessages().remove(it.messageItem)
                    adapter.notifyDataSetChanged()
                }
                MixpanelUtils.getInstance().track("Expert: Conversation - Long Press Message - Delete Message")
                val view = itemView.view
                val string = view.context.getString(R.string.message_delete_confirmation)
                val color = view.context.getColor(R.color.snackbar_icon_green)
                val snackbar = l7.g_2.f(view, string, -1)
                ViewHelpers.drawableFor(snackbar.i, R.drawable.snackbar_check_icon).setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
                snackbar.h()
            }
            return true
        }
        return false
    }

    override fun execute(list: List<*>?, activityCount: ActivityCount?) {
        (delegate as MainActivity).run {
            unifiedChannelAdapter.items = list
            unifiedChannelAdapter.notifyDataSetChanged()
        }
    }

    fun currentAsset(): Asset? {
        val content = (delegate as CreateShareRequestActivity)
        return (content.binding.contentView as Content).getContent()
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, layout: LinearLayout): MultiCallback {
            inflater.inflate(R.layout.toolbar_back_icon, layout)

            val backButton = A6.A_2.a(layout, R.id.toolbarBackBtn) as ImageView?
            if (backButton == null) {
                val resourceName = layout.resources.getResourceName(R.id.toolbarBackBtn)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            return MultiCallback(backButton)
        }
    }

    constructor(p: Any?) {
        delegate = p
    }

    constructor(context: Context, variant: Int) {
        when (variant) {
            5 -> delegate = S6.j(context, R.style.AppBottomSheetDialogTheme)
            9 -> {
                val sharedPreferences: SharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                delegate = sharedPreferences
                val appIdentityService = File(context.noBackupFilesDir, "com.google.android.gms.appid-no-backup")
                // Creating the marker only when absent makes the clear run once per install or
                // restore; files in the no-backup dir are not restored, so preferences present
                // then came from a backup.
                if (!appIdentityService.exists()) {
                    try {
                        if (appIdentityService.createNewFile()) {
                            // Locks guard preference reads and writes against other threads using
                            // this instance.
                            val empty = synchronized(this) { sharedPreferences.getAll().isEmpty() }
                            if (!empty) {
                                Log.i("FirebaseMessaging", "App restored, clearing state")
                                synchronized(this) {
                                    sharedPreferences.edit().clear().commit()
                                }
                            }
                        }
                    } catch (exception: IOException) {
                        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                            Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + exception.message)
                        }
                    }
                }
            }
            else -> {
                // Bit 1 marks enableFirelog as set, bit 2 marks firelogEventType as set.
                val setProperties = (1 or 2).toByte()
                if (setProperties.toInt() == 3) {
                    val options = w7_2()
                    delegate = A5.o_2(29, z7_2(context, z8.i_2(context), x7_2(context, options, 0)))
                } else {
                    val builder = StringBuilder()
                    if ((setProperties.toInt() and 1) == 0) {
                        builder.append(" enableFirelog")
                    }
                    if ((setProperties.toInt() and 2) == 0) {
                        builder.append(" firelogEventType")
                    }
                    throw IllegalStateException("Missing required properties:" + builder.toString())
                }
            }
        }
    }

    constructor(variant: Int) {
        // Variant 21 builds a specific object; any other value gives an empty HashMap.
        delegate = when (variant) {
            21 -> A8.a_2(26)
            else -> HashMap<Any?, Any?>()
        }
    }

    /**
     * Leaves delegate null until set through the field.
     */
    constructor()
}
