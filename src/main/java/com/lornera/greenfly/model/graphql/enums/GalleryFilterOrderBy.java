/*
 * Sort orders for galleries, each linked through getNameId to the Android string resource ID of
 * its label.
 */
package com.lornera.greenfly.model.graphql.enums;

import kotlin.enums.EnumEntriesKt;

import com.lornera.greenfly.R;

import kotlin.enums.EnumEntries;

public enum GalleryFilterOrderBy {
    MEDIA_LAST_ADDED_DESC(R.string.most_recently_added_sort),
    MEDIA_LAST_ADDED_ASC(R.string.least_recently_added_sort),
    NAME_ASC(R.string.title_a_to_z),
    NAME_DESC(R.string.title_z_to_a),
    /**
     * CREATED_DESC has no ascending partner, unlike the name, media-added and asset-count orders.
     * Code that pairs the two directions cannot assume both exist.
     */
    CREATED_DESC(R.string.gallery_created_desc),
    ASSETS_DESC(R.string.assets_desc),
    ASSETS_ASC(R.string.assets_asc);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int nameId;

    GalleryFilterOrderBy(int nameId) {
        this.nameId = nameId;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getNameId() {
        return this.nameId;
    }
}
