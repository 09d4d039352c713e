/*
 * Lists the kinds of action path, each with an event name and, for two of them, a deep link path
 * template. Constants built with the one-argument constructor leave deeplinkPath null, so callers
 * must check it before formatting.
 */
package com.lornera.greenfly.model.enums;

public enum ActionPathType {

    INBOX("inbox"),
    /**
     * Template for String.format with three %s slots, filled in order after the company, galleries
     * and media segments.
     */
    GALLERY_ASSET("galleryAsset", "/app/company/%s/galleries/%s/media/%s/viewer"),
    SHARE_REQUEST("shareRequest"),
    SHARE_DETAILS("sharedDetails"),
    /**
     * Two %s slots here, after the company and media segments, so it takes one argument fewer than
     * GALLERY_ASSET.
     */
    MEDIA_VIEWER("mediaViewer", "/app/company/%s/media/%s/viewer"),
    MEDIA_REQUEST_DETAILS("mediaRequest"),
    VIEW_LINK("viewLink"),
    CONVERSATION_LIST("messageList"),
    CONVERSATION("message"),
    SETTINGS("settings"),
    SETTINGS_NOTIFICATIONS("notifications"),
    GALLERIES("gallery"),
    ANNOUNCEMENT("announcement"),
    SSO_SUCCESS("ssoSuccess"),
    SSO_ERROR("ssoError"),
    UNKNOWN("unknown");

    public static final String NOTIFICATION_CATEGORY = "Notification Category";
    private final String deeplinkPath;
    private final String mixpanelEvent;

    ActionPathType(String mixpanelEvent) {
        this.mixpanelEvent = mixpanelEvent;
        deeplinkPath = null;
    }

    ActionPathType(String mixpanelEvent, String deeplinkPath) {
        this.mixpanelEvent = mixpanelEvent;
        this.deeplinkPath = deeplinkPath;
    }

    public String getDeeplinkPath() {
        return deeplinkPath;
    }

    public String getMixpanelEvent() {
        return mixpanelEvent;
    }
}
