/*
 * Shows the notification settings screen and keeps it in step with SharedPreferences and the
 * server. onCreateView looks up the preference views. onViewCreated then fills in the summaries
 * and requests the server's preferences. The change listener is attached only between onResume and
 * onPause. Each toggle goes through onSharedPreferenceChanged, which refreshes that summary, sends
 * the new state to push registration or the server, logs an analytics event and warns when every
 * type is off.
 */
package app.inbox;

import app.data.parse.ShareActions;
import app.callback.ApiEndpoint;
import app.callback.ApiRequest;
import app.session.ReportStore;
import app.trimmer.listeners.DismissClickListener;
import app.ui.handlers.ActionCallback;
import analytics.AppController;
import core.common.tools.logging.Logger;
import com.google.gson.Gson;
import app.preference.BasePreferenceFragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.lornera.greenfly.R;
import com.lornera.greenfly.domain.graphql.GqlRequest;
import com.lornera.greenfly.model.enums.NotificationType;
import com.lornera.greenfly.view.activity.MyApplication;

public class NotificationPrefsFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final String TAG = NotificationPrefsFragment.class.getSimpleName();

    public CheckBoxPreference emailPref;
    public CheckBoxPreference pushPref;
    public Preference pushDisabledPref;
    public Preference frequencyPref;
    public int frequency = 0;

    /**
     * Values up to 60 use the minutes format. Larger ones are shown in whole hours by integer
     * division, so 90 gives 1 and 150 gives 2, and the remainder is dropped.
     */
    public final String formatFrequency(final int minutes) {
        if(minutes < 61) {
            return getString(R.string.minutes_format, minutes);
        } else {
            return getString(R.string.hours_format, minutes / 60);
        }
    }

    /**
     * Reads the stored flag, defaulting to on when the key is absent, and writes an on/off summary
     * into the matching checkbox. Types other than PUSH and EMAIL fall through the switch
     * unchanged. Needs pushPref and emailPref, which are set in onCreateView.
     */
    public final void updateSummary(NotificationType key) {
        final SharedPreferences settings = getPreferenceScreen().getSharedPreferences();
        boolean enabled = settings.getBoolean(key.getPrefKey(), true);
        final String offText = getString(R.string.text_off);
        final String onText = getString(R.string.text_on);
        switch (key) {
            case PUSH:
                String summaryText = getString(R.string.summary_pattern_format, enabled ? onText : offText);
                // When push is off, an extra explanation is appended after the on/off text.
                if(!enabled) {
                    summaryText = (new StringBuilder(summaryText))
                        .append(getString(R.string.summary_suffix_if_disabled)).toString();
                }
                pushPref.setSummary(summaryText);
                break;
            case EMAIL:
                emailPref.setSummary(
                    getResources().getString(R.string.email_summary_format, enabled ? onText : offText)
                );
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "Starting NotificationPrefsFragment");
        addPreferencesFromResource(R.xml.pref_notification);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setBackgroundColor(Color.WHITE);
        // The keys must match those in pref_notification, since the casts and every later use of
        // these fields assume each key is found.
        emailPref = (CheckBoxPreference) findPreference("emailEnabled");
        pushPref = (CheckBoxPreference) findPreference("pushEnabled");
        pushDisabledPref = findPreference("pushDisabled");
        frequencyPref = findPreference("frequency");
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so changes are handled only
        // while the screen is in the foreground.
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
        // show the push option only while the system allows notifications
        boolean notificationsEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled();
        // When system notifications are blocked, the push checkbox is hidden and the pushDisabled
        // entry is shown instead; onViewCreated gives that entry its click handler.
        pushPref.setVisible(notificationsEnabled);
        pushDisabledPref.setVisible(!notificationsEnabled);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        String message;
        // Keys with no matching NotificationType are logged and ignored before any summary or
        // server call.
        final NotificationType notificationType = NotificationType.getByPrefKey(key);
        if(notificationType == null) {
            message = "Error don't know how to process key: " + key;
            Logger.log(TAG, message);
            return;
        }
        updateSummary(notificationType);
        // Uses the same default of true as updateSummary, so an unset key counts as enabled.
        final boolean enabled = sharedPreferences.getBoolean(key, true);
        switch (notificationType) {
            case PUSH:
                if(enabled) {
                    ReportStore.getInstance().registerPush();
                } else {
                    // Turning push off unregisters it, clears the flag in ReportStore and reports
                    // status 0 for PUSH. Turning it on only calls registerPush.
                    final ReportStore reportStore = ReportStore.getInstance();
                    reportStore.unregisterPush();
                    reportStore.setPushEnabled(false);
                    ShareActions.updateNotificationStatus((MyApplication) reportStore.application, NotificationType.PUSH, 0);
                }
                message = enabled ? "Expert: Notifications - Push Notifications ON" : "Expert: Notifications - Push Notifications OFF";
                AppController.getInstance().trackEvent(message);
                break;
            case EMAIL:
                ShareActions.updateNotificationStatus(getContext(), NotificationType.EMAIL, enabled ? 1 : 0);
                message = enabled ? "Expert: Notifications - Email Notifications ON" : "Expert: Notifications - Email Notifications OFF";
                AppController.getInstance().trackEvent(message);
                break;
        }
        // notify user if all options have been disabled
        boolean allDisabled = true;
        // allDisabled stays true only if every type's flag is false. Keys never written default to
        // true and so keep the dialog from showing. With EMAIL off and PUSH on, the loop gives
        // false.
        for (NotificationType type : NotificationType.values()) {
            allDisabled = allDisabled && (!sharedPreferences.getBoolean(type.getPrefKey(), true));
        }
        if(allDisabled) {
            final AlertDialog dialog = (new AlertDialog.Builder(getActivity(), R.style.Theme_Dialog))
                .create();
            // Back presses and outside taps do not close the dialog, so the user has to press the
            // neutral button.
            dialog.setCancelable(false);
            dialog.setTitle(getString(R.string.alert_disabled_all_title));
            dialog.setMessage(getString(R.string.alert_disabled_all_message));
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.text_okay), new DismissClickListener(7));
            dialog.show();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Summaries are filled from local values first, so the screen shows state before the
        // server replies, and the frequency entry gets placeholder text.
        updateSummary(NotificationType.EMAIL);
        updateSummary(NotificationType.PUSH);
        frequencyPref.setSummary(getString(R.string.summary_frequency_dummy));
        // request preferences from server
        final ApiEndpoint endpoint = ApiEndpoint.NOTIFICATION_PREFERENCE_FOR_CURRENT_USER;
        // The GraphQL request is serialized with Gson and sent to the notification preference
        // endpoint. The reply goes to NotificationPreferenceCallback, which holds this fragment.
        final GqlRequest request = new GqlRequest(getActivity(), endpoint);
        final ApiRequest apiRequest = new ApiRequest(getActivity());
        apiRequest.setRequestJson2(new Gson().toJson(request));
        apiRequest.callEndpoint(
            endpoint, null,
            new NotificationPreferenceCallback(NotificationPrefsFragment.this)
        );

        pushDisabledPref.setOnPreferenceClickListener(new ActionCallback(16, NotificationPrefsFragment.this));
    }
}
