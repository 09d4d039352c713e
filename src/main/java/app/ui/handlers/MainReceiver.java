/*
 * Forwards a broadcast to MainActivity, with the work chosen by the action fixed at construction.
 * Action 0 refreshes the badge counts and the company toolbar; any other value refreshes the
 * content. Neither the intent nor the receiving context is read.
 */
package app.ui.handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lornera.greenfly.view.activity.MainActivity;

@SuppressWarnings("WeakerAccess")
public final class MainReceiver extends BroadcastReceiver {

    public final MainActivity activity;
    public final int action;

    public MainReceiver(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity context2 = activity;
        switch (action) {
            case 0:
                context2.updateBadgeCounts();
                context2.updateCompanyToolbar();
                return;
            default:
                context2.refreshContent();
                return;
        }
    }
}
