/*
 * Reacts to the main screen's navigation drawer opening and closing. On open it records the
 * selected company as viewed, enables swipe refresh, raises the drawer, logs an analytics event
 * and refreshes the list adapter. On close it resets the search box, refreshes the UI and runs at
 * most one deferred request: opening settings or opening a conversation. Both handlers reach only
 * the default branch, so view must be a MainActivity for every mode.
 */
package app.navigation;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.preference.ChatLauncher;
import app.session.AppHelper;
import app.session.UnifiedChannelUtil;

import analytics.AppController;

import com.lornera.greenfly.model.enums.BottomTab;
import com.lornera.greenfly.model.graphql.Company;
import com.lornera.greenfly.view.activity.MainActivity;
import com.lornera.greenfly.view.activity.SettingsActivity;

public final class DrawerEventListener extends DrawerLayout.SimpleDrawerListener {
    // 0 handles a NavigationView, any other value the MainActivity drawer.
    public final int mode;
    /**
     * Owner of the drawer, cast to MainActivity in both handlers.
     */
    public final KeyEvent.Callback view;

    public DrawerEventListener(KeyEvent.Callback callback, int i) {
        this.mode = i;
        this.view = callback;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        switch (this.mode) {
            default:
                Company company = UnifiedChannelUtil.selectedCompany;
                MainActivity mainActivity = (MainActivity) this.view;
                // With no selected company, nothing is marked as viewed, but the remaining steps
                // still run.
                if (company != null) {
                    AppHelper.markCompanyViewed(mainActivity, company.getId());
                }
                mainActivity.swipeRefresh.setEnabled(true);
                mainActivity.drawer.bringToFront();
                // The autoSelectPending flag decides which of two analytics event names is sent,
                // so each open logs exactly one event.
                if (UnifiedChannelUtil.autoSelectPending) {
                    AppController.getInstance().trackEvent("Expert: View Hamburger Menu");
                } else {
                    AppController.getInstance().trackEvent("Expert: View Channel Selector");
                }
                RecyclerView.Adapter adapter = mainActivity.adapter;
                // The adapter may not exist yet; when it does, a full rebind makes the drawer list
                // show current data.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    break;
                }
                break;
        }
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        switch (this.mode) {
            default:
                MainActivity mainActivity = (MainActivity) this.view;
                // Only a non-empty query is cleared, and the search button is hidden along with
                // it.
                if (!mainActivity.searchInput.getText().toString().equals("")) {
                    mainActivity.searchInput.setText("");
                    mainActivity.searchButton.setVisibility(View.GONE);
                }
                mainActivity.refreshUi();
                // The settings request wins over a pending conversation; each is reset once
                // handled, so a second close does not repeat it.
                if (mainActivity.pendingFlag) {
                    mainActivity.pendingFlag = false;
                    mainActivity.startActivity(new Intent(mainActivity, (Class<?>) SettingsActivity.class));
                } else if (mainActivity.pendingAction != null) {
                    ChatLauncher launcher = new ChatLauncher(14);
                    // The current fragment is passed on only on the messaging tab; on any other
                    // tab the conversation is opened with a null fragment.
                    if (MainActivity.currentTab == BottomTab.MESSAGING) {
                        launcher.openConversation(mainActivity, mainActivity.currentFragment, mainActivity.pendingAction);
                    } else {
                        launcher.openConversation(mainActivity, null, mainActivity.pendingAction);
                    }
                    mainActivity.pendingAction = null;
                    break;
                }
                break;
        }
    }
}
