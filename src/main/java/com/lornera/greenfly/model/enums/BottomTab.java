/*
 * The five bottom tabs, each with a position number from 0 to 4 and a display name.
 */
package com.lornera.greenfly.model.enums;

public enum BottomTab {
    INBOX(0, "Home"),
    LIBRARY(1, "Library"),
    MESSAGING(2, "Messaging"),
    ACTIVITY(3, "Activity"),
    PROFILE(4, "Profile");

    private int number;
    private String currentTab;

    BottomTab(int number, String currentTab) {
        this.number = number;
        this.currentTab = currentTab;
    }

    /**
     * Linear search over values(); for example 2 returns MESSAGING, and any number outside 0 to 4
     * returns null, so callers must handle null.
     */
    public static BottomTab fromNumber(int number) {
        for (BottomTab tab : values()) {
            if (number == tab.getNumber()) return tab;
        }
        return null;
    }

    public String getCurrentTab() {
        return currentTab;
    }

    public int getNumber() {
        return number;
    }
}
