package app.ui.handlers;

import com.lornera.greenfly.model.UnifiedChannelCallback;
import com.lornera.greenfly.model.enums.BottomTab;
import com.lornera.greenfly.model.graphql.ActivityCount;
import com.lornera.greenfly.view.activity.MainActivity;

import navigation.NavigationListener;
import tabs.TabSelectedListener;

import java.util.List;

public final class MainChannelListener implements TabSelectedListener, UnifiedChannelCallback, NavigationListener {
    public final MainActivity activity;

    public MainChannelListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void selectTab(int i) {
        // Stores the chosen tab in the shared static before switching the visible content.
        activity.switchTabContents(MainActivity.currentTab = BottomTab.fromNumber(i));
    }

    @Override
    public void execute(List list, ActivityCount activityCount) {
        CompanyListAdapter2 companyListAdapter2 = new CompanyListAdapter2(activity, activity, list);
        activity.adapter = companyListAdapter2;
        activity.recyclerView.setAdapter(companyListAdapter2);
    }
}
