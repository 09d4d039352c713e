/*
 * Handles a tap on the in-app push once a Company is supplied. It saves the company as selected
 * unless an automatic selection is pending, and tracks a tapped event. It then restarts
 * MainActivity from the receiver's current page and finishes that page.
 */
package app.profile;

import app.util.ArgumentsBuilder;

import app.session.UnifiedChannelUtil;

import analytics.AppController;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lornera.greenfly.model.ActionPath;
import com.lornera.greenfly.model.GenericCallback;
import com.lornera.greenfly.model.graphql.Company;
import com.lornera.greenfly.view.activity.MainActivity;

import java.util.HashMap;
import java.util.Locale;

public final class PushTapCallback implements GenericCallback {

    public final InAppPushReceiver receiver;
    public final Context context;
    public final String notificationType;
    public final ActionPath actionPath;

    public PushTapCallback(InAppPushReceiver inAppPushReceiver, Context context, String str, ActionPath actionPath) {
        receiver = inAppPushReceiver;
        this.context = context;
        notificationType = str;
        this.actionPath = actionPath;
    }

    @Override
    // com.lornera.greenfly.model.GenericCallback
    public void execute(Object obj) {
        // Any argument other than a Company throws ClassCastException here.
        Company company = (Company) obj;
        InAppPushReceiver receiver = this.receiver;
        Locale locale = Locale.ENGLISH;
        ArgumentsBuilder.log("Tapped in app push notification for companyId=", company.getId(), "Y8.c");
        // While autoSelectPending is set, the tapped company is not saved.
        if (!UnifiedChannelUtil.autoSelectPending) {
            UnifiedChannelUtil.getInstance(context).saveSelectedCompany(company);
        }

        HashMap map = new HashMap<>();
        map.put("notificationType", notificationType == null ? "ERROR_WindowShadeBroadcastReceiver_1" : notificationType);
        // companyId comes from the action path, not from the tapped company, and is omitted when
        // the path has none.
        if (actionPath.getCompany() != null) {
            map.put("companyId", actionPath.getCompany());
        }
        AppController.getInstance().trackEvent("Expert: Push Notification Tapped", map);

        // The page is read from the receiver when the tap happens, not when this callback was
        // created.
        Activity d = receiver.currentPage;
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
        // activities above it are closed.
        Intent intent = new Intent(d, MainActivity.class);
        // The current page is finished right after.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        d.startActivity(intent);
        // Skips finish when the page is already closing.
        if (!d.isFinishing()) {
            d.finish();
        }
    }
}
