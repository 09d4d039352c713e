package app.dialogs;

/**
 * Where an analytics event happened, as reported under the "location" property.
 */
public enum AnalyticsLocation {
    USER_LOGIN("userLogin");

    private final String mixpanel;

    AnalyticsLocation(String mixpanel) {
        this.mixpanel = mixpanel;
    }

    public final String getMixpanel() {
        return this.mixpanel;
    }
}
