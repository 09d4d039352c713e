/*
 * Receives the channel list and activity counts for MainActivity. It installs a new list adapter
 * and, when counts arrive, stores them and refreshes the tab badges; selectTab switches the bottom
 * tab by its number.
 */
package app.ui.handlers;

import app.session.ActivityCountUtil;
import com.lornera.greenfly.model.UnifiedChannelCallback;
import com.lornera.greenfly.model.enums.BottomTab;
import com.lornera.greenfly.model.graphql.ActivityCount;
import com.lornera.greenfly.view.activity.MainActivity;

import java.util.List;

public final class MainChannelListener implements UnifiedChannelCallback {
    public final MainActivity activity;

    public MainChannelListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void selectTab(int i) {
        // The tab is stored in the static MainActivity.currentTab before switching, so it is
        // shared by every MainActivity instance.
        activity.switchTabContents(MainActivity.currentTab = BottomTab.fromNumber(i));
    }

    @Override
    public void execute(List list, ActivityCount activityCount) {
        CompanyListAdapter2 companyListAdapter2 = new CompanyListAdapter2(activity, activity, list);
        activity.adapter = companyListAdapter2;
        activity.recyclerView.setAdapter(companyListAdapter2);
        if (activityCount != null) {
            ActivityCountUtil.getInstance(activity).applyActivityCount(activityCount);
            activity.updateBadgeCounts();
        }
    }
}
