/*
 * Shows a push notification, delivered as JSON in a broadcast, inside a sliding window shade on
 * the current page. The receiver reads the localized title and body and the optional fields. If
 * the action path's type is listed in suppressedTypes, it stops after tracking a suppressed event.
 * Otherwise it looks up the shade in parentLayout, sends taps to ActionClickListener and tracks
 * the event as displayed or suppressed. It then fills the shade's text views, hides the empty
 * ones, opens the shade, vibrates, and posts a MessageRunnable seven seconds later.
 */
package app.profile;

import app.core.MessageRunnable;

import app.data.parse.PushLocalizer;

import core.common.tools.logging.Logger;

import app.ui.handlers.ReskinBaseActivity;

import app.util.StringFormatter;

import analytics.AppController;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lornera.greenfly.R;
import com.lornera.greenfly.model.ActionPath;
import com.lornera.greenfly.model.enums.ActionPathType;
import com.wunderlist.slidinglayer.SlidingLayer;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class InAppPushReceiver extends BroadcastReceiver {

    /**
     * Kept between broadcasts, so a push without an action reuses the shade found by an earlier
     * one.
     */
    public SlidingLayer windowShade;
    /**
     * Null suppresses no action types.
     */
    public ArrayList<ActionPathType> suppressedTypes;
    public RelativeLayout parentLayout;
    public ReskinBaseActivity currentPage;

    /**
     * Each event carries the raw push JSON as content, the category or a placeholder as
     * notificationType, and the screen name of currentPage.
     */
    public void trackEvent(String str, String str2, String str3) {
        AppController.getInstance();
        String screenName = AppController.getScreenName(this.currentPage);
        HashMap map = StringFormatter.mapOf("content", str2);
        map.put("notificationType", str3 == null ? "ERROR_WindowShadeBroadcastReceiver_2" : str3);
        map.put("currentView", screenName);
        AppController.getInstance().trackEvent(str, map);
    }

    @Override
    // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Without pushData the broadcast is ignored and nothing is tracked.
        String stringExtra = intent.getStringExtra("pushData");
        String stringExtra2 = intent.getStringExtra("Notification Category");
        if (stringExtra != null) {
            try {
                JSONObject jSONObject = new JSONObject(stringExtra);
                String localizedTitle = null;
                String localizedBody = null;
                String subtitle = null;
                String action = null;
                String icon = null;
                String iconOverlay = null;
                // Values read before a failure are kept and the rest stay null. If the title
                // lookup throws, every field stays null, and a shade from an earlier broadcast is
                // still shown with all its text views hidden.
                try {
                    localizedTitle = PushLocalizer.getLocalizedTitle(context, jSONObject);
                    localizedBody = PushLocalizer.getLocalizedBody(context, jSONObject);
                    subtitle = jSONObject.has("subtitle") ? jSONObject.getString("subtitle") : null;
                    action = jSONObject.has("action") ? jSONObject.getString("action") : null;
                    icon = jSONObject.has("icon") ? jSONObject.getString("icon") : null;
                    iconOverlay = jSONObject.has("iconOverlay") ? jSONObject.getString("iconOverlay") : null;
                } catch (Exception e) {
                    Logger.error("Y8.c", "Error getting push notification message", e);
                }
                // Without an action any earlier click listener is cleared and nothing is tracked,
                // but a shade kept from an earlier broadcast is still filled and shown.
                if (action != null) {
                    ActionPath actionPath = new ActionPath(action);
                    ArrayList<ActionPathType> arrayList = this.suppressedTypes;
                    if (arrayList != null) {
                        // The first matching type ends handling before the shade is looked up, so
                        // nothing is shown or vibrated.
                        for (ActionPathType type : arrayList) {
                            if (actionPath.getType() == type) {
                                Logger.debug("Y8.c", "Suppressing window shade for actionPathType=" + type.name());
                                trackEvent("Expert: Push Notification Suppressed In App", stringExtra, stringExtra2);
                                return;
                            }
                        }
                    }
                    // A lookup that returns null clears windowShade, so the push is tracked as
                    // suppressed. A thrown exception, for example when parentLayout is null,
                    // instead leaves the earlier shade in place.
                    try {
                        this.windowShade = (SlidingLayer) this.parentLayout.findViewById(R.id.inAppPushWindowShade);
                    } catch (Exception unused) {
                        Logger.debug("Y8.c", "This view does not have a window shade");
                    }
                    SlidingLayer slidingLayer = this.windowShade;
                    // Each displayed push replaces the click listener, so a tap acts on the latest
                    // action path and category.
                    if (slidingLayer != null) {
                        ((RelativeLayout) slidingLayer.findViewById(R.id.inAppPushRelativeLayout)).setOnClickListener(new ActionClickListener(this, actionPath, context, stringExtra2, 0));
                        trackEvent("Expert: Push Notification Displayed In App", stringExtra, stringExtra2);
                    } else {
                        trackEvent("Expert: Push Notification Suppressed In App", stringExtra, stringExtra2);
                    }
                } else if (this.windowShade != null) {
                    ((RelativeLayout) this.windowShade.findViewById(R.id.inAppPushRelativeLayout)).setOnClickListener(null);
                }
                SlidingLayer slidingLayer2 = this.windowShade;
                if (slidingLayer2 != null) {
                    TextView textView = (TextView) slidingLayer2.findViewById(R.id.comRentedBicycleNotificationTitle);
                    TextView textView2 = (TextView) this.windowShade.findViewById(R.id.inAppPushNotifyWindowSubTitle);
                    TextView textView3 = (TextView) this.windowShade.findViewById(R.id.inAppPushNotifyWindowBody);
                    if (localizedTitle != null) {
                        textView.setText(localizedTitle);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                    if (subtitle == null) {
                        textView2.setVisibility(View.GONE);
                    } else if (subtitle.length() > 32) {
                        textView2.setText(subtitle.substring(0, 32) + "...");
                    } else {
                        textView2.setText(subtitle);
                    }
                    if (localizedBody == null) {
                        textView3.setVisibility(View.GONE);
                    } else {
                        textView3.setText(localizedBody);
                    }
                    SimpleDraweeView simpleDraweeView = (SimpleDraweeView) this.windowShade.findViewById(R.id.inAppPushNotifyWindowIcon);
                    SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) this.windowShade.findViewById(R.id.inAppPushNotifyWindowIconOverLay);
                    if (icon == null) {
                        simpleDraweeView.setVisibility(View.GONE);
                    }
                    if (iconOverlay == null) {
                        simpleDraweeView2.setVisibility(View.GONE);
                    }
                    simpleDraweeView.setVisibility(View.GONE);
                    simpleDraweeView2.setVisibility(View.GONE);
                    // The one-shot vibration lasts 1000 ms at default amplitude, since -1 is
                    // VibrationEffect.DEFAULT_AMPLITUDE.
                    this.windowShade.openLayer(true);
                    ((Vibrator) context.getSystemService("vibrator")).vibrate(VibrationEffect.createOneShot(1000, -1));
                    // The Handler is bound to the looper of the thread running onReceive; the
                    // MessageRunnable receives 14 and this receiver after 7000 ms.
                    new Handler().postDelayed(new MessageRunnable(14, this), 7000);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
