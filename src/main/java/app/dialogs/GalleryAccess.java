/*
 * Lists gallery access levels and exposes them as a Kotlin EnumEntries list through getEntries.
 */
package app.dialogs;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum GalleryAccess {
    VIEW_ONLY,
    ALLOW_UPLOADS,
    PUBLIC_GALLERIES;

    public static EnumEntries<GalleryAccess> getEntries() {
        return $ENTRIES;
    }

    /**
     * Enum constants are set up before this static field, so values() is already filled when the
     * list is built.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
