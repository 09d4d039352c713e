/*
 * Lists share modes and exposes them as a Kotlin EnumEntries list through getEntries.
 */
package app.dialogs;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ShareMode {
    LINK,
    PREVIEW,
    CLEAR;

    public static EnumEntries<ShareMode> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
