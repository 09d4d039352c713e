/*
 * Shows a conversation's messages in a RecyclerView from the list and participants held by
 * parserBean. Each position is classified as a system, self or company row; the enum ordinal
 * serves as the view type, and onCreateViewHolder turns it back into a layout and caches that
 * layout's views in a ChatMessageViewHolder. onBindViewHolder fills avatar, embed, text and date
 * and installs ClickDispatcher and MessageLongClickListener instances that call back into this
 * adapter. A long press leads to showLongPressMenu, which builds an action popup trimmed by row
 * type and by whether the message has text. Participants are matched to messages by id on every
 * classification and bind.
 */
package app.expert

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

import com.lornera.greenfly.R
import com.lornera.greenfly.domain.messaging.ConversationMessagesParserBean
import com.lornera.greenfly.model.graphql.enums.ConversationEmbedType
import com.lornera.greenfly.model.messaging.Message
import com.lornera.greenfly.model.messaging.Participant
import com.lornera.greenfly.view.activity.ChatActivity
import com.lornera.greenfly.view.custom.ChatEmbed
import app.session.ClickDispatcher
import core.common.tools.logging.Logger
import analytics.AppController

abstract class MessagesAdapter(
        val parserBean: ConversationMessagesParserBean,
        val activity: ChatActivity,
        val conversationId: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Taken from MessagesAdapter itself, so subclasses log under the same tag.
     */
    val logTag: String = MessagesAdapter::class.java.simpleName

    /**
     * Null entries count as positions too; they bind to an empty row, and onBindViewHolder logs
     * them.
     */
    final override fun getItemCount() = parserBean.messages.size

    /**
     * The ordinal is turned back into a ChatRowType in onCreateViewHolder, so the two methods
     * depend on the same enum order.
     */
    override final fun getItemViewType(i: Int) = classifyMessage(
            parserBean.messages[i]
    ).ordinal

    final override fun onCreateViewHolder(
            viewGroup: ViewGroup, chatRowTypeOrdinal: Int
    ): RecyclerView.ViewHolder {

        val rowType = ChatRowType.values()[chatRowTypeOrdinal]
        val layoutId = when (rowType) {
            ChatRowType.COMPANY -> R.layout.row_chat_message_company
            ChatRowType.SELF -> R.layout.row_chat_message_self
            ChatRowType.SYSTEM -> R.layout.row_chat_date
        }
        val view = LayoutInflater.from(viewGroup.context).inflate(
                layoutId,
                viewGroup,
                false
        )
        val holder = ChatMessageViewHolder(view)
        val type = ChatRowType.values()[chatRowTypeOrdinal]
        holder.layout = view.findViewById(R.id.messageBackground)
        holder.dateView = view.findViewById(R.id.chatDate)
        // System rows only have the background and date views; avatar, embed, message and spacer
        // stay null, and the bind path for system rows returns before touching them.
        if (type != ChatRowType.SYSTEM) {
            holder.avatar = view.findViewById(R.id.chatAvatar)
            holder.embed = view.findViewById(R.id.chatEmbed)
            holder.message = view.findViewById(R.id.chatMessage)
            holder.spacer = view.findViewById(R.id.dateSpacer)
        }
        return holder
    }

    override final fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        var holder = holder
        holder = holder as ChatMessageViewHolder
        val message = parserBean.messages[i]
        if (message == null) {
            Logger.log(logTag, "Error message is null")
            return
        }
        // Any type other than MESSAGE is drawn as a date line, matching classifyMessage's SYSTEM
        // case.
        val isSystemMessage = message.type != Message.Type.MESSAGE

        // System rows only show the date line
        if (isSystemMessage) {
            holder.dateView!!.setText(message.text, message.sentDate)
            return
        }

        // The participant lookup also decides the row type, so a message whose participant is
        // missing is laid out as a company row.
        val participant = findParticipant(message.participantId)
        if (participant == null) {
            Logger.log(logTag, "Error participant is null")
            holder.layout!!.setOnLongClickListener(null)
            return
        }

        // Set participant avatar
        message.participant = participant
        if (participant.isSelf) {
            holder.avatar!!.visibility = View.GONE
        } else {
            if (message.status == Message.Status.FTUE) {
                holder.avatar!!.setCompanyAvatar(participant.photo)
            } else {
                holder.avatar!!.setImage(participant.photo, participant.overlay)
                holder.avatar!!.visibility = View.VISIBLE
            }
            // Tapping the avatar dispatches action 1 with the participant.
            holder.avatar!!.setOnClickListener(ClickDispatcher(1, this, participant))
        }

        // Set embed
        val embed = message.embed
        // A media embed without an id shows a placeholder and takes no taps, but both the
        // placeholder and a loaded embed accept a long press with mode 0.
        if (embed != null && embed.type == ConversationEmbedType.MEDIA) {
            if (embed.id == null) {
                // Embed without an id yet: show the placeholder
                holder.embed!!.showMediaPlaceholder()
                holder.embed!!.setEmbedVisible(true)
                holder.embed!!.setOnClickListener(null)
            } else {
                holder.embed!!.showMediaMessage(embed.thumbnailUrl, embed.subtype)
                holder.embed!!.setEmbedVisible(true)
                holder.embed!!.setOnClickListener(ClickDispatcher(2, this, message))
            }
            holder.embed!!.setOnLongClickListener(MessageLongClickListener(this, holder, message, i, 0))
        } else if (embed != null && embed.text != "") {
            val type = embed.type
            val embedText = embed.text
            val embedTitle = embed.title
            val embedImageUrl = embed.thumbnailUrl
            // Every non-media embed type other than SHARE_REQUEST is shown as a media request.
            val platformType = when (type) {
                ConversationEmbedType.SHARE_REQUEST -> ChatEmbed.EmbedType.SHARE_REQUEST
                else -> ChatEmbed.EmbedType.MEDIA_REQUEST
            }

            holder.embed!!.showAction(embedTitle, embedText, platformType, embedImageUrl)
            holder.embed!!.setEmbedVisible(true)
            holder.embed!!.setOnClickListener(ClickDispatcher(3, this, embed))
            holder.embed!!.setOnLongClickListener(MessageLongClickListener(this, holder, message, i, 1))

        } else {
            holder.embed!!.setEmbedVisible(false)
        }
        // The spacer is reset on every bind because holders are reused; it comes back only when
        // both text and a visible embed are present.
        holder.spacer!!.visibility = View.GONE

        // Set text
        if (message.text != null && message.text != "") {
            holder.message!!.setMessage(message.text)
            holder.message!!.visibility = View.VISIBLE
            // With both text and an embed, show the spacer above the date
            if (holder.embed!!.visibility == View.VISIBLE) {
                holder.spacer!!.visibility = View.VISIBLE
            }
        } else {
            holder.message!!.visibility = View.GONE
        }

        // Set date
        if (embed == null && (message.text == null || message.text == "" || message.status == Message.Status.FTUE)) {
            holder.dateView!!.visibility = View.GONE
        } else if (message.sentDate == null) {
            // We need a sent date at a minimum in order to show the date text for a message.  If not available,
            // don't show the date text
            holder.dateView!!.visibility = View.GONE
        } else {
            holder.dateView!!.visibility = View.VISIBLE
            // The status line takes a null name for the user's own messages and the participant's
            // name otherwise.
            if (participant.isSelf) {
                holder.dateView!!.setStatusText(
                        null,  // Don't show self name for self message
                        message.sentDate,
                        message.status
                )
            } else {
                holder.dateView!!.setStatusText(
                        participant.name,
                        message.sentDate,
                        message.status
                )
            }
        }

        // Set context menu (long press)
        if (((classifyMessage(
                        message) == ChatRowType.SELF) || (classifyMessage(
                        message) == ChatRowType.COMPANY) && (message.text != null))
        ) {
            holder.layout!!.setOnLongClickListener(MessageLongClickListener(this, holder, message, i, 2))
        } else {
            holder.layout!!.setOnLongClickListener(null)
        }
    }

    /**
     * A MESSAGE whose participant is unknown or not self counts as COMPANY.
     */
    fun classifyMessage(message: Message): ChatRowType {
        if (message.type != Message.Type.MESSAGE) {
            return ChatRowType.SYSTEM
        } else {
            val participant = findParticipant(message.participantId)
            if (participant != null && participant.isSelf) {
                return ChatRowType.SELF
            }
        }
        return ChatRowType.COMPANY
    }

    /**
     * Linear scan returning the first participant with an equal id; a null id matches a
     * participant whose id is also null.
     */
    fun findParticipant(participantId: String?): Participant? {
        for (participant in parserBean.participants) {
            if (participant.id == participantId) {
                return participant
            }
        }
        return null
    }

    fun showLongPressMenu(holder: ChatMessageViewHolder, message: Message, holderPosition: Int) {
        AppController.getInstance().trackEvent("Expert: Conversation - Long Press Message")

        holder.layout!!.setBackgroundColor(-2143053849)

        // Self messages open the menu toward the start edge and others toward the end;
        // message.participant is set in onBindViewHolder before any long-press listener is
        // installed.
        val popupDirection = if (message.participant!!.isSelf) {
            Gravity.START
        } else {
            Gravity.END
        }

        val popupMenu = PopupMenu(
                activity,
                holder.layout!!,
                popupDirection,
                R.attr.actionOverflowMenuStyle,
                0
        )
        // The cast to MenuBuilder is needed because MenuPopupHelper takes a MenuBuilder rather
        // than a Menu.
        val menu = popupMenu.menu as MenuBuilder
        popupMenu.menuInflater.inflate(R.menu.menu_message_actions, menu)

        val redFlagMenuItem = menu.findItem(
                R.id.reportMessage
        )
        // The report item is drawn in red: its icon through a SRC_ATOP color filter and its title
        // through a span covering the whole string.
        redFlagMenuItem
                .icon!!
                .setColorFilter(
                        PorterDuffColorFilter(
                                Color.RED,
                                PorterDuff.Mode.SRC_ATOP
                        )
                )

        val spannablePDFText = SpannableString(
                activity.getString(R.string.menuReportMessage)
        )
        spannablePDFText.setSpan(
                ForegroundColorSpan(Color.RED),
                0,
                spannablePDFText.length,
                0
        )

        // Set the spannable text as the menu item title
        redFlagMenuItem.title = spannablePDFText

        // Company messages can't be reported or deleted
        if (classifyMessage(message) == ChatRowType.COMPANY) {
            menu.findItem(R.id.reportMessage).isVisible = (false)
            menu.findItem(R.id.deleteMessage).isVisible = (false)
        }
        // Remove copy if it's not a text message
        if (message.text == null) {
            menu.findItem(R.id.copy).isVisible = (false)
        }
        popupMenu.setOnMenuItemClickListener(
                MessageMenuListener(
                        this,
                        holder,
                        message,
                        holderPosition,
                        0
                )
        )
        popupMenu.setOnDismissListener(PopupDismissListener(this, holder))

        // Show the menu with icons; fall back to the plain popup if that fails
        try {
            val menuPopupHelper = MenuPopupHelper(
                    activity,
                    menu,
                    holder.layout!!,
                    false,
                    R.attr.actionOverflowMenuStyle
            )
            menuPopupHelper.setGravity(popupDirection)
            menuPopupHelper.setForceShowIcon(true)
            menuPopupHelper.setOnDismissListener(PopupDismissListener(this, holder))
            menuPopupHelper.show()
        } catch (e: Exception) {
            popupMenu.show()
        }
    }
}
