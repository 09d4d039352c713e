/*
 * Notification channels, each tied to a preference key.
 */
package com.lornera.greenfly.model.enums;

public enum NotificationType {
    EMAIL("emailEnabled"),
    PUSH("pushEnabled");


    private String prefKey;

    NotificationType(String prefKey) {
        this.prefKey = prefKey;
    }

    /**
     * Calls equals on each stored key with the argument, so a null or unknown argument returns
     * null instead of throwing.
     */
    public static NotificationType getByPrefKey(String prefKey) {
        for (NotificationType nt : values()) {
            if (nt.getPrefKey().equals(prefKey)) {
                return nt;
            }
        }
        return null;
    }

    public String getPrefKey() {
        return prefKey;
    }
}
