/*
 * Lists three tweet flows, each tied to a fixed string label that getMixpanel returns unchanged;
 * for example, QUOTE_TWEET returns "quoteTweet".
 */
package com.lornera.greenfly.model.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TwitterFlow {
    TWEET("tweet"), RETWEET("retweet"), QUOTE_TWEET("quoteTweet");

    /**
     * Built once, when the enum class loads, from values() in declaration order, and shared by
     * every getEntries call.
     */
    private static final EnumEntries<TwitterFlow> ENTRIES = EnumEntriesKt.enumEntries(TwitterFlow.values());

    public static EnumEntries<TwitterFlow> getEntries() {
        return ENTRIES;
    }

    private final String mixpanel;

    private TwitterFlow(String mixpanel) {
        this.mixpanel = mixpanel;
    }

    public final String getMixpanel() {
        return this.mixpanel;
    }
}
