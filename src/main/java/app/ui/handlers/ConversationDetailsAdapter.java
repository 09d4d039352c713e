/*
 * Sets up the details adapter for a conversation that is neither a direct message nor a thread,
 * and it starts with the member list collapsed. The user list holds the bean's contributors first,
 * then every company user, and each company user is marked as such. initConversationFlags runs
 * last, so it sees every field set here.
 */
package app.ui.handlers;

import android.content.Context;

import com.lornera.greenfly.domain.messaging.ConversationDetailsParserBean;
import com.lornera.greenfly.model.graphql.Conversation;
import com.lornera.greenfly.view.activity.ChatDetailActivity;

import java.util.ArrayList;

import adapters.ConversationDetailsBaseAdapter;

public final class ConversationDetailsAdapter extends ConversationDetailsBaseAdapter {
    public final ChatDetailActivity activity;

    public ConversationDetailsAdapter(ChatDetailActivity activity, Context context, ConversationDetailsParserBean conversationDetailsParserBean, Conversation conversation) {
        this.activity = activity;
        this.isDirectMessage = false;
        this.isThread = false;
        this.showAllMembers = false;
        this.context = context;
        this.conversation = conversation;
        this.company = conversationDetailsParserBean.getCompany();
        this.users = new ArrayList<>();
        this.users.addAll(conversationDetailsParserBean.getContributors());
        // Company users are appended after the contributors without checking for duplicates. The
        // company-user flag is set on the parser bean's own user objects.
        for (ConversationDetailsParserBean.User user : this.company.getUsers()) {
            user.setCompanyUser(true);
            this.users.add(user);
        }
        initConversationFlags();
    }
}
