/*
 * Holds one serializable sort order for a gallery filter. The order stays null until setOrderBy is
 * called.
 */
package com.lornera.greenfly.model;

import com.lornera.greenfly.model.graphql.enums.MediaCollectionOrderBy;

import java.io.Serializable;

public final class SavedGalleryFilter implements Serializable {
    private MediaCollectionOrderBy orderBy;

    public final MediaCollectionOrderBy getOrderBy() {
        return this.orderBy;
    }

    public final void setOrderBy(MediaCollectionOrderBy mediaCollectionOrderBy) {
        this.orderBy = mediaCollectionOrderBy;
    }
}
