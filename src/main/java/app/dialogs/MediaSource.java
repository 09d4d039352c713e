/*
 * Lists where media can come from, from library and device to camera, links and the asset viewer,
 * exposed through getEntries as EnumEntries.
 */
package app.dialogs;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum MediaSource {
    LIBRARY,
    ANY_FROM_DEVICE,
    CAMERA,
    LINK,
    PREVIEW,
    CLEAR,
    FROM_ASSET_VIEWER,
    FROM_ASSET_VIEWER_MY_UPLOADS;

    public static EnumEntries<MediaSource> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
