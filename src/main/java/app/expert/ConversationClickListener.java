/*
 * Click handler for the conversation details screen, with the action chosen by the type code: 0
 * opens people selection, 2 asks to confirm leaving the conversation, and any other code opens a
 * dialog for naming the conversation. Each branch reaches the hosting ChatDetailActivity through
 * the adapter's activity field. Results come back either through that activity's result launcher
 * or through the dialog listeners built here.
 */
package app.expert;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import analytics.AppController;
import app.session.ExpertDialogClickListener;
import app.ui.handlers.ConversationDetailsAdapter;
import app.ui.handlers.DialogActionListener;
import app.ui.handlers.DialogClickHandler;
import com.lornera.greenfly.R;
import app.ui.handlers.DialogTextWatcher;

import com.lornera.greenfly.view.activity.ChatDetailActivity;
import com.lornera.greenfly.view.activity.SelectPeopleActivity;

import java.util.ArrayList;

public final class ConversationClickListener implements View.OnClickListener {

    /**
     * Supplies both the current participant list and the hosting activity.
     */
    public final ConversationDetailsAdapter adapter;

    public final int type;

    public ConversationClickListener(ConversationDetailsAdapter conversationDetailsAdapter, int type) {
        this.type = type;
        this.adapter = conversationDetailsAdapter;
    }

    @Override  // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                ConversationDetailsAdapter conversationDetailsAdapter = this.adapter;
                ArrayList users = conversationDetailsAdapter.users;
                ChatDetailActivity chatDetailActivity = conversationDetailsAdapter.activity;
                Intent intent = new Intent(chatDetailActivity, SelectPeopleActivity.class);
                intent.putExtra("companyId", chatDetailActivity.conversation.getCompany().getId());
                // The participants are copied into a new ArrayList, so the extra is a snapshot
                // that later changes to the adapter's list do not touch.
                intent.putExtra("INITIALLY_SELECTED_USERS", new ArrayList(users));
                // If SelectPeopleActivity is already in the task, the activities above it are
                // cleared and the existing instance receives this intent instead of a second one
                // being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Launched through the activity's result launcher, so the selection is delivered
                // to the callback ChatDetailActivity registered for it.
                chatDetailActivity.resultLauncher.launch(intent);
                return;
            }
            case 2: {
                // Leaving asks first; the conversation closes once the server has taken the user out.
                ChatDetailActivity chatDetailActivity = this.adapter.activity;
                // Cancel has a null listener, so it only closes the dialog; the leave handler is
                // given the conversation, the progress view and action code 1.
                new AlertDialog.Builder(chatDetailActivity)
                        .setMessage(chatDetailActivity.getString(R.string.conversation_leave_confirm))
                        .setNegativeButton(chatDetailActivity.getString(R.string.dialog_button_cancel), null)
                        .setPositiveButton(chatDetailActivity.getString(R.string.conversation_detail_leave),
                                new DialogClickHandler(chatDetailActivity, chatDetailActivity.conversation, chatDetailActivity.progressView, chatDetailActivity, 1))
                        .show();
                return;
            }
            default: {
                ConversationDetailsAdapter conversationDetailsAdapter = this.adapter;
                // Calling getClass() makes a null adapter throw a NullPointerException before the
                // event is tracked or the dialog is built.
                conversationDetailsAdapter.getClass();
                ConversationDetailsAdapter detailsAdapter = conversationDetailsAdapter;
                AppController.getInstance().trackEvent("Expert: Conversation - Convert to Thread");
                ChatDetailActivity chatDetailActivity = detailsAdapter.activity;
                LayoutInflater inflater = LayoutInflater.from(chatDetailActivity);
                View dialogView = inflater.inflate(R.layout.dialog_conversation_name, null);
                // The view is looked up as an EditText but kept as a TextView, which is enough
                // because addTextChangedListener is declared on TextView.
                TextView editText = (EditText) dialogView.findViewById(R.id.conversationNameInput);
                AlertDialog dialog = new AlertDialog.Builder(chatDetailActivity).create();
                dialog.setTitle(chatDetailActivity.getString(R.string.dialog_conversation_rename_title));
                dialog.setView(dialogView);
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, chatDetailActivity.getString(R.string.dialog_button_cancel), new ExpertDialogClickListener(3));
                // The save listener receives the adapter and the input field, with action code 1.
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, chatDetailActivity.getString(R.string.dialog_conversation_rename_save), new DialogActionListener(1, detailsAdapter, editText));
                dialog.show();
                // getButton returns null until the dialog has been shown, so show() has to come
                // first; -1 is BUTTON_POSITIVE.
                dialog.getButton(-1).setTextColor(chatDetailActivity.getColor(R.color.primary_blue));
                // Save stays disabled until a title is entered
                dialog.getButton(-1).setEnabled(false);
                // The watcher is attached after Save is disabled and is handed the dialog itself,
                // with code 0.
                editText.addTextChangedListener(new DialogTextWatcher(dialog, 0));
                return;
            }
        }
    }
}
