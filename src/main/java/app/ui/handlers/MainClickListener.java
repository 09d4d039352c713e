/*
 * Serves as one click handler for several MainActivity views, choosing its behaviour by the action
 * code given at construction. Code 0 opens the profile screen, 1 logs an analytics event and
 * builds an invite-code ValidationCallback, 2 sets the pending flag and closes the drawer, 3
 * toggles the start drawer, and any other code clears the search box.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.dialogs.EntryPoint;
import analytics.AppController;

import com.lornera.greenfly.R;
import com.lornera.greenfly.view.activity.MainActivity;
import com.lornera.greenfly.view.activity.ProfileActivity;

public final class MainClickListener implements android.view.View.OnClickListener {
    public final MainActivity activity;
    public final int action;

    public MainClickListener(MainActivity pActivity, int pAction) {
        this.action = pAction;
        this.activity = pActivity;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (action) {
            case 0:
                activity.startActivity(new Intent(activity, ProfileActivity.class));
                break;

            case 1:
                AppController.getInstance().trackEvent("Expert: Hamburger Menu - Tap to Enter Invite Code");
                // The instance is not kept here; it is only constructed, with the company selector
                // drawer entry point and the invite-code HTML text.
                new ValidationCallback(activity, activity, EntryPoint.COMPANY_SELECTOR_DRAWER, activity.getString(R.string.company_selector_enter_invite_code_html_text));
                break;

            case 2:
                activity.pendingFlag = true;
                activity.drawer.closeDrawers();
                break;

            case 3:
                boolean isDrawerOpen = activity.drawer.isDrawerOpen(GravityCompat.START);
                if (isDrawerOpen) {
                    activity.drawer.closeDrawers();
                } else {
                    // Refreshes the list before the drawer opens; this step is skipped when the
                    // RecyclerView has no adapter yet.
                    if (activity.recyclerView.getAdapter() != null) {
                        activity.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    DrawerLayout layout = activity.drawer;
                    // Opening needs a start-gravity drawer view; without one this throws
                    // IllegalArgumentException.
                    layout.openDrawer(GravityCompat.START);
                }
                break;

            // Any action code other than 0 to 3 lands here and clears the search text.
            default:
                activity.searchInput.setText("");
                break;
        }
    }
}
