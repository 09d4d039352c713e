/*
 * Click handler whose mode decides how target and data are read: mode 0 reports data as the
 * selection to a SelectBaseActivity, mode 1 runs a wrapped click listener and dismisses its
 * Snackbar, and any other mode asks the shortcuts screen for more shortcuts.
 */
package app.ui.handlers;

import android.view.View;

import analytics.AppController;
import com.google.android.material.snackbar.Snackbar;
import com.lornera.greenfly.R;
import com.lornera.greenfly.model.Selectable;
import com.lornera.greenfly.view.activity.talraren.EventShortcutsActivity;
import com.lornera.greenfly.view.talraren.EventShortcutsCard;
import app.progress.ProgressBinding;

public final class ShortcutClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object data;

    public ShortcutClickListener(int mode, Object target, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // target and data must match the casts of the chosen mode, or the click throws
        // ClassCastException.
        Object data = this.data;
        Object target = this.target;
        switch (mode) {
            case 0:
                ((SelectBaseActivity)target).onSelectionChanged((Selectable)data);
                return;
            case 1:
                Snackbar snackbar = (Snackbar) target;
                ((View.OnClickListener) data).onClick(view);
                // Dismissed only after the wrapped listener returns.
                snackbar.dismiss();
                return;
            default:
                EventShortcutsCard card = (EventShortcutsCard) target;
                ProgressBinding mBinding = (ProgressBinding) data;
                int unset = EventShortcutsCard.unset;
                // The load-more text is reset before the request; loadShortcuts(false) runs on the
                // activity held by the ProgressBinding.
                card.getBinding().loadMoreText.setText(R.string.event_shortcuts_load_more);
                AppController.getInstance().trackEvent("Expert: Event Capture Mode - Upload Shortcuts - Load more shortcuts");
                String highlightedShortcutId = EventShortcutsActivity.highlightedShortcutId;
                ((EventShortcutsActivity)(mBinding.target)).loadShortcuts(false);
        }
    }
}
