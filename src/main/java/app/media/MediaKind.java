package app.media;

import enums.EnumEntries;
import app.data.parse.EnumEntriesFactory;

public enum MediaKind {
    IMAGES, VIDEOS, MIXED;

    /**
     * Built once from values(), so the entries follow declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesFactory.createEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
