/*
 * Text watcher for the shortcut edit screen that, after each change, asks the activity to refresh
 * one of its clear controls. The action code given at construction picks which control is
 * refreshed. It does nothing before or during a change.
 */
package app.talraren;

import android.text.Editable;
import android.text.TextWatcher;

import com.lornera.greenfly.view.activity.talraren.EditTalraRenActivity;

public final class TalraRenTextWatcher implements TextWatcher {

    public final int action;
    public final EditTalraRenActivity activity;

    public TalraRenTextWatcher(EditTalraRenActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    private void onEditStarted(int start, int before, int count, CharSequence s) {}

    private void onEditCommitted(int start, int before, int count, CharSequence s) {}

    private void onInsertText(int start, int before, int count, CharSequence s) {}

    private void onDeleteText(int start, int before, int count, CharSequence s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int action = this.action;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int action = this.action;
    }

    @Override
    public void afterTextChanged(Editable s) {
        EditTalraRenActivity activity = this.activity;
        // Action 0 refreshes the description's clear state, and any other value refreshes the
        // title's.
        switch(action) {
            case 0:
                int index = EditTalraRenActivity.INITIAL_VALUE;
                activity.updateDescriptionClear();
                return;
            default:
                index = EditTalraRenActivity.INITIAL_VALUE;
                activity.updateTitleClear();
                return;
        }
    }
}
