/*
 * Handles taps on the event shortcuts screen, and the action code chosen at construction decides
 * the response. Action 0 closes the activity. Any other value records an analytics event and then,
 * unless the activity's initial page is 1, opens the organization picker in event capture mode
 * through the activity's result launcher.
 */
package app.talraren;

import android.content.Intent;
import android.view.View;

import analytics.AppController;

import core.common.tools.logging.Logger;

import com.lornera.greenfly.view.activity.SelectOrganizationActivity;
import com.lornera.greenfly.view.activity.talraren.EventShortcutsActivity;

public final class ShortcutClickListener implements View.OnClickListener {

    public final int action;
    public final EventShortcutsActivity activity;

    public ShortcutClickListener(EventShortcutsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventShortcutsActivity activity = this.activity;
        // Only 0 is special, and every other action code takes the default branch.
        switch(action) {
            case 0:
                String highlight = EventShortcutsActivity.highlightedShortcutId;
                activity.finish();
                return;
            default:
                highlight = EventShortcutsActivity.highlightedShortcutId;
                // The event is tracked before the page check, so it is recorded even when no
                // picker opens.
                AppController.getInstance()
                        .trackEvent("Expert: Event Capture Mode - Tap Org Icon");
                // An initial page of 1 matches the log's single-organization case, so no picker is
                // shown.
                if (activity.getInitialPage() == 1) {
                    Logger.log(activity.getLogTag(),
                            "Not selecting orgs since there is only one org");
                } else {
                    Intent intent = new Intent(activity,
                            SelectOrganizationActivity.class);
                    intent.putExtra("IS_EVENT_CAPTURE", true);
                    intent.setFlags(603979776);
                    activity.getResultLauncher().launch(intent);
                }
        }
    }
}
