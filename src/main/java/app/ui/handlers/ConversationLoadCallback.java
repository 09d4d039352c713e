/*
 * Handles the result of loading a conversation into a ChatActivity. It records the oldest-message
 * marker and the conversation, sets the toolbar title and shows the company's support notice when
 * one is enabled. It then installs a ChatMessageAdapter over either the loaded messages or, for an
 * empty support thread, a single locally built welcome message. After that it rebinds any embed,
 * refreshes the activity count and enables the media button when the company allows it. Finally it
 * restores a saved draft from GlobalData when the input is empty. All the state it touches lives
 * in the activity's public fields and binding.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ButtonClickListener;
import app.callback.ElementCallback;
import app.expert.ActivityCountHandler;
import app.session.ActivityCountUtil;
import app.session.GlobalData;
import app.session.UnifiedChannelUtil;
import com.lornera.greenfly.R;
import core.common.tools.logging.Logger;
import analytics.AppController;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.messaging.ConversationMessagesParserBean;
import com.lornera.greenfly.model.ChatDraft;
import com.lornera.greenfly.model.graphql.enums.CompanyPermission;
import com.lornera.greenfly.model.messaging.Conversation;
import com.lornera.greenfly.model.messaging.Message;
import com.lornera.greenfly.model.messaging.Participant;
import com.lornera.greenfly.view.activity.ChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

public final class ConversationLoadCallback extends ElementCallback {
   public final ChatActivity activity;

   public ConversationLoadCallback(ChatActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void pass(ElementParserBean bean) {
      // The cast assumes this callback was registered for a conversation-messages request; any
      // other bean type throws ClassCastException here.
      ConversationMessagesParserBean response = (ConversationMessagesParserBean) bean;
      this.activity.pendingText = response.getOldest();
      String logTag = this.activity.logTag;
      Logger.log(logTag, "Oldest message " + this.activity.pendingText);
      // The conversation must be stored before the lines below, which read its title, type, icon
      // and company.
      this.activity.conversation = response.getConversation();
      this.activity.setToolbarTitle(this.activity.conversation.getTitle());
      // The notice bar is shown only for support threads whose company has the notice enabled and
      // a non-null message; otherwise the bar's visibility is left as it was.
      if (this.activity.conversation.getType() == Conversation.Type.SUPPORT && this.activity.conversation != null && this.activity.conversation.getCompany() != null && this.activity.conversation.getCompany().getSupportThreadNoticeEnabled() && this.activity.conversation.getCompany().getSupportThreadNoticeMessage() != null) {
         ((LinearLayout) this.activity.binding.inputBar).setVisibility(View.VISIBLE);
         ((TextView) this.activity.binding.infoText).setText(this.activity.conversation.getCompany().getSupportThreadNoticeMessage());
         ((LinearLayout) this.activity.binding.inputBar).setOnClickListener(new ButtonClickListener(1));
      }

      // The welcome path needs both zero messages and a SUPPORT thread. An empty thread of any
      // other type takes the else branch and gets an adapter over the empty response, with no
      // scroll.
      if (response.getMessages().size() == 0 && this.activity.conversation.getType() == Conversation.Type.SUPPORT) {
         // Empty support thread: show a locally generated first-time message
         Logger.log(logTag, "Generating a FTUE message");
         ConversationMessagesParserBean welcomeBean = new ConversationMessagesParserBean();
         welcomeBean.setConversation(this.activity.conversation);
         // Random UUIDs give the synthetic participant and message their own ids. The message's
         // participantId equals the participant's id, so the pair resolves to the conversation
         // title and icon as the sender.
         String participantId = UUID.randomUUID().toString();
         Participant participant = new Participant();
         participant.setId(participantId);
         participant.setName(this.activity.conversation.getTitle());
         participant.setPhoto(this.activity.conversation.getIcon());
         String messageId = UUID.randomUUID().toString();
         Message message = new Message();
         message.setId(messageId);
         message.setParticipantId(participantId);
         message.setText(this.activity.getString(R.string.conversation_support_welcome));
         message.setStatus(Message.Status.FTUE);
         message.setType(Message.Type.MESSAGE);
         welcomeBean.setParticipants(new HashSet<>());
         welcomeBean.getParticipants().add(participant);
         welcomeBean.setMessages(new ArrayList<>());
         welcomeBean.getMessages().add(message);
         ((RecyclerView) this.activity.binding.messageList).setAdapter(new ChatMessageAdapter(this.activity, this.activity, this.activity.conversation.getCompany().getId(), welcomeBean));
      } else {
         ((RecyclerView) this.activity.binding.messageList).setAdapter(new ChatMessageAdapter(this.activity, this.activity, this.activity.conversation.getCompany().getId(), response));
         if (response.getMessages().size() > 0) {
            // Example: with 5 messages lastIndex is 4, so the list scrolls to the last entry, and
            // that message supplies the reported participant and lastPollTime.
            int lastIndex = response.getMessages().size() - 1;
            ((RecyclerView) this.activity.binding.messageList).scrollToPosition(lastIndex);
            Message lastMessage = response.getMessages().get(lastIndex);
            Participant participant = ChatActivity.findParticipant(response, this.activity, lastMessage.getParticipantId());
            ChatActivity.sendLatestMessageResult(this.activity, response.getConversation(), participant, lastMessage);
            // lastPollTime stays unchanged when no messages arrived. MessageSentCallback checks it
            // for null to choose between a full reload and a poll.
            this.activity.lastPollTime = lastMessage.getSentDate();
         }
      }

      // An embed already set on the activity is rebound once the new adapter is in place.
      if (this.activity.embed != null) {
         this.activity.bindEmbedAttachment();
      }

      ActivityCountUtil activityCountUtil = ActivityCountUtil.getInstance(this.activity);
      activityCountUtil.fetchActivityCount(new ActivityCountHandler(activityCountUtil, 0));
      if (UnifiedChannelUtil.selectedCompany != null) {
         // This branch only ever enables the media button, and only when the selected company has
         // MANAGE_MEDIA and no embed fills the attachment slot.
         if (UnifiedChannelUtil.selectedCompany.hasCompanyPermission(CompanyPermission.MANAGE_MEDIA) && this.activity.embed == null) {
            this.activity.setMediaButtonEnabled(true);
         }
      }

      // The draft is restored only when the input box is empty and no embed is attached, so text
      // typed or an embed chosen while loading is not overwritten.
      if (((EditText) this.activity.binding.messageInput).getText().toString().isEmpty() && this.activity.embed == null) {
         // Restore a saved draft for this conversation
         GlobalData globalData = GlobalData.getInstance(this.activity);
         // extras is created on first use, so the draft lookup below never reads a null map.
         if (globalData.extras == null) {
            globalData.extras = new HashMap<>();
         }
         ChatDraft draft = (ChatDraft) globalData.extras.get(this.activity.conversationId);
         if (draft != null) {
            // Both flags start as "false" and switch to "true" for each part the draft restores.
            // For example, a draft with text only reports message=true, embed=false.
            HashMap map = new HashMap<>();
            map.put("message", "false");
            map.put("embed", "false");
            if (draft.getMessage() != null) {
               ((EditText) this.activity.binding.messageInput).setText(draft.getMessage());
               map.put("message", "true");
            }

            if (draft.getEmbed() != null) {
               this.activity.embed = draft.getEmbed();
               this.activity.bindEmbedAttachment();
               // With a restored embed the media button is turned off, the reverse of the enable
               // step above, which requires embed to be null.
               this.activity.setMediaButtonEnabled(false);
               map.put("embed", "true");
            }

            AppController.getInstance().trackEvent("Expert: View Conversation - Load Draft", map);
         }
      }

   }
}
