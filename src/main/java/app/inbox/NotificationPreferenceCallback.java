/*
 * Fills in the notification frequency preference when the current user's setting arrives. It
 * stores the frequency on the fragment, shows it formatted as the summary, and then attaches the
 * click handler. A response without a preference leaves the summary and handler as they were.
 */
package app.inbox;

import androidx.preference.Preference;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.domain.graphql.NotificationPreferenceForCurrentUserResponse;

import app.callback.ElementCallback;
import app.ui.handlers.ActionCallback;

public final class NotificationPreferenceCallback extends ElementCallback {
    public final NotificationPrefsFragment fragment;

    public NotificationPreferenceCallback(NotificationPrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void pass(ElementParserBean response) {
        NotificationPreferenceForCurrentUserResponse.Preference getNotificationPreferenceForCurrentUser = ((NotificationPreferenceForCurrentUserResponse) response).getData().getGetNotificationPreferenceForCurrentUser();
        if (getNotificationPreferenceForCurrentUser != null) {
            this.fragment.frequency = getNotificationPreferenceForCurrentUser.getFrequency();
            Preference preference = this.fragment.frequencyPref;
            this.fragment.getContext();
            preference.setSummary(this.fragment.formatFrequency(this.fragment.frequency));
            // Attached only after a frequency is known.
            this.fragment.frequencyPref.setOnPreferenceClickListener(new ActionCallback(17, this));
        }
    }
}
