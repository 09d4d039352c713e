/*
 * Handles the response to a conversation membership change for ChatDetailActivity, passing along
 * the users and selected users given at construction. Mode 0 expects an add-users response and
 * calls removeUsers; any other mode expects a remove-users response and calls showChangeSummary.
 */
package app.ui.handlers;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.AddUsersToConversationResponse;
import com.lornera.greenfly.domain.graphql.RemoveUsersFromConversationResponse;
import com.lornera.greenfly.service.endpoints.ConversationService;
import com.lornera.greenfly.view.activity.ChatDetailActivity;

import java.util.ArrayList;

public final class ConversationUsersCallback extends ConversationService {
    public final int mode;
    public final ChatDetailActivity activity;
    public final ArrayList selectedUsers;
    public final ArrayList users;

    public ConversationUsersCallback(ChatDetailActivity chatDetailActivity, ArrayList users, ArrayList selectedUsers, int mode) {
        super();
        this.mode = mode;
        this.activity = chatDetailActivity;
        this.users = users;
        this.selectedUsers = selectedUsers;
    }

    @Override
    public void pass(ElementParserBean response) {
        ArrayList selectedUsers = this.selectedUsers;
        ChatDetailActivity chatDetailActivity = this.activity;
        ArrayList users = this.users;
        // Each cast checks that the response matches the mode; a mismatched type throws
        // ClassCastException before the activity is called.
        switch (this.mode) {
            case 0:
                AddUsersToConversationResponse addUsersToConversationResponse = (AddUsersToConversationResponse) response;
                chatDetailActivity.removeUsers(users, selectedUsers);
                return;
            default:
                RemoveUsersFromConversationResponse removeUsersFromConversationResponse = (RemoveUsersFromConversationResponse) response;
                chatDetailActivity.showChangeSummary(users, selectedUsers);
                return;
        }
    }
}
