package app.dialogs;

import app.data.parse.EnumEntriesFactory;
import kotlin.enums.EnumEntries;

/**
 * The ways media can be shared; these names also appear in MediaSource.
 */
public enum ShareMode {
    LINK,
    PREVIEW,
    CLEAR;

    public static EnumEntries<ShareMode> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.of(values());
}
