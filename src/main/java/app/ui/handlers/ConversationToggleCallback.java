/*
 * Runs after a mute toggle (mode 0) or an archive toggle (any other mode) on the conversation
 * details screen. It tracks an analytics event with the conversation id and location "details".
 * The event name is chosen from the conversation's flag as it stands when execute runs. It then
 * makes the toggle clickable again and records result code 1692 on the chat detail activity, with
 * the flag as a boolean extra.
 */
package app.ui.handlers;

import android.widget.CompoundButton;

import com.lornera.greenfly.model.SimpleCallback;
import com.lornera.greenfly.view.activity.ChatDetailActivity;

import java.util.HashMap;

import analytics.AppController;

public final class ConversationToggleCallback implements SimpleCallback {
    public final ConversationDetailsAdapter detailsAdapter;
    public final CompoundButton toggleButton;
    /**
     * 0 selects the mute path; any other value, such as 1, selects the archive path.
     */
    public final int mode;

    public ConversationToggleCallback(ConversationDetailsAdapter detailsAdapter, CompoundButton toggleButton, int mode) {
        this.mode = mode;
        this.detailsAdapter = detailsAdapter;
        this.toggleButton = toggleButton;
    }

    @Override
    public void execute() {
        if (this.mode != 0) {
            ConversationDetailsAdapter detailsAdapter2 = this.detailsAdapter;
            HashMap hashMap = new HashMap();
            hashMap.put("conversationID", detailsAdapter2.activity.conversation.getId());
            hashMap.put("location", "details");
            AppController.getInstance().trackEvent(detailsAdapter2.activity.conversation.getArchived() ? "Expert: Messages - Archive Conversation" : "Expert: Messages - Unarchive Conversation", hashMap);
            this.toggleButton.setClickable(true);
            // The result is stored on the activity's fields and also passed to setResult at once,
            // so it stands whenever the activity finishes. Both paths write into the same
            // resultIntent, so archiving and then muting returns both "archived" and "muted"
            // extras. Repeating one toggle just overwrites its key.
            detailsAdapter2.activity.resultCode = 1692;
            detailsAdapter2.activity.resultIntent.putExtra("archived", detailsAdapter2.activity.conversation.getArchived());
            ChatDetailActivity chatDetailActivity = detailsAdapter2.activity;
            chatDetailActivity.setResult(chatDetailActivity.resultCode, chatDetailActivity.resultIntent);
            return;
        }
        // Mode 0 falls through to here and reports the muted flag in the same way.
        ConversationDetailsAdapter detailsAdapter3 = this.detailsAdapter;
        HashMap hashMap2 = new HashMap();
        hashMap2.put("conversationID", detailsAdapter3.activity.conversation.getId());
        hashMap2.put("location", "details");
        AppController.getInstance().trackEvent(detailsAdapter3.activity.conversation.getMuted() ? "Expert: Messages - Mute Conversation" : "Expert: Messages - Unmute Conversation", hashMap2);
        this.toggleButton.setClickable(true);
        detailsAdapter3.activity.resultCode = 1692;
        detailsAdapter3.activity.resultIntent.putExtra("muted", detailsAdapter3.activity.conversation.getMuted());
        ChatDetailActivity chatDetailActivity2 = detailsAdapter3.activity;
        chatDetailActivity2.setResult(chatDetailActivity2.resultCode, chatDetailActivity2.resultIntent);
    }
}
