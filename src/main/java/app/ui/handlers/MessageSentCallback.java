/*
 * Handles the reply to posting a chat message. On failure it only schedules the next poll. On
 * success it tracks the send with conversation and embed details, clears the input and the
 * attachment, and re-enables the media button. It also drops the saved draft for the conversation,
 * refreshes the messages and shows the notification prompt for sent messages.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.callback.ElementCallback;
import app.session.GlobalData;
import app.session.NotificationNagHelper;
import analytics.AppController;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.messaging.ConversationPostParserBean;
import com.lornera.greenfly.model.NotificationNag;
import com.lornera.greenfly.model.graphql.ConversationEmbed;
import com.lornera.greenfly.model.graphql.enums.ConversationEmbedType;
import com.lornera.greenfly.model.messaging.Conversation;
import com.lornera.greenfly.view.activity.ChatActivity;
import com.lornera.greenfly.view.custom.ChatAttachment;

import java.util.HashMap;

public final class MessageSentCallback extends ElementCallback {
   public final ChatActivity activity;

   public MessageSentCallback(ChatActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void fail(ElementParserBean bean) {
      ConversationPostParserBean response = (ConversationPostParserBean) bean;
      // A failed post leaves the typed text and embed in place and only queues the next poll.
      this.activity.schedulePoll();
   }

   @Override
   public final void pass(ElementParserBean bean) {
      ConversationPostParserBean response = (ConversationPostParserBean) bean;
      HashMap map = new HashMap<>();
      map.put("conversationId", this.activity.conversation.getId());
      map.put("conversationTitle", this.activity.conversation.getTitle());
      ConversationEmbed embed = this.activity.embed;
      // Embed keys are added only when an embed was attached, and mediaType only for MEDIA embeds.
      // For example, a media embed adds embedId, embedType and mediaType.
      if (embed != null) {
         map.put("embedId", embed.getId());
         map.put("embedType", this.activity.embed.getType().getPrettyName());
         if (this.activity.embed.getType() == ConversationEmbedType.MEDIA) {
            map.put("mediaType", this.activity.getString(this.activity.embed.getSubtype().getNameId()));
         }
      }

      AppController.getInstance().trackEvent("Expert: Conversation - Message Created", map);
      ((EditText) this.activity.binding.messageInput).setText("");
      // Clearing embed and hiding the attachment view return the screen to the no-embed state that
      // ConversationLoadCallback checks before it enables the media button.
      this.activity.embed = null;
      ((ChatAttachment) this.activity.binding.attachmentView).setVisibility(View.GONE);
      ((TextView) this.activity.binding.sendButton).setOnClickListener(this.activity);
      this.activity.setMediaButtonEnabled(true);
      // The message went out, so the saved draft is no longer needed
      GlobalData globalData = GlobalData.getInstance(this.activity);
      if (globalData.extras == null) {
         globalData.extras = new HashMap<>();
      }
      // The draft is keyed by conversationId, the same key ConversationLoadCallback reads, so a
      // later load does not restore text that has already been sent.
      globalData.extras.remove(this.activity.conversationId);

      try {
         this.activity.sendingMessages = false;
         // lastPollTime is null when the initial load returned no messages, since
         // ConversationLoadCallback sets it only from a last message. In that case the whole
         // conversation is reloaded; otherwise pollMessages runs.
         if (this.activity.lastPollTime == null) {
            Conversation conversation = this.activity.conversation;
            if (conversation != null) {
               this.activity.loadMessages(conversation.getId(), false);
            }
         } else {
            this.activity.pollMessages();
         }
      } catch (Exception e) {
      }

      // Any exception from the refresh above is swallowed, so this prompt is still shown.
      new NotificationNagHelper(this.activity).showNag(NotificationNag.Type.MESSAGE_SENT);
   }
}
